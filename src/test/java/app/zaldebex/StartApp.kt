package app.zaldebex

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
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
        val activity = Screen.launch(link).get()
        val waitMs = (System.getProperty("waitMs") ?: "3000").toLong()
        // -Dclick=A,B presses the items whose texts start with A, then B, as the centre key would.
        for (text in System.getProperty("click")?.split(',')?.filter { it.isNotBlank() }.orEmpty()) {
            Screen.waitFor(activity, text, waitMs)
            Screen.click(activity, text)
            println("click:  $text")
        }
        val texts = Screen.waitFor(activity, System.getProperty("wait") ?: "\u0000", waitMs)
        println("link:   $link")
        println("route:  ${activity.route.value}")
        println("screen: " + texts.joinToString(" | "))
        val png = File("target/screen.png")
        Screen.savePng(activity, png)
        println("png:    ${png.absolutePath}")
        sites.close()
        account.close()
        assertTrue(texts.isNotEmpty())
    }
}
