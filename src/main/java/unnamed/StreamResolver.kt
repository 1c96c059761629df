package unnamed

import androidx.lifecycle.viewModelScope
import app.zaldebex.core.addon.Meta
import app.zaldebex.core.addon.Video
import app.zaldebex.core.settings.AppSettings
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class StreamResolver(
    private val controller: StreamPlaybackController,
    private val startPosFromHistory: Long,
) {
    suspend fun resolve() {
        val state = controller.uiState
        val c = controller.appContainer
        val stream = controller.streamInfo

        val cKey = "${stream.contentType}/${stream.metaId}"
        // Cached meta is used first. A failed fetch leaves meta null, so no title or current video
        // is set.
        controller.meta = c.metaRepo.cache.get(cKey) as Meta?
            ?: runCatching { c.metaRepo.fetch(stream.contentType, stream.metaId) }.getOrNull()
        val episode = controller.meta?.videos?.firstOrNull { it.id == controller.imdbId }

        // Each copy is rebuilt from the latest state and retried if the state changed in between,
        // so concurrent changes to other fields survive.
        while (true) {
            val current = state.getValue()
            val title = episode?.let { ep -> "${ep.season?.let { "S$it " } ?: ""}E${ep.episode} \u00b7 ${ep.name}" }
            val currentVideo = controller.meta?.let { meta -> videoWithId(controller.imdbId, meta.videos) }
            val next = (current as PlaybackUiState).copy(
                title = title,
                currentVideo = currentVideo,
                nextEpisode = controller.meta?.let { meta -> nextVideoAfter(controller.imdbId, meta.videos) },
            )
            if (state.compareAndSet(current, next)) break
        }

        // Subtitles are optional. After 2.5 s, or on a null result, playback goes ahead with none.
        val subtitles = withTimeoutOrNull(2_500) { controller.fetchSubtitles() }.orEmpty()
        val subtitleTracks = subtitles.map { s ->
            SubtitleTrack(
                s.url,
                LanguageTags.normalizeTag(s.lang),
                LanguageTags.getDisplayName(LanguageTags.normalizeTag(s.lang)),
            )
        }
        val preset = stream.directStream
        // The preset stream applies only to the video it was opened for. Fetched subtitles are
        // added to its own.
        controller.sources = if (preset != null && controller.imdbId == stream.videoId) {
            listOf(PlaybackSource(preset.copy(subtitles = preset.subtitles + subtitleTracks), null))
        } else {
            val result = runCatching {
                c.streamRanker.loadStreams(stream.contentType, controller.imdbId, false).await()
            }.getOrNull()
            // A failed or null load gives no sources and leads to the error below.
            val streams = result?.let { c.streamRanker.rank(it) } ?: emptyList()
            streams.filter { it.playable }.map {
                val base = it.entry.stream
                PlaybackSource(
                    StreamSpec(
                        base.url,
                        base.behaviorHints?.proxyHeaders?.request ?: emptyMap(),
                        subtitles = subtitleTracks,
                    ),
                    it,
                )
            }
        }

        while (true) {
            val current = state.getValue()
            // Only ranked sources get an item, and i still refers to the position in
            // controller.sources.
            val sourceItems = controller.sources.mapIndexedNotNull { i, item ->
                item.learned?.let { result -> sourceOptionOf(result, i, c.streamRanker.healthTracker) }
            }
            if (state.compareAndSet(current, (current as PlaybackUiState).copy(sources = sourceItems))) break
        }
        // Returning here also keeps coerceIn below from running on an empty index range, where it
        // would throw.
        if (controller.sources.isEmpty()) {
            while (true) {
                val current = state.getValue()
                val next = (current as PlaybackUiState).copy(
                    loading = LoadingState.Error("No playable sources found. Try a web site from FMHY.", true),
                )
                if (state.compareAndSet(current, next)) break
            }
            return
        }

        val queue = SourceQueue(
            controller.sources,
            FallbackPolicy((c.settings.state.value as AppSettings).autoFailover),
        )
        controller.sourceLoaded = queue
        // The saved source index is reused only for the same video and clamped into range.
        // Otherwise playback starts at index 0.
        val startSource = if (controller.imdbId == stream.videoId) stream.sourceIndex else null
        val startIndex = startSource?.coerceIn(controller.sources.indices) ?: 0
        if (startIndex != 0) queue.select(startIndex)

        controller.startPlayback(startPosFromHistory)
        controller.scrobbleJob = controller.viewModelScope.launch { controller.monitorPlayback() }
    }
}

/** The video after the one with this id, in the meta's order. */
fun nextVideoAfter(id: String, videos: List<*>): Video? {
    val index = videos.indexOfFirst { (it as Video).id == id }
    return if (index < 0) null else videos.getOrNull(index + 1) as Video?
}

/** The video of the given id among videos, or null. */
private fun videoWithId(id: String?, videos: List<*>): Video? = videos.firstOrNull { (it as Video).id == id } as Video?
