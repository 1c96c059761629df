package app.zaldebex

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import app.zaldebex.trakt.TraktStandIn
import stubs.AccountStub
import stubs.SiteListStub
import unnamed.DefaultSites
import java.io.File

/**
 * The start command (README): starts the app on the deep link in -Dlink, prints the route and
 * the texts on screen, and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
class StartApp {
    @Test
    fun start() {
        val link = System.getProperty("link")?.takeIf { it.isNotBlank() } ?: "zaldebex://home"
        // The site list's stand-in, for the Sites screen.
        val sites = SiteListStub()
        DefaultSites.pagesBase = sites.pagesBase
        DefaultSites.singlePageUrl = sites.singlePageUrl
        app.zaldebex.addons.StartAddons.install(System.getProperty("addons"))
        // The account service's stand-in, for the library import in Settings.
        val account = AccountStub()
        (RuntimeEnvironment.getApplication() as ZaldeBexApp).graph.importer.baseUrl = account.baseUrl
        // The Trakt API's stand-in, for the sign-in in Settings and the scrobbles of playback.
        val trakt = TraktStandIn()
        trakt.device(interval = 1)
        (RuntimeEnvironment.getApplication() as ZaldeBexApp).graph.authRepository.baseUrl = trakt.url
        // The stand-ins stop even when a step fails, so that none outlives the run.
        try { show(link) } finally {
            sites.close()
            account.close()
            trakt.close()
        }
    }

    private fun show(link: String) {
        val activity = Screen.launch(link).get()
        val waitMs = (System.getProperty("waitMs") ?: "3000").toLong()
        // -Dtype=N=TEXT,M=TEXT puts TEXT into the N-th text field (0 = the first), as typing would.
        for (field in System.getProperty("type")?.split(',')?.filter { it.isNotBlank() }.orEmpty()) {
            val (index, text) = field.split('=', limit = 2)
            Screen.type(activity, index.toInt(), text)
            println("type:   $field")
        }
        // -Dclick=A,B#N presses the items whose texts start with A, then the N-th starting with B,
        // as the centre key would.
        for (item in System.getProperty("click")?.split(',')?.filter { it.isNotBlank() }.orEmpty()) {
            val text = item.substringBefore('#')
            Screen.waitFor(activity, text, waitMs)
            Screen.click(activity, text, item.substringAfter('#', "0").toInt())
            println("click:  $item")
        }
        val texts = Screen.waitFor(activity, System.getProperty("wait") ?: "\u0000", waitMs)
        println("link:   $link")
        println("route:  ${activity.route.value}")
        println("screen: " + texts.joinToString(" | "))
        val png = File("target/screen.png")
        Screen.savePng(activity, png)
        println("png:    ${png.absolutePath}")
        assertTrue(texts.isNotEmpty())
    }
}
