package app.zaldebex.addons

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AddonStub
import unnamed.SearchState
import unnamed.SearchViewModel
import app.zaldebex.Screen

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val stub = AddonStub.start()

    @After
    fun stop() = stub.close()

    @Test
    fun searchMergesAddonsThenCatalogsWithoutRepeats() {
        installStubAddons(stub, "movies", "series")
        val model = SearchViewModel(appGraph())
        model.onQueryChange("star")
        val state = waitFor("results") { model.state.value.takeIf { it.results.isNotEmpty() && !it.loading } }
        // Movies' top; then series' popular and finder, where Star Patrol appears again.
        assertEquals(listOf("tt1", "tt2", "tt10", "tt11", "tt12"), state.results.map { it.id })
        assertEquals("star", state.query)
        assertTrue(stub.requests.contains("/series/catalog/series/finder/search=star.json"))
    }

    @Test
    fun aOneCharacterQueryIsNotSearched() {
        installStubAddons(stub, "movies", "series")
        stub.requests.clear()
        val model = SearchViewModel(appGraph())
        model.onQueryChange("s")
        Screen.settle(30)
        assertEquals(SearchState("s"), model.state.value)
        assertEquals(emptyList<String>(), stub.requests.toList())
    }
}
