package app.zaldebex.addons

import app.zaldebex.Screen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.AddonStub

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
        // Titles fall back to names; a missing season is filled from the episode.
        assertTrue(episodes.toString(), episodes.containsAll(listOf("Star Patrol", "S1E1 · Pilot", "S1E2 · Second Watch", "S3E3 · Special")))
        val movie = Screen.launch("zaldebex://details?type=movie&id=tt1").get()
        // Two of the three streams have a URL the player opens.
        val texts = Screen.waitFor(movie, "streams")
        assertTrue(texts.toString(), texts.containsAll(listOf("Star Voyage", "2019 · 121 min · Sci-Fi", "2 streams")))
    }

    @Test
    fun aMetaThatCannotLoadOffersARetry() {
        installStubAddons(stub, "movies")
        val activity = Screen.launch("zaldebex://details?type=movie&id=tt99").get()
        val texts = Screen.waitFor(activity, "Retry")
        assertTrue(texts.toString(), texts.any { it.contains("404") } && texts.contains("Retry"))
    }
}
