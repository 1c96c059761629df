/*
 * Robolectric tests of the home screen in a landscape 960 by 540 dp configuration, with addons
 * saved through installStubAddons before launch. The first test reads the screen's texts in order
 * to locate row headers, their items and a failed row, then saves a single addon URL in Settings
 * and relaunches home to see only that addon's rows. The second drives CatalogsViewModel directly
 * to show that a prefetched meta is reused by the details screen instead of being requested again.
 */
package app.zaldebex.addons

import app.zaldebex.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.AddonStub
import unnamed.CatalogsViewModel

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class HomeCatalogsTest {
    private val stub = AddonStub.start()

    @After
    fun stop() = stub.close()

    @Test
    fun homeShowsARowPerCatalogAndAFailedRowAsFailed() {
        installStubAddons(stub, "movies", "series")
        val activity = Screen.launch("zaldebex://home").get()
        val texts = Screen.waitFor(activity, "Star Patrol")
        val rows = listOf("Top Movies · Stub Movies", "Broken Row · Stub Movies", "Popular Series · Stub Series")
        // Only row headers contain " · ", so this filter lists the rows in screen order.
        assertEquals(rows, texts.filter { it.contains(" · ") })
        // A page of three; the broken row fails while the others load.
        assertEquals(listOf("Star Voyage", "Star Harbor", "Quiet River"), texts.subList(texts.indexOf(rows[0]) + 1, texts.indexOf(rows[1])))
        assertEquals("Could not load", texts[texts.indexOf(rows[1]) + 1])
        assertTrue(texts.containsAll(listOf("Star Patrol", "Starfall", "Harbor Lights")))
        // A catalog that needs a search query has no row.
        assertFalse(texts.any { it.startsWith("Series Finder") })
        // Saving the addon URLs in Settings leaves Home the rows of just those addons.
        val settings = Screen.launch("zaldebex://settings").get()
        Screen.type(settings, 2, stub.manifestUrl("series"))
        Screen.click(settings, "Save", 2)
        // Waits until the saved list has shrunk to the one URL typed, so home is relaunched only
        // after Settings has applied it.
        waitFor("the saved list") { appGraph().addonStore.installed.value.takeIf { it.size == 1 } }
        val home = Screen.launch("zaldebex://home").get()
        assertEquals(listOf(rows[2]), Screen.waitFor(home, "Star Patrol").filter { it.contains(" · ") })
    }

    @Test
    fun focusPrefetchesTheMetaThatDetailsThenUse() {
        installStubAddons(stub, "movies")
        val model = CatalogsViewModel(appGraph())
        // A row still loading or with no items gives nothing to prefetch, so the wait is for one
        // that has finished with items.
        val row = waitFor("rows") { model.state.value.rows.firstOrNull { !it.loading && it.items.isNotEmpty() } }
        model.prefetch(row.items.first())
        waitFor("meta request") { stub.requests.firstOrNull { it == "/movies/meta/movie/tt1.json" } }
        val activity = Screen.launch("zaldebex://details?type=movie&id=tt1").get()
        Screen.waitFor(activity, "Star Voyage")
        // Exactly one request to the meta URL shows that details used the prefetched meta.
        assertEquals(1, stub.requests.count { it == "/movies/meta/movie/tt1.json" })
    }
}
