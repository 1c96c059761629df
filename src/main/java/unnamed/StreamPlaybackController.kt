package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.zaldebex.core.addon.Meta
import app.zaldebex.core.sources.SourceHealth
import app.zaldebex.core.trakt.TraktApi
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

/**
 * Owns the player, drives playback state and switches between candidate
 * sources when one fails.
 */
class StreamPlaybackController(
    val appContainer: AppContainer,
    val streamInfo: StreamInfo
) : PlaybackBase() {

    private companion object {
        private const val TAG = "ZaldeBex"
    }

    val player: PlayerEngine = run {
        val media = appContainer.mediaFactory
        val app = media.app
        val trackSelector = VideoTrackSelector(app)
        val parametersBuilder = TrackSelectionParametersBuilder(trackSelector.parameters)
        parametersBuilder.tunnelToAudioSink = true
        parametersBuilder.tunnelingEnabled = true
        trackSelector.setParameters(TrackSelectionParameters(parametersBuilder))

        val targetBufferBytes = HashMap<Any, Int>()
        targetBufferBytes[TrackKind.VIDEO.id] = 144179200
        // These checks require bufferForPlayback ≤ minBuffer ≤ maxBuffer, and the same values are
        // repeated in the LoadBuffer arguments below, so a change to one must be made in both
        // places.
        LoadBuffer.checkAtLeast(1500, 0, "bufferForPlaybackMs", "0")
        LoadBuffer.checkAtLeast(3000, 0, "bufferForPlaybackAfterRebufferMs", "0")
        LoadBuffer.checkAtLeast(30000, 1500, "minBufferMs", "bufferForPlaybackMs")
        LoadBuffer.checkAtLeast(30000, 3000, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
        LoadBuffer.checkAtLeast(120000, 30000, "maxBufferMs", "minBufferMs")
        // The values come in pairs matching the checks above. Loading keeps between 30 s and 120 s
        // buffered, playback starts after 1.5 s, and resumes after a rebuffer at 3 s.
        val loadControl = LoadBuffer(
            BufferAllocator(0.toByte()),
            30000, 30000, 120000, 120000, 1500, 1500, 3000, 3000,
            100663296, false, targetBufferBytes,
        )

        val renderers = RendererSetup(0)
        renderers.context = app
        renderers.codecFactory = CodecAdapterFactory(app)
        renderers.enableDecoderFallback = false
        renderers.enableAsyncQueueing = true
        // The later assignment wins, so decoder fallback ends up enabled.
        renderers.enableDecoderFallback = true

        val builder = PlayerBuilder(app, renderers)
        // Every setter is guarded by this check, and built is set last, so the builder cannot be
        // changed once the engine has been made from it.
        StateChecks.ensure(!builder.built)
        builder.trackSelectorSupplier = FixedSupplier(trackSelector, 3.toByte())
        StateChecks.ensure(!builder.built)
        builder.loadControlSupplier = FixedSupplier(loadControl, 2.toByte())
        val dataSourceFactory = media.dataSourceFactory(emptyMap())
        val mediaSourceBuilder = MediaSourceBuilder(dataSourceFactory)
        StateChecks.ensure(!builder.built)
        builder.mediaSourceSupplier = FixedSupplier(mediaSourceBuilder, 4.toByte())
        StateChecks.ensure(!builder.built)
        builder.handleNoisyAudio = true
        StateChecks.ensure(!builder.built)
        builder.seekBackIncrementMs = 10000
        StateChecks.ensure(!builder.built)
        builder.seekForwardIncrementMs = 10000
        StateChecks.ensure(!builder.built)
        builder.built = true
        PlayerEngine(builder)
    }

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
    val playerListener: PlayerEventListener = PlayerEventListener(this)

    var meta: Meta? = null
    var playback: PlaybackAttempt? = null
    var switchIndex = false
    var wasPlaying = false
    var scrobbled = false
    var lastSyncTime = 0L
    var healthcheckJob: Job? = null

    init {
        player.listeners.add(playerListener)
        // restart reads uiState, healthcheckJob and player, and the listener must already be
        // attached to see events from the first source, so this block has to stay below those
        // declarations.
        restart(streamInfo.startPosition ?: 0L)
    }

    override fun release() {
        // Progress and the STOP scrobble both read duration and position from the player, so they
        // must run before it is torn down.
        saveWatchProgress()
        scrobble(Action.STOP)
        healthcheckJob?.cancel()
        player.removeListener(playerListener)

        val engine = player
        val message = StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(engine)))
            .append(" [AndroidXMedia3/1.11.1] [").append(MediaUtil.DEVICE_DEBUG_INFO).append("] [")
        val modules = synchronized(LibraryModules::class.java) {
            LibraryModules.registered
        }
        PlayerLog.info("ExoPlayerImpl", message.append(modules).append("]").toString())
        engine.verifyThread()
        engine.noisyManager.setEnabled(false)
        engine.wakeLock.setActive(false)
        engine.wifiLock.setActive(false)
        val deviceIdTracker = engine.deviceIdTracker
        if (deviceIdTracker != null && Build.VERSION.SDK_INT >= 34) {
            @Suppress("UNCHECKED_CAST")
            val context = (deviceIdTracker.contextRef as WeakReference<Context>).get()
            if (context != null) {
                context.unregisterDeviceIdChangeListener(deviceIdTracker.listener as DeviceIdListener)
            }
        }
        val audioMonitor = engine.audioMonitor
        (audioMonitor.handler as MessageHandler).clearAll()
        (audioMonitor.player as PlayerEngine).removeListener(audioMonitor.listener as PlayerStateListener)

        // Ask the playback thread to shut down and wait briefly for it
        val internalPlayer = engine.internalPlayer
        val releasedInTime: Boolean
        // Released is set before the message is sent, so a second call skips the wait.
        if (!internalPlayer.released && internalPlayer.playbackLooper.thread.isAlive) {
            internalPlayer.released = true
            val latch = ConditionLatch(0)
            internalPlayer.handler.obtain(7, latch).send()
            // Waits at most 500 ms for the playback thread to acknowledge.
            releasedInTime = latch.awaitMs(500L)
        } else {
            releasedInTime = true
        }
        if (!releasedInTime) {
            // On timeout the event is sent before the listeners are released below, so they still
            // receive it.
            engine.listeners.sendEvent(10, ListenerEvent(28.toByte()))
        }
        engine.listeners.release()
        engine.applicationHandler.clearAll()

        val analytics = engine.analytics
        val meterListeners = engine.bandwidthMeter.eventDispatcher.listeners
        // Only the holder for this engine's analytics collector is marked released and detached;
        // other bandwidth listeners stay.
        for (holder in meterListeners) {
            if (holder.listener === analytics) {
                holder.released = true
                meterListeners.remove(holder)
            }
        }

        var info = engine.playbackInfo
        // A sleeping playback info is woken before its state is replaced.
        if (info.sleeping) {
            info = info.awake()
            engine.playbackInfo = info
        }
        val idle = PlayerEngine.withPlaybackState(info, 1)
        engine.playbackInfo = idle
        val settled = idle.withLoadingPeriod(idle.periodId)
        engine.playbackInfo = settled
        // Nothing stays buffered after release, so the buffered position collapses to the current
        // position and the total buffered duration becomes zero.
        settled.bufferedPositionUs = settled.positionUs
        engine.playbackInfo.totalBufferedDurationUs = 0L
        val analyticsCollector = engine.analytics
        analyticsCollector.handler.post(DeferredTask(analyticsCollector, 10.toByte()))
        engine.removeSurfaceCallbacks()
        val surface = engine.ownedSurface
        if (surface != null) {
            surface.release()
            engine.ownedSurface = null
        }
        engine.currentCues = CueSet.EMPTY
        engine.released = true
        if (!engine.playbackInfo.timeline.isEmpty()) {
            val current = engine.playbackInfo
            val periodFound = current.timeline.indexOfPeriod(current.periodId.periodUid) != -1
            val latest = engine.playbackInfo
            // Locale.US keeps the %d in the message independent of the device locale.
            StateChecks.ensureWithMessage(
                String.format(
                    Locale.US,
                    "periodUid %s not found in timeline %s with size %d",
                    latest.periodId.periodUid,
                    latest.timeline.javaClass.name,
                    engine.playbackInfo.timeline.periodCount(),
                ),
                periodFound,
            )
        }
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
        val clipBuilder = ClipSettingsBuilder()
        val streamKeys = Collections.EMPTY_LIST
        val liveBuilder = LiveSettingsBuilder()
        val requestInfo = RequestInfo.EMPTY
        val uri = Uri.parse(request.url)
        val mimeType = request.mimeType
        val subtitleTracks = request.subtitles.map { subtitle ->
            val subtitleUri = Uri.parse(subtitle.url)
            val builder = SubtitleTrackBuilder(6.toByte())
            builder.uri = subtitleUri
            // The query string is dropped before matching, so "sub.vtt?x=1" gives "text/vtt".
            // Anything that is not .vtt, .ass or .ssa is treated as SubRip.
            val path = subtitle.url.substringBefore('?')
            builder.mimeType = MimeUtil.normalize(
                if (path.endsWith(".vtt", true)) "text/vtt"
                else if (!path.endsWith(".ass", true) && !path.endsWith(".ssa", true)) "application/x-subrip"
                else "text/x-ssa"
            )
            builder.language = subtitle.language
            builder.label = subtitle.label
            SubtitleTrack(builder)
        }
        val subtitleList = ImmutableSeq.copyOf(subtitleTracks)
        val target = if (uri != null) {
            PlaybackTarget(uri, mimeType, null, streamKeys, subtitleList, -9223372036854775807L)
        } else {
            null
        }
        val mediaEntry = MediaEntry(
            "",
            ClipSettings(clipBuilder),
            target,
            LiveSettings(liveBuilder),
            MediaDetails.EMPTY,
            requestInfo,
        )
        val mediaSource = MediaSourceBuilder(media.dataSourceFactory(request.headers)).create(mediaEntry)
        var startMs = 0L
        // Negative start positions are replaced by 0.
        if (preselectedIndex >= 0L) {
            startMs = preselectedIndex
        }

        // Replace the playlist with the single new source
        val engine = player
        engine.verifyThread()
        val newSources = Collections.singletonList(mediaSource)
        engine.verifyThread()
        engine.windowIndexOf(engine.playbackInfo)
        engine.currentPosition()
        // Counts an operation that the playback thread has not yet acknowledged.
        engine.pendingOperationAcks++
        val entries = engine.mediaSourceEntries
        entries.clear()
        val holders = ArrayList<MediaSourceHolder>()
        for (index in 0 until newSources.size) {
            val holder = MediaSourceHolder(newSources[index], engine.useLazyPreparation)
            holders.add(holder)
            entries.add(index, MediaSourceEntry(holder.uid, holder.mediaSource))
        }
        // The new shuffle order is seeded from the engine's existing generator and sized to the
        // new playlist, here one entry.
        val seed = engine.shuffleOrder.random.nextLong()
        engine.shuffleOrder = ShuffleSequence(Random(seed)).withLength(holders.size)
        val timeline = PlaylistTimeline(entries, engine.shuffleOrder)
        val timelineEmpty = timeline.isEmpty()
        val windowCount = timeline.windowCount
        // A non-empty timeline with no windows cannot be seeked into.
        if (!timelineEmpty && windowCount <= 0) {
            throw InvalidSeekException()
        }
        val masked = engine.maskTimeline(engine.playbackInfo, timeline, engine.periodPositionFor(timeline, 0, startMs))
        val playbackState = if (masked.state == 1) {
            1
        } else if (!timeline.isEmpty() && windowCount > 0) {
            2
        } else {
            4
        }
        val updated = PlayerEngine.withPlaybackState(masked, playbackState)
        // The playback thread gets the start position in microseconds, so 1500 ms becomes 1 500
        // 000 µs.
        engine.internalPlayer.handler.obtain(
            17,
            MediaSourceListUpdate(holders, engine.shuffleOrder, 0, MediaUtil.msToUs(startMs)),
        ).send()
        engine.updatePlaybackInfo(
            updated,
            0,
            engine.playbackInfo.periodId.periodUid != updated.periodId.periodUid && !engine.playbackInfo.timeline.isEmpty(),
            4,
            engine.positionUsOf(updated),
            -1,
            false,
        )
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
        engine.verifyThread()
        engine.stopInternal(null)
        engine.currentCues = CueSet(CompactList.EMPTY)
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
                // lastSuccessAt are carried over.
                synchronized(tracker) {
                    val stats = tracker.stats[key] ?: SourceHealth.Stats()
                    tracker.stats[key] = SourceHealth.Stats(stats.failures + 1, stats.successes, stats.lastSuccessAt)
                }
                // Persist the updated stats snapshot
                val store = sourceHealth.store
                // The stored state is replaced with a fresh snapshot and written with the current
                // time.
                store.state.update { sourceHealth.tracker.snapshot() }
                val json = JsonFormat.json.encodeToString(store.serializer, store.state.value)
                store.storage.write(store.key, StoredValue(System.currentTimeMillis(), json))
            }
        }

        // Runs even for a null source, which restart uses just to refresh the list.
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
                        TraktApi(trakt.httpClient, clientId, clientSecret!!)
                    } else {
                        null
                    }
                    // Only ids starting with "tt" are scrobbled.
                    if (api != null && videoId.startsWith("tt")) {
                        trakt.scope.launch {
                            api.scrobble(action, accessToken, type, videoId, progress)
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
            val candidates = appContainer.streamResolver.resolve(streamInfo, imdbId)
            // sources and playback must be set before startPlayback, which returns early without
            // them.
            sources = candidates
            playback = PlaybackAttempt(candidates)
            recordSourceHealth(null)
            startPlayback(startPosition)
            // The monitor starts only after the first start, so selectedAt is already set on its
            // first check.
            healthcheckJob = viewModelScope.launch { monitorPlayback() }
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
                        if (appContainer.settings.state.value.autoPlayNext) {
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
}
