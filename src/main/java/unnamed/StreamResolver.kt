/*
 * Prepares playback for the controller's request. It loads the meta from the cache or the network,
 * publishes the title and episode details, and gathers subtitles. It then builds and publishes the
 * source candidates, starts playback at startPosition and launches a monitoring job. Each UI state
 * change is a compareAndSet retry loop, so a change made by another writer is read again and
 * merged instead of being overwritten. An empty source list ends the run with an error state and
 * no playback.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import app.zaldebex.core.addon.Meta
import app.zaldebex.core.addon.Video
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class StreamResolver(
    private val controller: StreamPlaybackController,
    private val startPosition: Long,
) {
    suspend fun resolve() {
        val state = controller.uiState
        val graph = controller.graph
        val request = controller.request

        val metaKey = "${request.type}/${request.id}"
        // A cache miss followed by a failed fetch leaves meta null, and then the title, current
        // video and next episode all stay null.
        controller.meta = graph.fetcher.metaCache.get(metaKey) as Meta?
            ?: runCatching { graph.fetcher.fetch(request.type, request.id) }.getOrNull()
        val episode = controller.meta?.videos?.firstOrNull { it.id == controller.videoId }

        while (true) {
            val current = state.value
            // Season 2, episode 3, named Pilot, gives "S2 E3 · Pilot". With no season, the "S"
            // part is left out.
            val title = episode?.let { ep -> "${ep.season?.let { "S$it " } ?: ""}E${ep.episode} \u00b7 ${ep.name}" }
            val currentVideo = controller.meta?.let { meta -> videoWithId(controller.videoId, meta.videos) }
            val next = current.copy(
                title = title,
                currentVideo = currentVideo,
                nextEpisode = controller.meta?.let { meta -> nextVideoAfter(controller.videoId, meta.videos) },
            )
            if (state.compareAndSet(current, next)) break
        }

        // If subtitles take longer than 2.5 seconds, the result is treated as no subtitles, so
        // playback goes ahead without them.
        val subtitles = withTimeoutOrNull(2_500) { controller.fetchSubtitles() }.orEmpty()
        val subtitleTracks = subtitles.map { subtitle ->
            SubtitleTrack(
                subtitle.url,
                LanguageTags.normalizeTag(subtitle.lang),
                LanguageTags.getDisplayName(LanguageTags.normalizeTag(subtitle.lang)),
            )
        }
        val preset = request.directStream
        // The preset direct stream is used only when videoId is the request's own video. Otherwise
        // streams are loaded and ranked again.
        controller.sources = if (preset != null && controller.videoId == request.videoId) {
            listOf(SourceCandidate(preset.copy(subtitles = preset.subtitles + subtitleTracks), null))
        } else {
            val result = runCatching {
                graph.streamRanker.loadStreams(request.type, controller.videoId, false).await()
            }.getOrNull()
            val streams = result?.let { graph.streamRanker.rank(it) } ?: emptyList()
            // Only playable ranked streams become candidates. Each carries its proxy request
            // headers, or an empty map, along with the fetched subtitles.
            streams.filter { it.playable }.map {
                val base = it.entry.stream
                SourceCandidate(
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
            val current = state.value
            // Candidates with no ranked source, such as the preset one, get no entry in the list.
            // Each entry that is listed keeps its index in controller.sources.
            val sourceItems = controller.sources.mapIndexedNotNull { i, item ->
                item.source?.let { descriptor -> sourceOptionOf(descriptor, i, graph.streamRanker.healthTracker) }
            }
            if (state.compareAndSet(current, current.copy(sources = sourceItems))) break
        }
        if (controller.sources.isEmpty()) {
            while (true) {
                val current = state.value
                val next = current.copy(
                    loading = LoadingState.Error("No playable sources found. Try a web site from FMHY.", true),
                )
                if (state.compareAndSet(current, next)) break
            }
            return
        }

        val queue = SourceAttempt(
            controller.sources,
            FallbackPolicy(graph.settings.state.value.autoFailover),
        )
        controller.attempt = queue
        val startSource = if (controller.videoId == request.videoId) request.sourceIndex else null
        // A stored source index is used only for the request's own video, clamped into range, so 7
        // with 3 sources becomes 2. In all other cases playback starts at 0.
        val startIndex = startSource?.coerceIn(controller.sources.indices) ?: 0
        if (startIndex != 0) queue.select(startIndex)

        controller.startPlayback(startPosition)
        controller.healthcheckJob = controller.viewModelScope.launch { controller.monitorPlayback() }
    }
}

/** The video after the one with this id, in the meta's order. */
fun nextVideoAfter(id: String, videos: List<*>): Video? {
    // Null when the id is absent or belongs to the last video.
    val index = videos.indexOfFirst { (it as Video).id == id }
    return if (index < 0) null else videos.getOrNull(index + 1) as Video?
}

/** The video of the given id among videos, or null. */
private fun videoWithId(id: String?, videos: List<*>): Video? = videos.firstOrNull { (it as Video).id == id } as Video?
