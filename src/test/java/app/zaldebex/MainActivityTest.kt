/*
 * Robolectric tests of MainActivity's routing and of image loading. Deep links become routes
 * through parseRoute, and the tests check which links map to which routes and which ones give
 * null. Links sent to a running activity update its route and its intent count. A local HTTP
 * server then serves a PNG made in memory, to check that the app's Coil loader fetches and decodes
 * it.
 */
package app.zaldebex

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.DetailsRoute
import unnamed.HomeRoute
import unnamed.LibraryRoute
import unnamed.SearchRoute
import unnamed.SettingsRoute
import unnamed.WebRoute
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @Test
    fun startsOnHomeWithoutALink() {
        // Launching without a link lands on HomeRoute.
        val activity = Screen.launch(null).get()
        assertEquals(HomeRoute, activity.route.value)
        assertTrue(Screen.texts(activity).isNotEmpty())
    }

    @Test
    fun deepLinkChoosesTheScreen() {
        val activity = Screen.launch("zaldebex://details?type=series&id=tt9").get()
        // Absent optional parameters become null in the route.
        assertEquals(DetailsRoute("series", "tt9", null, null), activity.route.value)
    }

    @Test
    fun sameLinkAgainIsShownAgain() {
        val controller = Screen.launch("zaldebex://library")
        val activity = controller.get()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("zaldebex://settings"))
        controller.newIntent(link)
        controller.newIntent(link)
        Screen.settle()
        assertEquals(SettingsRoute, activity.route.value)
        // Both deliveries of the same link count, so sending an unchanged link is still handled
        // again.
        assertEquals(2, activity.intentCount.value)
        // A link that does not parse changes nothing.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("zaldebex://nowhere")))
        assertEquals(2, activity.intentCount.value)
    }

    @Test
    fun parseRouteRules() {
        fun parse(link: String) = MainActivity.parseRoute(Uri.parse(link))
        assertEquals(HomeRoute, parse("zaldebex://home"))
        assertEquals(SearchRoute, parse("zaldebex://search"))
        assertEquals(LibraryRoute, parse("zaldebex://library"))
        assertEquals(SettingsRoute, parse("zaldebex://settings"))
        assertEquals(unnamed.SitesRoute, parse("zaldebex://sites"))
        assertEquals(WebRoute("Site", "https://www.Example.org/a", setOf("example.org"), "q1"),
            parse("zaldebex://web?url=https://www.Example.org/a&name=Site&q=q1"))
        // Without a name parameter, the host becomes the name. A URL with no host gives an empty
        // name.
        assertEquals("example.org", (parse("zaldebex://web?url=https://example.org/") as WebRoute).name)
        assertEquals("", (parse("zaldebex://web?url=nohost") as WebRoute).name)
        // A web link without url, or a details link without id, gives null.
        assertNull(parse("zaldebex://web?name=x"))
        assertNull(parse("zaldebex://details?type=movie"))
        // The host match is case-sensitive, and a link with no host gives null.
        assertNull(parse("zaldebex://Home"))
        assertNull(parse("zaldebex:"))
    }

    @Test
    fun imagesLoadThroughTheAppsLoader() {
        // A 4×3 bitmap encoded as PNG in memory, so the decoded width can be checked against it.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free port, which the request reads back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/poster.png") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication() as ZaldeBexApp
            val loader = SingletonImageLoader.get(app)
            val request = ImageRequest.Builder(app).data("http://127.0.0.1:${server.address.port}/poster.png").build()
            val result = runBlocking { loader.execute(request) }
            assertTrue(result.toString(), result is SuccessResult)
            // The width of 4 shows that the served bytes were actually decoded, not just fetched.
            assertEquals(4, (result as SuccessResult).image.width)
        } finally {
            // Stopped in finally, so the server closes even when an assertion fails.
            server.stop(0)
        }
    }
}
