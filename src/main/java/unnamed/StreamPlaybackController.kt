package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.zaldebex.core.addon.Meta
import app.zaldebex.core.sources.`SourceHealth$Stats`
import app.zaldebex.core.trakt.TraktAuth
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import app.zaldebex.core.addon.AddonSubtitle
import app.zaldebex.core.settings.AppSettings
import app.zaldebex.core.tracks.TrackChoice
import app.zaldebex.core.tracks.TrackPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import unnamed.PlaybackCommand as Action

/**
 * Owns the player, drives playback state and switches between candidate
 * sources when one fails.
 */
class StreamPlaybackController(
    @JvmField
    val appContainer: AppContainer,
    val streamInfo: PlaybackRequest
) : ViewModel() {

    private companion object {
        private const val TAG = "ZaldeBex"
    }

    @JvmField
    val player: ExoPlayer = run {
        val media = appContainer.mediaFactory
        val app = media.app
        val trackSelector = VideoTrackSelector(app)
        val parametersBuilder = trackSelector.buildUponParameters()
        parametersBuilder.setTunnelingEnabled(true)
        trackSelector.setParameters(parametersBuilder)
        // Loading keeps between 30 s and 120 s
        // buffered, playback starts after 1.5 s, and resumes after a rebuffer at 3 s.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(30000, 120000, 1500, 3000)
            .build()

        val renderers = DefaultRenderersFactory(app)
        renderers.forceEnableMediaCodecAsynchronousQueueing()
        renderers.setEnableDecoderFallback(true)

        val builder = PlayerBuilder(app, renderers)
        builder.setTrackSelector(trackSelector)
        builder.setLoadControl(loadControl)
        val dataSourceFactory = media.dataSourceFactory(emptyMap())
        val mediaSourceBuilder = MediaSourceBuilder(dataSourceFactory)
        builder.setMediaSourceFactory(mediaSourceBuilder)
        builder.setHandleAudioBecomingNoisy(true)
        builder.setSeekBackIncrementMs(10000)
        builder.setSeekForwardIncrementMs(10000)
        builder.build()
    }

    @JvmField
    val uiState: MutableStateFlow<PlayerState> = MutableStateFlow(
        PlayerState(
            streamInfo.title,
            null,
            LoadingState.Loading("Finding the best source…"),
            emptyList(),
            0,
            TrackSelectionState(emptyList(), emptyList(), null, null),
            null,
            false,
            false,
        )
    )
    val uiStateFlow: StateFlow<PlayerState> = uiState.asStateFlow()

    var imdbId: String = streamInfo.imdbId
    var sources: List<SourceItem> = emptyList()

    /** streamInfo under the listener's name. */
    @JvmField
    val request = streamInfo
    val playerListener: PlayerEventListener = PlayerEventListener(this)

    var meta: Meta? = null
    @JvmField
    var attempt: PlaybackAttempt? = null
    @JvmField
    var firstFrameRendered = false
    @JvmField
    var tracksApplied = false
    var playback: PlaybackAttempt? by this::attempt
    var sourceLoaded: PlaybackAttempt? by this::attempt
    var switchIndex by this::firstFrameRendered
    var wasPlaying by this::tracksApplied
    var scrobbled = false
    var lastSyncTime = 0L
    var healthcheckJob: Job? = null
    var scrobbleJob: Job? by this::healthcheckJob

    init {
        player.addListener(playerListener)
        // restart reads uiState, healthcheckJob and player, and the listener must already be
        // attached to see events from the first source, so this block has to stay below those
        // declarations.
        restart(streamInfo.startPosition ?: 0L)
    }

    override fun onCleared() {
        // Progress and the STOP scrobble both read duration and position from the player, so they
        // must run before it is torn down.
        saveWatchProgress()
        scrobble(Action.STOP)
        healthcheckJob?.cancel()
        player.removeListener(playerListener)
        player.release()
    }

    /**
     * Determines the next step when a source fails.
     */
    fun handleFailover(health: BufferHealth, reason: String) {
        when (health) {
            // Healthy is a no-op so the monitor can pass every tick's result here.
            BufferHealth.Healthy -> {}
            is BufferHealth.Failover -> {
                Log.i(TAG, "failover: $reason → source ${health.nextIndex}")
                uiState.update { state ->
                    state.copy(
                        loading = LoadingState.SwitchingSource(
                            reason,
                            health.item.source?.title() ?: "next source",
                        ),
                    )
                }
                // Restarts the next candidate at the position carried by the failover result.
                startPlayback(health.position)
            }
            is BufferHealth.Timeout -> {
                player.setPlayWhenReady(false)
                uiState.update { state ->
                    state.copy(
                        loading = LoadingState.Error(
                            "This source isn't working ($reason). Pick another one.",
                            false,
                        ),
                    )
                }
            }
            BufferHealth.Exhaust -> {
                Log.w(TAG, "failover: all sources failed")
                player.setPlayWhenReady(false)
                uiState.update { state ->
                    state.copy(
                        loading = LoadingState.Error(
                            "Every source failed. Try again later or open a web site from FMHY.",
                            true,
                        ),
                    )
                }
            }
        }
    }

    fun startPlayback(preselectedIndex: Long) {
        // Returns silently when resolution has not finished or the index is past the candidate
        // list.
        val attempt = playback ?: return
        val item = attempt.candidates.getOrNull(attempt.index) ?: return
        val source = item.source

        // Clearing switchIndex lets the monitor resume its start-time checks for this source.
        switchIndex = false
        wasPlaying = false

        uiState.update { state ->
            var loading = state.loading
            // Keep the failover message visible while the next source starts
            if (loading !is LoadingState.SwitchingSource) {
                loading = LoadingState.Loading(
                    source?.title()?.takeUnless { it.isBlank() } ?: "Starting…",
                )
            }
            state.copy(loading = loading, activeIndex = attempt.index)
        }

        Log.i(TAG, "play source=${attempt.index}/${sources.size} label=${source?.title()} at=${preselectedIndex}ms")

        val media = appContainer.mediaFactory
        val request = item.request
        val uri = Uri.parse(request.url)
        val mimeType = request.mimeType
        val subtitleTracks = request.subtitles.map { subtitle ->
            val subtitleUri = Uri.parse(subtitle.url)
            val builder = MediaItem.SubtitleConfiguration.Builder(subtitleUri)
            // The query string is dropped before matching, so "sub.vtt?x=1" gives "text/vtt".
            // Anything that is not .vtt, .ass or .ssa is treated as SubRip.
            val path = subtitle.url.substringBefore('?')
            builder.setMimeType(
                if (path.endsWith(".vtt", true)) "text/vtt"
                else if (!path.endsWith(".ass", true) && !path.endsWith(".ssa", true)) "application/x-subrip"
                else "text/x-ssa"
            )
            builder.setLanguage(subtitle.language)
            builder.setLabel(subtitle.label)
            builder.build()
        }
        val mediaEntry = MediaItem.Builder().setUri(uri).setMimeType(mimeType).setSubtitleConfigurations(subtitleTracks).build()
        val mediaSource = MediaSourceBuilder(media.dataSourceFactory(request.headers)).createMediaSource(mediaEntry)
        var startMs = 0L
        // Negative start positions are replaced by 0.
        if (preselectedIndex >= 0L) {
            startMs = preselectedIndex
        }

        // Replace the playlist with the single new source
        val engine = player
        engine.setMediaSource(mediaSource, startMs)
        engine.prepare()
        engine.setPlayWhenReady(true)

        // monitorPlayback fails over if active is still false more than 10 s after selectedAt.
        attempt.selectedAt = PlaybackClock.now()
        attempt.active = false
        attempt.attempts.clear()
    }

    fun switchToVideo() {
        val video = uiState.value.nextEpisode ?: return
        // Progress and the STOP scrobble are sent before imdbId changes, because both report the
        // current imdbId.
        saveWatchProgress()
        scrobble(Action.STOP)
        imdbId = video.id
        val engine = player
        engine.stop()
        restart(0L)
    }

    fun recordSourceHealth(source: SourceItem?) {
        if (source != null) {
            val label = source.source
            if (label != null) {
                val sourceHealth = appContainer.sourceHealth
                val stream = label.candidate.stream
                val tracker = sourceHealth.tracker
                val key = SourceHealthTracker.keyFor(stream)
                // A missing key starts from default Stats. Only failures grows; successes and
                // avgStartupMs are carried over.
                synchronized(tracker) {
                    val stats = tracker.stats[key] ?: `SourceHealth$Stats`()
                    tracker.stats[key] = `SourceHealth$Stats`(stats.failures + 1, stats.successes, stats.avgStartupMs)
                }
                // Persist the updated stats snapshot
                val store = sourceHealth.store
                // The stored state is replaced with a fresh snapshot and written with the current
                // time.
                store.state.update { sourceHealth.tracker.snapshot() }
                val json = JsonFormat.json.encodeToString(store.serializer, store.state.value)
                store.storage.put(store.key, CacheEntry(System.currentTimeMillis(), json))
            }
        }

        // Runs even for a null source, which just refreshes the list.
        uiState.update { state ->
            state.copy(
                sources = sources.mapIndexedNotNull { index, item ->
                    item.source?.let { sourceOptionOf(it, index, appContainer.sourceHealth.tracker) }
                },
            )
        }
    }

    /**
     * Syncs watch progress to storage.
     */
    fun saveWatchProgress() {
        val engine = player
        // A duration equal to that sentinel, or not positive, means there is no known length, so
        // nothing is saved.
        val duration = engine.duration().takeIf { it != -9223372036854775807L && it > 0L }
        if (duration != null) {
            // Updated only on an actual save, so the monitor's 10 s throttle counts from the last
            // write.
            lastSyncTime = System.currentTimeMillis()
            appContainer.watchHistory.writer.save(
                WatchProgressEntry(
                    streamInfo.streamId,
                    streamInfo.type,
                    streamInfo.title,
                    streamInfo.poster,
                    imdbId,
                    engine.currentPosition(),
                    duration,
                )
            )
        }
    }

    /**
     * Scrobbles progress to Trakt when an account is linked.
     */
    fun scrobble(action: Action) {
        val engine = player
        val duration = engine.duration().takeIf { it != -9223372036854775807L && it > 0L }
        if (duration != null) {
            val trakt = appContainer.trakt
            val type = streamInfo.type
            val videoId = imdbId
            // For example, 30 min into a 60 min video gives 50.0.
            val progress = engine.currentPosition() * 100.0 / duration
            val token = trakt.settings.state.value.traktToken
            if (token != null) {
                val accessToken = token.accessToken
                if (accessToken != null) {
                    val clientId = trakt.clientId()
                    var clientSecret: String? = null
                    // An API client is built only when both the client id and the secret are
                    // present.
                    val api = if (clientId != null && trakt.clientSecret().also { clientSecret = it } != null) {
                        TraktAuth(trakt.httpClient, clientId, clientSecret!!, trakt.baseUrl)
                    } else {
                        null
                    }
                    // Only ids starting with "tt" are scrobbled.
                    if (api != null && videoId.startsWith("tt")) {
                        trakt.scope.launch {
                            TraktSyncLambda(api, action, accessToken, type, videoId, progress).invoke(this)
                        }
                    }
                }
            }
        }
    }

    fun restart(startPosition: Long) {
        switchIndex = false
        wasPlaying = false
        scrobbled = false
        // Cancels the previous monitor so that two loops never run at once.
        healthcheckJob?.cancel()

        uiState.update {
            it.copy(
                loading = LoadingState.Loading("Finding the best source…"),
                showNextEpisode = false,
                nextEpisodeDismissed = false,
            )
        }

        viewModelScope.launch {
            StreamResolver(this@StreamPlaybackController, startPosition).resolve()
        }
    }

    /**
     * Once a second: fails over sources that take too long to start, saves
     * progress and prepares the next episode near the end.
     */
    suspend fun monitorPlayback() {
        if (!viewModelScope.isActive) {
            return
        }
        delay(1000L)
        while (true) {
            val attempt = playback
            if (attempt != null) {
                val engine = player
                // While switchIndex is set, only the position is tracked and no failover check is
                // made.
                if (switchIndex) {
                    attempt.lastPosition = engine.currentPosition()
                } else {
                    val current = attempt.candidates.getOrNull(attempt.index)
                    val selectedAt = attempt.selectedAt
                    var health: BufferHealth = BufferHealth.Healthy
                    if (selectedAt != null) {
                        if (!attempt.active && PlaybackClock.now() - selectedAt > 10000L) {
                            health = attempt.nextStep()
                        }
                    }
                    if (health !is BufferHealth.Healthy) {
                        recordSourceHealth(current)
                    }
                    handleFailover(health, "took too long to start")
                }
                val duration = engine.duration().takeIf { it != -9223372036854775807L && it > 0L }
                if (duration != null) {
                    val position = engine.currentPosition()
                    // Progress is saved at most once every 10 s.
                    if (System.currentTimeMillis() - lastSyncTime > 10000L) {
                        saveWatchProgress()
                    }
                    val next = uiState.value.nextEpisode
                    uiState.update {
                        // The prompt shows in the last 40 s. For example, at 44:30 of 45:00 there
                        // are 30 000 ms left, so it shows.
                        it.copy(showNextEpisode = next != null && duration - position < 40000L)
                    }
                    if (next != null) {
                        if (appContainer.settings.state.value.prefetchNextEpisode) {
                            // scrobbled guards a one-time prefetch, triggered at 70 % or with 5
                            // min left, whichever comes first. For a 20 min episode it fires at 14
                            // min; for a 120 min film it fires at 84 min.
                            if (!scrobbled && duration > 0L &&
                                (position >= duration * 0.7 || duration - position <= 300000L)
                            ) {
                                scrobbled = true
                                viewModelScope.launch {
                                    appContainer.nextEpisodes.prefetch(streamInfo, next)
                                }
                            }
                        }
                    }
                }
            }
            if (!viewModelScope.isActive) {
                return
            }
            delay(1000L)
        }
    }

    /** scrobble, saveWatchProgress, recordSourceHealth and switchToVideo under the listener's names. */
    fun sendEvent(event: Action) = scrobble(event)

    fun saveProgress() = saveWatchProgress()

    fun markSourceFailed(source: SourceItem?) = recordSourceHealth(source)

    fun playNext() = switchToVideo()

    /** The subtitles of the video in play from every addon that serves them (AddonFetchCoroutine kind 13). */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchSubtitles(): List<AddonSubtitle> = coroutineScope {
        val task = AddonFetchCoroutine(appContainer.streamRanker, streamInfo.contentType, imdbId, null, 13.toByte())
        (task as suspend CoroutineScope.() -> Any?).invoke(this) as List<AddonSubtitle>
    }

    /** Plays the source picked in the source list, from the current position. */
    fun selectSource(index: Int) {
        val attempt = playback ?: return
        attempt.select(index)
        startPlayback(player.currentPosition)
    }

    fun dismissNextEpisode() = uiState.update { it.copy(nextEpisodeDismissed = true) }

    /** A track picked in the menu (type C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_TEXT; a null id turns subtitles off), remembered for the show. */
    fun selectTrack(type: Int, id: String?) {
        TrackSelectionUtils.selectTrack(player, type, id)
        val menu = uiState.value.tracks
        val code = (if (type == C.TRACK_TYPE_AUDIO) menu.audio else menu.subtitles).firstOrNull { it.id == id }?.code
        val key = streamInfo.contentKey ?: return
        appContainer.settings.update { settings ->
            val prefs = settings.trackPrefs
            val old = prefs.perShow[key] as TrackChoice? ?: prefs.defaultChoice
            val choice = if (type == C.TRACK_TYPE_AUDIO) TrackChoice(code ?: old?.audioLanguage, old?.subtitleLanguage)
            else TrackChoice(old?.audioLanguage, if (id == null) "off" else code ?: old?.subtitleLanguage)
            AppSettings.copy(settings, null, null, false, false, TrackPrefs(prefs.defaultChoice, prefs.perShow + (key to choice)), null, null, null, 511 and 32.inv())
        }
    }
}

/** Trakt's item for a video id: "imdb:season:episode" for an episode of a series, else the id itself. */
