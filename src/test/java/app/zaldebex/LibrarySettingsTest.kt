/*
 * Robolectric tests that drive the app's own graph: the library screen, the Stremio import in its
 * key and JSON modes, and settings that must survive a restart. Each test works on the live
 * application graph, so writes to the library and the settings store are real. The import helper
 * turns the asynchronous import into a blocking call that returns its final status.
 */
package app.zaldebex

import app.zaldebex.core.tracks.TrackChoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.AccountStub
import unnamed.ImportFailed
import unnamed.ImportStatus
import unnamed.ImportViewModel
import unnamed.KeyValueStore
import unnamed.SettingsRepository
import unnamed.SettingsViewModel
import unnamed.VideoQuality
import unnamed.WatchProgressEntry
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LibrarySettingsTest {
    private val graph get() = (RuntimeEnvironment.getApplication() as ZaldeBexApp).graph

    /**
     * Waits for the import's status by settling the screen and sleeping 10 ms per round, for up to
     * 10 s. The final !! fails the test if no status arrives in time.
     */
    private fun ImportViewModel.run(input: String, mode: String): ImportStatus {
        // Cleared first so that a status left over from an earlier run is not taken as this run's
        // result.
        importStatus.value = null
        import(input, mode)
        val end = System.currentTimeMillis() + 10_000
        while (importStatus.value == null && System.currentTimeMillis() < end) { Screen.settle(1); Thread.sleep(10) }
        return importStatus.value!!
    }

    @Test
    fun libraryShowsWhatThePlayerSaved() {
        graph.library.save(WatchProgressEntry("tt7", "movie", "Night Train", null, null, 30_000, 120_000))
        // The same id is saved twice, and the screen shows one entry at 60,000 of 120,000 ms,
        // which is 50%. This means the later save replaces the earlier one.
        graph.library.save(WatchProgressEntry("tt7", "movie", "Night Train", null, null, 60_000, 120_000))
        val activity = Screen.launch("zaldebex://library").get()
        assertEquals(listOf("Library", "Night Train (movie) · 50%"), Screen.texts(activity))
    }

    @Test
    fun importCountsOnlyNewTitlesAndReportsFailures() {
        AccountStub().use { stub ->
            graph.importer.baseUrl = stub.baseUrl
            val model = ImportViewModel(graph)
            // The key with padding and a newline gives the same result as the bare key. The second
            // run reports 0 because both titles are already in the library.
            assertEquals("Imported 2 new titles from Stremio", model.run("  demo-key \n", "authKey").message)
            assertEquals("Imported 0 new titles from Stremio", model.run("demo-key", "authKey").message)
            val entry = graph.library.entries.value.first { it.id == "tt0000002" }
            assertEquals(300_000L, entry.positionMs)
            assertEquals("stremio", entry.origin)
            // The stub refuses this key, and the failure carries the HTTP status in its message.
            val refused = model.run("wrong", "authKey")
            assertTrue(refused is ImportFailed)
            assertEquals("Sign-in failed (HTTP 401)", refused.message)
        }
        val model = ImportViewModel(graph)
        val json = """[{"id":"tt9","name":"Pasted","type":"movie","poster":null,"lastVideoId":null,"positionMs":0,"durationMs":0,"lastWatchedMs":null}]"""
        assertEquals("Imported 1 new titles from Stremio", model.run(json, "json").message)
        // An entry that has only a numeric id is rejected as a failed import.
        assertTrue(model.run("[{\"id\":1}]", "json") is ImportFailed)
        assertEquals("Unknown import mode: x", model.run("a", "x").message)
    }

    @Test
    fun settingsChangeAndSurviveARestart() {
        val model = SettingsViewModel(graph)
        assertTrue(model.state.value.autoFailover)
        model.toggleAutoFailover()
        model.nextMaxQuality()
        // Each call sets one side and passes null for the other, and the null leaves the other
        // side as it was, which gives TrackChoice("de", "en").
        model.setDefaultTrack("de", null)
        model.setDefaultTrack(null, "en")
        model.setAddonUrls(listOf("http://127.0.0.1:1/manifest.json"))
        model.setSiteLanguages(listOf("en", "es"))
        // The blank secret is read back as null on the restart check.
        model.setTraktClient("id1", " ")
        // A fresh SettingsRepository over the same file acts as the restart: only persisted values
        // can show up here.
        val restarted = SettingsRepository(KeyValueStore(File(graph.app.filesDir, "store"))).state.value
        assertFalse(restarted.autoFailover)
        // The expected value is the entry after UHD in declaration order, (0 + 1) % 5 = 1, which
        // is FHD. The test holds when one step starts from UHD.
        assertEquals(VideoQuality.values()[(VideoQuality.UHD.ordinal + 1) % VideoQuality.values().size], restarted.maxQuality)
        assertEquals(TrackChoice("de", "en"), restarted.trackPrefs.defaultChoice)
        assertEquals(listOf("http://127.0.0.1:1/manifest.json"), restarted.addonUrls)
        assertEquals(listOf("en", "es"), restarted.siteLanguages)
        assertEquals("id1", restarted.traktClientId)
        assertEquals(null, restarted.traktClientSecret)
        val texts = Screen.texts(Screen.launch("zaldebex://settings").get())
        // The text list is passed as the failure message, so a missing label shows what was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("Auto failover", "Off", "de", "en, es")))
    }
}
