/*
 * Robolectric tests of the search screen. Typing into field 0 drives SearchViewModel, whose state
 * is read back through the activity's ViewModelProvider and compared with the texts on screen and
 * the AddonStub requests log.
 */
package app.zaldebex.addons

import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.AddonStub
import unnamed.DetailsRoute
import unnamed.SearchState
import unnamed.SearchViewModel
import app.zaldebex.Screen

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class SearchTest {
    private val stub = AddonStub.start()

    @After
    fun stop() = stub.close()

    @Test
    fun searchMergesAddonsThenCatalogsWithoutRepeats() {
        installStubAddons(stub, "movies", "series")
        val activity = Screen.launch("zaldebex://search").get()
        Screen.type(activity, 0, "star")
        // Star Cadets is the last expected result, so waiting for it means every catalog has
        // answered before the assertions run.
        val texts = waitFor("results") { Screen.texts(activity).takeIf { "Star Cadets" in it } }
        val state = ViewModelProvider(activity)[SearchViewModel::class.java].state.value
        // Movies' top; then series' popular and finder, where Star Patrol appears again.
        assertEquals(listOf("tt1", "tt2", "tt10", "tt11", "tt12"), state.results.map { it.id })
        // The typed query comes first in the texts, followed by the results in merged order with
        // the repeat removed.
        assertEquals(listOf("star", "Star Voyage", "Star Harbor", "Star Patrol", "Starfall", "Star Cadets"), texts)
        assertEquals("star", state.query)
        assertTrue(stub.requests.contains("/series/catalog/series/finder/search=star.json"))
        // The results follow the next query; a press opens the details.
        Screen.type(activity, 0, "star p")
        // Waiting until Star Voyage is gone ensures the texts show only the new query's results,
        // not a mix of old and new.
        assertEquals(listOf("star p", "Star Patrol"), waitFor("new results") { Screen.texts(activity).takeIf { "Star Voyage" !in it && "Star Patrol" in it } })
        Screen.click(activity, "Star Patrol")
        assertEquals(DetailsRoute("series", "tt10", "Star Patrol", null), activity.route.value)
    }

    @Test
    fun aOneCharacterQueryIsNotSearched() {
        installStubAddons(stub, "movies", "series")
        // Cleared after installing, so any request seen later comes from the search screen.
        stub.requests.clear()
        val activity = Screen.launch("zaldebex://search").get()
        Screen.type(activity, 0, "s")
        // The screen is settled rather than waited on, since nothing should change; the empty
        // requests log then shows no catalog was fetched.
        Screen.settle(30)
        assertEquals(SearchState("s"), ViewModelProvider(activity)[SearchViewModel::class.java].state.value)
        assertEquals(listOf("s", "Type at least two characters to search"), Screen.texts(activity))
        assertEquals(emptyList<String>(), stub.requests.toList())
    }
}
