/*
 * Drives playback against a local StreamStub server under Robolectric, either through the details
 * screen or by putting streams straight into the stream ranker's cache and building a
 * StreamPlaybackController. The controller's player listener is detached, so each test calls that
 * listener itself with errors, first frames, buffering states or track lists and reads the result
 * from uiState, source health, settings or the "ZaldeBex" info log. Settings changes go through
 * graph.settings.update and build on the state left by earlier calls in the same test. After each
 * test, close clears every ViewModel store that play created and then shuts the stub.
 */
package app.zaldebex

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import app.zaldebex.core.addon.AddonManifest
import app.zaldebex.core.addon.AddonStream
import app.zaldebex.core.addon.InstalledAddon
import app.zaldebex.core.settings.AppSettings
import app.zaldebex.core.sources.`SourceHealth$Stats`
import app.zaldebex.core.tracks.TrackChoice
import app.zaldebex.core.tracks.TrackPrefs
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import stubs.StreamStub
import unnamed.ActiveProfile
import unnamed.AddonStreamEntry
import unnamed.KeyValueStore
import unnamed.LoadingState
import unnamed.PlaybackRequest
import unnamed.PlayerRoute
import unnamed.StreamPlaybackController
import unnamed.StreamRanker
import unnamed.StreamsResult
import unnamed.VideoQuality
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    /**
     * Read from the application on each access, so it always follows the application Robolectric
     * set up for the running test.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as ZaldeBexApp).graph
    /**
     * Unknown keys in the served manifest or in a stream's JSON are skipped instead of failing the
     * decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val stub = StreamStub()
    /**
     * Every store that play creates is kept here, so close can clear the controllers it holds.
     */
    private val stores = ArrayList<ViewModelStore>()

    @After
    fun close() {
        // Clearing a ViewModelStore clears its controllers; this runs before the stub closes.
        stores.forEach { it.clear() }
        stub.close()
    }

    /**
     * Fetches the manifest over HTTP from the stub's manifest URL and decodes it with the
     * generated serializer, cast to the KSerializer type that decodeFromString needs.
     */
    @Suppress("UNCHECKED_CAST")
    private fun addon() = InstalledAddon(stub.manifestUrl,
        json.decodeFromString(AddonManifest.`$serializer`.INSTANCE as KSerializer<AddonManifest>, URL(stub.manifestUrl).readText()))

    /**
     * With a url the stream points at /media/<name>.wav on the stub; with url = null it gets an
     * infoHash equal to its name and no url, e.g. stream("G", "Film 1080p", url = null) decodes
     * {"name":"G","title":"Film 1080p","infoHash":"G"}.
     */
    @Suppress("UNCHECKED_CAST")
    private fun stream(name: String, title: String, url: String? = "${stub.baseUrl}/media/$name.wav") =
        json.decodeFromString(AddonStream.`$serializer`.INSTANCE as KSerializer<AddonStream>,
            """{"name":"$name","title":"$title"${if (url != null) ",\"url\":\"$url\"" else ",\"infoHash\":\"$name\""}}""")

    private fun settings(transform: (AppSettings) -> AppSettings) = graph.settings.update(transform)

    /** Streams of movie/[id] in the ranker's cache, as a fetch from the addons leaves them. */
    private fun cached(id: String, vararg streams: AddonStream) {
        val addon = addon()
        // Each stream is paired with the same addon, and the current time is stored with the
        // result.
        graph.streamRanker.cache.put("movie/$id", StreamsResult(streams.map { AddonStreamEntry(addon, it) }, emptyList(), System.currentTimeMillis()))
    }

    /**
     * Polls for up to 10 s of wall time, advancing the main looper one 16 ms frame and sleeping 10
     * ms per round; the final assert fails the test if the condition never held.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { Screen.settle(1); Thread.sleep(10) }
        assertTrue(done())
    }

    /** A player for movie/[id]; the test sends the player's events to its listener itself. */
    private fun play(id: String): StreamPlaybackController {
        val store = ViewModelStore().also { stores.add(it) }
        // The factory lets the controller receive the graph and a PlaybackRequest for movie/<id>;
        // ViewModelProvider then keeps it in the new store.
        val controller = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = StreamPlaybackController(graph, PlaybackRequest("movie", id, "Title")) as T
        })[StreamPlaybackController::class.java]
        // With its listener removed, the real player's events no longer reach the controller, so a
        // test's outcome depends only on the calls it makes to playerListener.
        controller.player.removeListener(controller.playerListener)
        // Returns only after the controller has its source list, so a test can send events at
        // once.
        waitUntil { controller.uiState.value.sources.isNotEmpty() }
        return controller
    }

    /**
     * The tests expect this code to show as the reason "io network connection failed".
     */
    private fun networkError() = PlaybackException("refused", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)

    @Test
    fun playsFromDetailsThroughFailover() {
        graph.addonStore.setItems(listOf(addon()), true)
        val activity = Screen.launch("zaldebex://details?type=movie&id=tt0000001").get()
        // Details plays its item.
        Screen.waitFor(activity, "Play")
        Screen.click(activity, "Play")
        // Only the route's class is compared, so the request fields inside the route do not affect
        // this check.
        assertEquals(PlayerRoute(PlaybackRequest("movie", "tt0000001", "Night Train")).javaClass, activity.route.value!!.javaClass)
        val texts = Screen.waitFor(activity, "Switching to")
        // The first source fails with a bad HTTP status, and the screen names both the reason and
        // the next source.
        assertTrue(texts.toString(), "Switching to Stub 720p · Night.Train.720p.WEB-DL: io bad http status" in texts)
        assertTrue("Source 2 of 3: Stub 720p · Night.Train.720p.WEB-DL" in texts)
        // The switch shows before the next source's request reaches the stand-in.
        waitUntil { "/media/night-train.wav" in stub.requests }
        // The failed gone.mkv is fetched first and the next source, night-train.wav, last.
        val media = stub.requests.filter { it.startsWith("/media/") }
        assertEquals("/media/gone.mkv", media.first())
        assertEquals("/media/night-train.wav", media.last())
        val gone = "${stub.baseUrl}/media/gone.mkv"
        // The failed URL now has exactly one failure in source health.
        assertEquals(1, graph.sourceHealth.tracker.entries.getValue(gone).failures)
        // The streams stay cached for the title: asking again reaches no addon.
        val asked = stub.requests.size
        runBlocking { graph.streamRanker.loadStreams("movie", "tt0000001", false).await() }
        assertEquals(asked, stub.requests.size)
    }

    @Test
    fun rankingWeighsQualityLanguageSizeAndPenalties() {
        // 511 and 2.inv() is 509: all nine low bits set except the one worth 2. The call also sets
        // the VideoQuality.FHD cap.
        settings { AppSettings.copy(it, null, VideoQuality.FHD, false, false, null, null, null, null, 511 and 2.inv()) }
        val failing = stream("H", "Film 1080p")
        // H's URL starts with Stats(2, 0, null), set under the tracker's lock.
        synchronized(graph.streamRanker.healthTracker) { graph.streamRanker.healthTracker.entries[failing.url] = `SourceHealth$Stats`(2, 0, null) }
        val addon = addon()
        val streams = listOf(
            stream("A", "Film 1080p 10 GB"), stream("B", "Film 1080p 1 GB"), stream("C", "Film 2160p"),
            stream("D", "Film 720p ENG"), stream("E", "Film 1080p ITA"), stream("F", "Film 1080p HDCAM"),
            stream("G", "Film 1080p", url = null), failing,
        )
        val ranked = graph.streamRanker.rank(StreamsResult(streams.map { AddonStreamEntry(addon, it) }, emptyList(), 0))
        // 4K over the 1080p cap falls below 720p; ENG (the device language) beats any quality step;
        // size adds 2 per GiB; a language nobody prefers scores below none; health, CAM and
        // non-http penalties last.
        assertEquals(listOf("D", "A", "B", "E", "C", "H", "F", "G"), ranked.map { it.entry.stream.name })
        // A and B differ only in size: 420 − 402 = 18, which is 9 GiB × 2, the 2 per GiB that the
        // comment above states.
        assertEquals(listOf(550.0, 420.0, 402.0, 300.0, 250.0, -100.0, -600.0, -1600.0), ranked.map { it.score })
        // G has no url, only an infoHash, so it scores lowest and is not playable.
        assertFalse(ranked.last().playable)
    }

    @Test
    fun failoverGoesDownTheRankingAndStopsWhenOff() {
        // The three cached streams rank one, two, three by quality, which is the order failover
        // walks.
        cached("tt1", stream("one", "1080p"), stream("two", "720p"), stream("three", "480p"))
        val controller = play("tt1")
        val listener = controller.playerListener
        // The first error moves to index 1 and names the error's reason and the next source.
        listener.onPlayerError(networkError())
        assertEquals(1, controller.uiState.value.activeIndex)
        assertEquals(LoadingState.SwitchingSource("io network connection failed", "two · 720p"), controller.uiState.value.loading)
        // Playing, then a fourth stall within a minute.
        listener.onRenderedFirstFrame()
        repeat(3) { listener.onPlaybackStateChanged(2) }
        assertEquals(1, controller.uiState.value.activeIndex)
        listener.onPlaybackStateChanged(2)
        assertEquals(LoadingState.SwitchingSource("buffering too often", "three · 480p"), controller.uiState.value.loading)
        // An error on the last source ends failover: the Error state's flag is true and
        // playWhenReady is turned off.
        listener.onPlayerError(networkError())
        assertEquals(LoadingState.Error("Every source failed. Try again later or open a web site from FMHY.", true), controller.uiState.value.loading)
        assertFalse(controller.player.playWhenReady)

        // No first frame within 10 s fails over too.
        cached("tt2", stream("one", "1080p"), stream("two", "720p"))
        // No first frame is sent. settle(700) runs 700 × 16 ms = 11.2 s of looper time, past the
        // 10 s start limit.
        val slow = play("tt2")
        Screen.settle(700)
        assertEquals(LoadingState.SwitchingSource("took too long to start", "two · 720p"), slow.uiState.value.loading)
        // The last one too: playback stops, and that failure counts once.
        Screen.settle(700)
        assertEquals(LoadingState.Error("Every source failed. Try again later or open a web site from FMHY.", true), slow.uiState.value.loading)
        // A lambda, so each call reads the tracker's current count.
        val failures = { graph.sourceHealth.tracker.entries.getValue("${stub.baseUrl}/media/two.wav").failures }
        val counted = failures()
        // 200 more frames (3.2 s) must not count the last source's failure a second time.
        Screen.settle(200)
        assertEquals(counted, failures())

        // 511 and 4.inv() is 507. With this setting an error keeps index 0, shows an Error state
        // with a false flag and stops playback.
        settings { AppSettings.copy(it, null, null, false, false, null, null, null, null, 511 and 4.inv()) }
        cached("tt3", stream("one", "1080p"), stream("two", "720p"))
        val stopping = play("tt3")
        stopping.playerListener.onPlayerError(networkError())
        assertEquals(0, stopping.uiState.value.activeIndex)
        assertEquals(LoadingState.Error("This source isn't working (io network connection failed). Pick another one.", false), stopping.uiState.value.loading)
        assertFalse(stopping.player.playWhenReady)
    }

    @Test
    fun sourceHealthIsPersistedAndRanksAfterARestart() {
        cached("tt4", stream("one", "1080p"), stream("two", "1080p"))
        val controller = play("tt4")
        controller.playerListener.onPlayerError(networkError())
        // 94 frames × 16 ms = 1504 ms before the second source's first frame, which the later
        // assertion expects to be stored as between 1400 and 1700 ms.
        Screen.settle(94) // 1.5 s to the first frame of the second source
        controller.playerListener.onRenderedFirstFrame()
        val one = "${stub.baseUrl}/media/one.wav"
        val two = "${stub.baseUrl}/media/two.wav"
        // A restart reads what was stored.
        val restarted = StreamRanker(graph.streamRanker.addonRepository, graph.settings, graph.settings.stored,
            KeyValueStore(File(graph.app.filesDir, "store")), graph.scope, ActiveProfile())
        val stats = restarted.healthTracker.entries
        assertEquals(`SourceHealth$Stats`(1, 0, null), stats[one])
        assertEquals(0, stats.getValue(two).failures)
        assertEquals(1, stats.getValue(two).successes)
        assertTrue(stats.getValue(two).avgStartupMs!! in 1400L..1700L)
        val addon = addon()
        // Both titles say 1080p, so the stored health alone puts two ahead of one.
        val ranked = restarted.rank(StreamsResult(listOf(stream("one", "1080p"), stream("two", "1080p")).map { AddonStreamEntry(addon, it) }, emptyList(), 0))
        assertEquals(listOf("two", "one"), ranked.map { it.entry.stream.name })
    }

    /**
     * One group with a single format: its type, language, label, role and selection flags are set,
     * it is marked handled, and it is not selected.
     */
    private fun track(type: String, language: String, label: String, roles: Int = 0, flags: Int = 0) =
        Tracks.Group(TrackGroup(Format.Builder().setSampleMimeType(type).setLanguage(language).setLabel(label).setRoleFlags(roles).setSelectionFlags(flags).build()),
            false, intArrayOf(C.FORMAT_HANDLED), booleanArrayOf(false))

    /**
     * The order matters: the commentary track comes first, so "first main audio" has to skip it.
     */
    private val tracks = Tracks(ImmutableList.of(
        track(MimeTypes.AUDIO_AAC, "en", "English commentary", roles = C.ROLE_FLAG_COMMENTARY),
        track(MimeTypes.AUDIO_AAC, "de", "Deutsch"),
        track(MimeTypes.AUDIO_AAC, "en", "English"),
        track(MimeTypes.TEXT_VTT, "en", "English subs"),
        track(MimeTypes.TEXT_VTT, "de", "Deutsch forced", flags = C.SELECTION_FLAG_FORCED),
        track(MimeTypes.TEXT_VTT, "de", "Deutsch subs"),
    ))

    /** What the player picks from [tracks] for movie/[id]. */
    private fun picked(id: String): String {
        cached(id, stream("one", "1080p"))
        val controller = play(id)
        // The log is cleared so that the last info line comes from this onTracksChanged.
        ShadowLog.clear()
        controller.playerListener.onTracksChanged(tracks)
        // A line such as "tracks auto: audio=Deutsch subtitle=English subs of …" is cut before "
        // of ".
        return ShadowLog.getLogsForTag("ZaldeBex").last { it.type == Log.INFO }.msg.substringBefore(" of ")
    }

    /**
     * Both settings calls end with 511 and 32.inv(), which is 479. With nothing saved, the
     * commentary role keeps the first English track out, so Deutsch is the first main audio.
     */
    @Test
    fun tracksFollowTheShowChoiceThenTheDefaultThenTheDevice() {
        // Nothing saved: the first main audio track, and subtitles in the device language (en) since it differs.
        assertEquals("tracks auto: audio=Deutsch subtitle=English subs", picked("tt5"))
        // A default of German audio: only a forced German subtitle.
        settings { AppSettings.copy(it, null, null, false, false, TrackPrefs(TrackChoice("de", null), emptyMap<String, TrackChoice>()), null, null, null, 511 and 32.inv()) }
        assertEquals("tracks auto: audio=Deutsch subtitle=Deutsch forced", picked("tt6"))
        // The show's own choice wins: English audio, subtitles off.
        settings { AppSettings.copy(it, null, null, false, false, TrackPrefs(it.trackPrefs.defaultChoice, mapOf("tt7" to TrackChoice("en", "off"))), null, null, null, 511 and 32.inv()) }
        assertEquals("tracks auto: audio=English subtitle=null", picked("tt7"))
        // A pick in the menu is remembered for the show.
        val controller = play("tt7")
        controller.playerListener.onTracksChanged(tracks)
        val menu = controller.uiState.value.tracks
        // The menu lists Off first, then the subtitle groups in their order in tracks.
        assertEquals(listOf("Off", "English subs", "Deutsch forced", "Deutsch subs"), menu.subtitles.map { it.label })
        // Picking the last entry, Deutsch subs, stores a choice for tt7 that keeps the audio at
        // "en" and sets the subtitles to "de".
        controller.selectTrack(C.TRACK_TYPE_TEXT, menu.subtitles.last().id)
        assertEquals(TrackChoice("en", "de"), graph.settings.state.value.trackPrefs.perShow["tt7"])
    }
}
