package app.zaldebex.addons

import app.zaldebex.Screen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.AddonStub
import unnamed.DetailsRoute
import unnamed.Navigator

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class DetailsTest {
    private val stub = AddonStub.start()

    @After
    fun stop() = stub.close()

    @Test
    fun detailsShowTheMetaItsEpisodesAndTheStreamCount() {
        installStubAddons(stub, "movies", "series")
        val series = Screen.launch("zaldebex://details?type=series&id=tt10").get()
        val episodes = Screen.waitFor(series, "Pilot")
        // Titles fall back to names; a missing season stays missing.
        assertTrue(episodes.toString(), episodes.containsAll(listOf("Star Patrol", "S1E1 · Pilot", "S1E2 · Second Watch", "E3 · Special")))
        // Another item's details, in the same activity, are its own.
        Navigator(series).navigate(DetailsRoute("movie", "tt1", null, null))
        // Two of the three streams have a URL the player opens.
        val texts = Screen.waitFor(series, "streams")
        assertTrue(texts.toString(), texts.containsAll(listOf("Star Voyage", "2019 · 121 min · Sci-Fi", "2 streams")))
        // Its backdrop comes from the addon through the app's image loader.
        waitFor("the backdrop") { Screen.texts(series).let { stub.requests.contains("/backdrop.png").takeIf { it } } }
    }

    @Test
    fun aMetaThatCannotLoadOffersARetry() {
        installStubAddons(stub, "movies")
        val activity = Screen.launch("zaldebex://details?type=movie&id=tt99").get()
        val texts = Screen.waitFor(activity, "Retry")
        assertTrue(texts.toString(), texts.any { it.contains("404") } && texts.contains("Retry"))
    }
}
