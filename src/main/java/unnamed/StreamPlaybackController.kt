/*
 * Runs one playback session: it builds a single ExoPlayer, has StreamResolver (launched from
 * restart) find candidate sources, and plays whichever candidate the current SourceAttempt points
 * at. Each new source goes through startPlayback, which clears firstFrameRendered and stamps the
 * attempt's start time. monitorPlayback polls once a second; if no first frame has arrived within
 * 10 s, it records the failure in markSourceFailed and passes the attempt's next action to
 * handleFailover. That action either starts another candidate or ends in an error state. Progress
 * is saved to the library and scrobbled to Trakt from the same player position, and onCleared does
 * both before releasing the player.
 */
package unnamed

import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.zaldebex.core.addon.Meta
import app.zaldebex.core.sources.`SourceHealth$Stats`
import app.zaldebex.core.trakt.TraktAuth
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import androidx.lifecycle.ViewModel
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.zaldebex.core.addon.AddonSubtitle
import app.zaldebex.core.settings.AppSettings
import app.zaldebex.core.tracks.TrackChoice
import app.zaldebex.core.tracks.TrackPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Owns the player, drives playback state and switches between candidate
 * sources when one fails.
 */
class StreamPlaybackController(
    @JvmField
    val graph: AppGraph,
    @JvmField
    val request: PlaybackRequest
) : ViewModel() {

    private companion object {
        private const val TAG = "ZaldeBex"
    }

    /**
     * Built once per controller. startPlayback hands the player a ready MediaSource made with each
     * source's own headers, so this empty-header media source factory is not what plays those
     * sources.
     */
    @JvmField
    val player: ExoPlayer = run {
        val media = graph.mediaFactory
        val app = media.app
        val trackSelector = DefaultTrackSelector(app)
        val parametersBuilder = trackSelector.buildUponParameters()
        // Tunneling is requested through the track selector parameters, so it has to be set before
        // the selector is given to the builder.
        parametersBuilder.setTunnelingEnabled(true)
        trackSelector.setParameters(parametersBuilder)
        // Loading keeps between 30 s and 120 s
        // buffered, playback starts after 1.5 s, and resumes after a rebuffer at 3 s.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(30000, 120000, 1500, 3000)
            .build()

        val renderers = DefaultRenderersFactory(app)
        renderers.forceEnableMediaCodecAsynchronousQueueing()
        // Decoder fallback lets the renderer try another decoder when the preferred one fails to
        // initialise.
        renderers.setEnableDecoderFallback(true)

        val builder = ExoPlayer.Builder(app, renderers)
        builder.setTrackSelector(trackSelector)
        builder.setLoadControl(loadControl)
        val dataSourceFactory = media.dataSourceFactory(emptyMap())
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
        builder.setMediaSourceFactory(mediaSourceFactory)
        // Playback pauses when audio becomes noisy, such as when headphones are unplugged; the
        // seek buttons jump 10 s either way.
        builder.setHandleAudioBecomingNoisy(true)
        builder.setSeekBackIncrementMs(10000)
        builder.setSeekForwardIncrementMs(10000)
        builder.build()
    }

    /**
     * Starts in the same loading state and message that restart sets again, with an empty source
     * list and an empty track menu.
     */
    @JvmField
    val uiState: MutableStateFlow<PlayerUiState> = MutableStateFlow(
        PlayerUiState(
            request.title,
            null,
            LoadingState.Loading("Finding the best source…"),
            emptyList(),
            0,
            TrackMenuState(emptyList(), emptyList(), null, null),
            null,
            false,
            false,
        )
    )
    /**
     * The UI reads this read-only view, and every change in this class goes through
     * uiState.update.
     */
    val uiStateFlow: StateFlow<PlayerUiState> = uiState.asStateFlow()

    /**
     * Starts at the requested video but is replaced in playNextEpisode; saved progress and
     * scrobbles always report the current value.
     */
    var videoId: String = request.videoId
    /**
     * markSourceFailed rebuilds the UI source list from this list, skipping entries whose source
     * is null but keeping each entry's original index.
     */
    var sources: List<SourceCandidate> = emptyList()

    val playerListener: ZaldeBexPlayerListener = ZaldeBexPlayerListener(this)

    var meta: Meta? = null
    /**
     * The current source attempt; startPlayback, selectSource and the monitor do nothing with
     * sources while it is null.
     */
    @JvmField
    var attempt: SourceAttempt? = null
    /**
     * Cleared on every new source. While it stays false, monitorPlayback keeps checking how long
     * the start is taking.
     */
    @JvmField
    var firstFrameRendered = false
    @JvmField
    var tracksApplied = false
    /**
     * Reset only by restart, so the next episode is prefetched at most once per episode.
     */
    var nextEpisodePrefetched = false
    /**
     * Wall-clock time of the last saved progress; the monitor saves again once more than 10 s have
     * passed.
     */
    var lastSyncTime = 0L
    var healthcheckJob: Job? = null

    init {
        // The listener is attached before restart so that it sees events from the first prepare.
        player.addListener(playerListener)
        restart(request.startPosition ?: 0L)
    }

    override fun onCleared() {
        // Saving and scrobbling read the player's duration and position, so both must run before
        // release.
        saveWatchProgress()
        scrobble(PlaybackCommand.STOP)
        healthcheckJob?.cancel()
        player.removeListener(playerListener)
        player.release()
    }

    /**
     * Determines the next step when a source fails.
     */
    fun handleFailover(action: FailoverAction, reason: String) {
        when (action) {
            // The monitor calls this on every tick with Healthy when nothing is wrong, and that
            // case changes nothing.
            FailoverAction.Healthy -> {}
            is FailoverAction.Failover -> {
                Log.i(TAG, "failover: $reason → source ${action.nextIndex}")
                uiState.update { state ->
                    state.copy(
                        loading = LoadingState.SwitchingSource(
                            reason,
                            action.item.source?.title() ?: "next source",
                        ),
                    )
                }
                // The SwitchingSource message set above stays on screen because startPlayback does
                // not replace it.
                startPlayback(action.position)
            }
            is FailoverAction.Timeout -> {
                // Stops playback without trying further sources; it differs from Exhaust only in
                // the message and the second Error argument.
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
            FailoverAction.Exhaust -> {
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

    fun startPlayback(startPosition: Long) {
        // Returns quietly if there is no attempt or its index is outside the source list, so a
        // stale index plays nothing.
        val attempt = attempt ?: return
        val item = attempt.sources.getOrNull(attempt.index) ?: return
        val source = item.source

        // Clearing firstFrameRendered lets the monitor resume its start-time checks for this
        // source.
        firstFrameRendered = false
        tracksApplied = false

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

        Log.i(TAG, "play source=${attempt.index}/${sources.size} label=${source?.title()} at=${startPosition}ms")

        val media = graph.mediaFactory
        val spec = item.request
        val uri = Uri.parse(spec.url)
        val mimeType = spec.mimeType
        // The subtitle type comes from the URL path without its query. For example,
        // "subs/a.ASS?t=1" gives the path "subs/a.ASS" and so "text/x-ssa"; ".vtt" gives
        // "text/vtt"; and any other ending, or none, falls back to SubRip.
        val subtitleTracks = spec.subtitles.map { subtitle ->
            val subtitleUri = Uri.parse(subtitle.url)
            val builder = MediaItem.SubtitleConfiguration.Builder(subtitleUri)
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
        val mediaItem = MediaItem.Builder().setUri(uri).setMimeType(mimeType).setSubtitleConfigurations(subtitleTracks).build()
        // A new factory is built for each source so that its request headers apply to the stream
        // and its subtitles.
        val mediaSource = DefaultMediaSourceFactory(media.dataSourceFactory(spec.headers)).createMediaSource(mediaItem)
        // Negative start positions are clamped to 0; for example, -1 starts from the beginning.
        var startMs = 0L
        if (startPosition >= 0L) {
            startMs = startPosition
        }

        // Replace the playlist with the single new source
        player.setMediaSource(mediaSource, startMs)
        // prepare and play-when-ready follow setMediaSource so that the new source loads from
        // startMs and starts right away.
        player.prepare()
        player.setPlayWhenReady(true)

        // monitorPlayback fails over if firstFrameRendered is still false more than 10 s after
        // startedAt.
        attempt.startedAt = PlaybackClock.now()
        // The attempt's own first-frame flag and buffering history are reset so that the previous
        // source's data does not count against this one.
        attempt.firstFrameRendered = false
        attempt.bufferingTimes.clear()
    }

    fun playNextEpisode() {
        val video = uiState.value.nextEpisode ?: return
        // Progress and the STOP scrobble are sent before videoId changes, because both report the
        // current videoId.
        saveWatchProgress()
        scrobble(PlaybackCommand.STOP)
        // The new id is set before restart, so the resolver and later saves use the next episode.
        videoId = video.id
        // Stopping the player ends the old stream before the resolver looks for the new episode's
        // sources.
        player.stop()
        restart(0L)
    }

    /**
     * A null source, or one without a descriptor, skips the health update but still refreshes the
     * source list.
     */
    fun markSourceFailed(source: SourceCandidate?) {
        if (source != null) {
            val descriptor = source.source
            if (descriptor != null) {
                val sourceHealth = graph.sourceHealth
                val stream = descriptor.entry.stream
                val tracker = sourceHealth.tracker
                val key = SourceKeys.keyOf(stream)
                // A missing key starts from default Stats. Only failures grows; successes and
                // avgStartupMs are carried over.
                synchronized(tracker) {
                    // The read and the write happen inside the same lock, so a concurrent update
                    // cannot be lost. For example, stats of failures 2 and successes 5 become
                    // failures 3 and successes 5.
                    val stats = tracker.entries[key] ?: `SourceHealth$Stats`()
                    tracker.entries[key] = `SourceHealth$Stats`(stats.failures + 1, stats.successes, stats.avgStartupMs)
                }
                // Persist the updated stats snapshot
                val store = sourceHealth.store
                // The whole tracker snapshot replaces the store's state, which is then encoded as
                // JSON and written under the store key with the current time.
                store.state.update { sourceHealth.tracker.snapshot() }
                val json = Json.encodeToString(store.serializer, store.state.value)
                store.storage.put(store.key, CacheEntry(System.currentTimeMillis(), json))
            }
        }

        // Runs even for a null source, which just refreshes the list.
        uiState.update { state ->
            state.copy(
                sources = sources.mapIndexedNotNull { index, item ->
                    item.source?.let { sourceOptionOf(it, index, graph.sourceHealth.tracker) }
                },
            )
        }
    }

    /**
     * Syncs watch progress to storage.
     */
    fun saveWatchProgress() {
        // A duration of C.TIME_UNSET, or not positive, means there is no known length, so
        // nothing is saved.
        val duration = player.duration.takeIf { it != C.TIME_UNSET && it > 0L }
        if (duration != null) {
            // lastSyncTime only moves when a save actually happens, so the monitor keeps retrying
            // until the duration is known.
            lastSyncTime = System.currentTimeMillis()
            graph.library.save(
                WatchProgressEntry(
                    request.id,
                    request.type,
                    request.title,
                    request.poster,
                    videoId,
                    player.currentPosition,
                    duration,
                )
            )
        }
    }

    /**
     * Scrobbles progress to Trakt when an account is linked.
     */
    fun scrobble(action: PlaybackCommand) {
        // Nothing is sent unless the duration is known, a token with an access token exists, a
        // client id and secret are available, and the video id starts with "tt". For example, at
        // 30 min of a 120 min video, progress is 25.0.
        val duration = player.duration.takeIf { it != C.TIME_UNSET && it > 0L }
        if (duration != null) {
            val trakt = graph.authRepository
            val type = request.type
            // Copied to a local so that the launched coroutine reports the id at call time, even
            // if playNextEpisode changes it afterwards.
            val videoId = videoId
            val progress = player.currentPosition * 100.0 / duration
            val token = trakt.settings.state.value.traktToken
            if (token != null) {
                val accessToken = token.accessToken
                if (accessToken != null) {
                    val clientId = trakt.clientId()
                    var clientSecret: String? = null
                    // The secret is captured through also so it is only read once the client id is
                    // known to be non-null.
                    val api = if (clientId != null && trakt.clientSecret().also { clientSecret = it } != null) {
                        TraktAuth(trakt.httpClient, clientId, clientSecret!!, trakt.baseUrl)
                    } else {
                        null
                    }
                    if (api != null && videoId.startsWith("tt")) {
                        // Runs on the repository's scope rather than viewModelScope.
                        trakt.scope.launch {
                            TraktSyncLambda(api, action, accessToken, type, videoId, progress).invoke(this)
                        }
                    }
                }
            }
        }
    }

    fun restart(startPosition: Long) {
        // Every per-source and per-episode flag is reset, and any running health check is
        // cancelled, before new sources are resolved.
        firstFrameRendered = false
        tracksApplied = false
        nextEpisodePrefetched = false
        healthcheckJob?.cancel()

        uiState.update {
            it.copy(
                loading = LoadingState.Loading("Finding the best source…"),
                showNextEpisode = false,
                nextEpisodeDismissed = false,
            )
        }

        // Resolution runs on viewModelScope, so clearing the controller cancels it.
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
            val attempt = attempt
            if (attempt != null) {
                // While firstFrameRendered is set, only the position is tracked and no failover check
                // is made.
                if (firstFrameRendered) {
                    attempt.lastPosition = player.currentPosition
                } else {
                    val current = attempt.sources.getOrNull(attempt.index)
                    val startedAt = attempt.startedAt
                    var action: FailoverAction = FailoverAction.Healthy
                    if (startedAt != null) {
                        // Fails over only after more than 10 s; for example, a source started at
                        // time 0 is still healthy at 10 000 ms and fails at 10 001 ms.
                        if (!attempt.firstFrameRendered && PlaybackClock.now() - startedAt > 10000L) {
                            action = attempt.nextAction()
                        }
                    }
                    if (action !is FailoverAction.Healthy) {
                        // The failure is recorded before handleFailover starts the next source, so
                        // the source list shows it immediately.
                        markSourceFailed(current)
                    }
                    handleFailover(action, "took too long to start")
                }
                val duration = player.duration.takeIf { it != C.TIME_UNSET && it > 0L }
                if (duration != null) {
                    val position = player.currentPosition
                    if (System.currentTimeMillis() - lastSyncTime > 10000L) {
                        saveWatchProgress()
                    }
                    val next = uiState.value.nextEpisode
                    uiState.update {
                        // The next-episode prompt is recomputed every tick. For example, with a
                        // duration of 1 500 000 ms at position 1 465 000 ms, 35 000 ms remain,
                        // which is under 40 000, so it shows.
                        it.copy(showNextEpisode = next != null && duration - position < 40000L)
                    }
                    if (next != null) {
                        if (graph.settings.state.value.prefetchNextEpisode) {
                            // nextEpisodePrefetched guards a one-time prefetch, triggered at 70 % or
                            // with 5 min left, whichever comes first. For a 20 min episode it fires
                            // at 14 min; for a 120 min film it fires at 84 min.
                            if (!nextEpisodePrefetched && duration > 0L &&
                                (position >= duration * 0.7 || duration - position <= 300000L)
                            ) {
                                nextEpisodePrefetched = true
                                viewModelScope.launch {
                                    // Runs as a separate coroutine so the prefetch does not hold
                                    // up the monitor loop.
                                    graph.nextEpisodes.prefetch(request, next)
                                }
                            }
                        }
                    }
                }
            }
            // Checked after each tick's work and before sleeping, so the loop ends once
            // viewModelScope is cancelled.
            if (!viewModelScope.isActive) {
                return
            }
            delay(1000L)
        }
    }

    /** The subtitles of the video in play from every addon that serves them (AddonFetchCoroutine kind 13). */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchSubtitles(): List<AddonSubtitle> = coroutineScope {
        val task = AddonFetchCoroutine(graph.streamRanker, request.type, videoId, null, 13.toByte())
        (task as suspend CoroutineScope.() -> Any?).invoke(this) as List<AddonSubtitle>
    }

    /** Plays the source picked in the source list, from the current position. */
    fun selectSource(index: Int) {
        val attempt = attempt ?: return
        // The attempt switches to the chosen index first, and then startPlayback reads that index;
        // the stream resumes at the current position.
        attempt.select(index)
        startPlayback(player.currentPosition)
    }

    /**
     * Only hides the prompt; showNextEpisode is still recomputed by the monitor, and restart
     * clears the dismissal.
     */
    fun dismissNextEpisode() = uiState.update { it.copy(nextEpisodeDismissed = true) }

    /** A track picked in the menu (type C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_TEXT; a null id turns subtitles off), remembered for the show. */
    fun selectTrack(type: Int, id: String?) {
        // The track is applied to the player even when the request has no content key; only the
        // remembered preference needs the key.
        TrackSelectionUtils.selectTrack(player, type, id)
        val menu = uiState.value.tracks
        // The language code is looked up among the menu entries for the given type; a null id
        // matches no entry, so the code is null.
        val code = (if (type == C.TRACK_TYPE_AUDIO) menu.audio else menu.subtitles).firstOrNull { it.id == id }?.code
        val key = request.contentKey ?: return
        graph.settings.update { settings ->
            val prefs = settings.trackPrefs
            // The show's own choice is used if present, otherwise the default. For example, an old
            // choice of audio "en" with no subtitle, after subtitles are turned off, becomes
            // TrackChoice("en", "off").
            val old = prefs.perShow[key] as TrackChoice? ?: prefs.defaultChoice
            val choice = if (type == C.TRACK_TYPE_AUDIO) TrackChoice(code ?: old?.audioLanguage, old?.subtitleLanguage)
            else TrackChoice(old?.audioLanguage, if (id == null) "off" else code ?: old?.subtitleLanguage)
            // Adding the pair to perShow replaces any earlier choice for this show and leaves the
            // default untouched.
            AppSettings.copy(settings, null, null, false, false, TrackPrefs(prefs.defaultChoice, prefs.perShow + (key to choice)), null, null, null, 511 and 32.inv())
        }
    }
}

/** Trakt's item for a video id: "imdb:season:episode" for an episode of a series, else the id itself. */
