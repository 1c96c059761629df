package app.zaldebex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.SiteListStub
import unnamed.DefaultSites
import unnamed.WebRoute

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SitesScreenTest {
    /** The Sites route loads the list, checks every mirror, ranks the live sites and opens one. */
    @Test
    fun loadsChecksRanksAndOpensASite() {
        SiteListStub().use { stub ->
            DefaultSites.pagesBase = stub.pagesBase
            DefaultSites.singlePageUrl = stub.singlePageUrl
            val activity = Screen.launch("zaldebex://sites").get()
            Screen.waitFor(activity, "Mirrors checked", 60_000)
            val texts = Screen.waitFor(activity, "Cine", 2_000)
            // Gamma's mirror does not listen and Delta's answers 503: both are dropped. Beta opens
            // its fast mirror, not the slow first one.
            assertEquals(
                listOf(
                    "Alpha · Streaming Sites · English · ${stub.fastUrl}",
                    "Beta · Streaming Sites · English · ${stub.fastUrl}beta",
                    "Cine · Streaming · Español · ${stub.spanishUrl}",
                ),
                texts.filter { " · " in it },
            )
            // Every mirror's probe is persisted.
            val graph = (activity.application as ZaldeBexApp).graph
            val saved = graph.mirrorHealth.healthStore.storage.get("mirror-health.v1")!!.content
            assertTrue(saved, "\"url\":\"${stub.deadUrl}\",\"alive\":false" in saved)
            assertEquals(6, Regex("\"url\"").findAll(saved).count())

            // The settings' site languages rank first.
            unnamed.SettingsViewModel(graph).setSiteLanguages(listOf("es"))
            Screen.settle()
            assertTrue(Screen.texts(activity).first { " · " in it }.startsWith("Cine"))
            unnamed.SettingsViewModel(graph).setSiteLanguages(emptyList())
            Screen.settle()
            Screen.click(activity, "Alpha")
            assertEquals(WebRoute("Alpha", stub.fastUrl, setOf("127.0.0.2"), null), activity.route.value)
        }
    }
}
