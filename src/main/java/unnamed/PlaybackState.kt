package unnamed

import android.os.SystemClock
import app.zaldebex.core.addon.AddonStream
import app.zaldebex.core.addon.InstalledAddon
import app.zaldebex.core.addon.Video

/** What a PlayerRoute's media gives the player. */
interface Playable {
    fun playbackRequest(): PlaybackRequest
}

/**
 * What the player is asked to play (the controller's request): the title, the video to start
 * with ([videoId]; the same as [id] for a movie), and optionally a stream chosen already
 * ([directStream], for [videoId] only), a source index and a start position. [contentKey] keys
 * the remembered track choice of the show.
 */
class PlaybackRequest(
    @JvmField val type: String,
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val poster: String? = null,
    @JvmField val videoId: String = id,
    @JvmField val startPosition: Long? = null,
    @JvmField val directStream: StreamSpec? = null,
    @JvmField val sourceIndex: Int? = null,
) : Playable {
    @JvmField val contentKey: String? = id

    override fun playbackRequest() = this
}

// PlayerUiState under the overlay's name.

/** The player screen's state. */
data class PlayerUiState(
    val title: String?,
    val currentVideo: Video?,
    val loading: LoadingState,
    val sources: List<SourceOption>,
    val activeIndex: Int,
    val tracks: TrackMenuState,
    @JvmField val nextEpisode: Video?,
    val showNextEpisode: Boolean,
    val nextEpisodeDismissed: Boolean,
) {
    companion object {
        /** copy for Java: every field but title; bit (i + 1) of mask keeps field i as it is. */
        @JvmStatic
        fun copy(
            state: PlayerUiState, currentVideo: Video?, loading: LoadingState?, sources: List<SourceOption>?, activeIndex: Int,
            tracks: TrackMenuState?, nextEpisode: Video?, showNextEpisode: Boolean, nextEpisodeDismissed: Boolean, mask: Int,
        ) = state.copy(
            currentVideo = if (mask and 2 != 0) state.currentVideo else currentVideo,
            loading = if (mask and 4 != 0) state.loading else loading!!,
            sources = if (mask and 8 != 0) state.sources else sources!!,
            activeIndex = if (mask and 16 != 0) state.activeIndex else activeIndex,
            tracks = if (mask and 32 != 0) state.tracks else tracks!!,
            nextEpisode = if (mask and 64 != 0) state.nextEpisode else nextEpisode,
            showNextEpisode = if (mask and 128 != 0) state.showNextEpisode else showNextEpisode,
            nextEpisodeDismissed = if (mask and 256 != 0) state.nextEpisodeDismissed else nextEpisodeDismissed,
        )
    }
}

/** What the screen says about loading: [SwitchingSource] tells why the player moved on, [Error] stops. */
sealed class LoadingState {
    data class Loading(val message: String) : LoadingState()
    data class SwitchingSource(val reason: String, val next: String) : LoadingState()
    data class Error(val message: String, val suggestSites: Boolean) : LoadingState()
}

/** The first frame is shown. */
object PlayingState : LoadingState()

/** One entry of the source list: its place in the ranked list, its title and its recorded failures. */
data class SourceOption(val index: Int, val title: String, val failures: Int)

/** The track menu: the options and the ids of the selected tracks. */
data class TrackMenuState(
    val audio: List<TrackOption>,
    val subtitles: List<TrackOption>,
    val selectedAudio: String?,
    val selectedSubtitle: String?,
)

/** A stream to try: the request and, if ranked, its descriptor. */
class SourceCandidate(@JvmField val request: StreamSpec, @JvmField val source: SourceDescriptor?)

/** How to open a stream: its URL, the request headers the addon asks for, and subtitles. */
data class StreamSpec(
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val mimeType: String? = null,
    val subtitles: List<SubtitleTrack> = emptyList(),
)

/** A side-loaded subtitle: URL, normalized language and display label. */
data class SubtitleTrack(val url: String, val language: String?, val label: String)

/** A stream with its addon. */
class AddonStreamEntry(@JvmField val addon: InstalledAddon, @JvmField val stream: AddonStream)

/** A ranked stream: the entry, what its text tells, its score and whether it plays directly (http). */
class SourceDescriptor(
    @JvmField val entry: AddonStreamEntry,
    @JvmField val tags: StreamTags,
    @JvmField val score: Double,
    @JvmField val playable: Boolean,
) {
    /** The stream's name and the first line of its title, as the addon gives them. */
    fun title(): String = listOfNotNull(entry.stream.name, entry.stream.title?.lineSequence()?.firstOrNull())
        .filter { it.isNotBlank() }.joinToString(" · ")
}

/** What a stream's name, title and description tell: quality, HDR, WEB-DL, CAM, size and languages. */
class StreamTags(
    @JvmField val quality: VideoQuality,
    @JvmField val isHdr: Boolean,
    @JvmField val isDolbyVision: Boolean,
    @JvmField val isWebDl: Boolean,
    @JvmField val isCam: Boolean,
    @JvmField val size: Long?,
    @JvmField val languages: Set<String>,
) {
    companion object {
        private fun word(alternatives: String) = Regex("(?<![\\p{L}\\p{N}])($alternatives)(?![\\p{L}\\p{N}])", RegexOption.IGNORE_CASE)

        @JvmField val UHD_PATTERN = word("2160p|4k|uhd")
        @JvmField val FHD_PATTERN = word("1080p|fhd|full ?hd")
        @JvmField val HD_PATTERN = word("720p|hd")
        @JvmField val SD_PATTERN = word("576p|480p|360p|sd|dvdrip")
        @JvmField val SIZE_PATTERN = Regex("(\\d+(?:[.,]\\d+)?)\\s*(TB|GB|GiB|MB|MiB)(?![\\p{L}])", RegexOption.IGNORE_CASE)
        @JvmField val HDR_PATTERN = word("hdr|hdr10|hdr10\\+")
        @JvmField val DOLBY_VISION_PATTERN = word("dv|dovi|dolby ?vision")
        @JvmField val WEB_DL_PATTERN = word("web[ .-]?dl|webrip")
        @JvmField val CAM_PATTERN = word("cam|camrip|hdcam|ts|telesync|hdts")
    }
}

/** Whether a failed source gives way to the next (the auto-failover setting). */
class FallbackPolicy(@JvmField val autoFailover: Boolean)

/**
 * The ranked sources of one playback and where it stands:
 * the source in play, when it started, whether its first frame came, its recent stalls and
 * the last position seen.
 */
class SourceAttempt(@JvmField val sources: List<SourceCandidate>, @JvmField val policy: FallbackPolicy = FallbackPolicy(true)) {
    @JvmField var index = 0
    @JvmField var startedAt: Long? = null
    @JvmField var firstFrameRendered = false
    @JvmField val bufferingTimes = ArrayDeque<Long>()
    var lastPosition = 0L

    fun select(index: Int) {
        this.index = index
    }

    /**
     * After a failure: the next source from the last position, or a stop when failover is off or
     * no source is left (which also ends the start-time watch).
     */
    fun nextAction(): FailoverAction {
        val next = index + 1
        val item = sources.getOrNull(next)
        if (!policy.autoFailover || item == null) {
            startedAt = null
            return if (item == null) FailoverAction.Exhaust else FailoverAction.Timeout
        }
        index = next
        return FailoverAction.Failover(next, item, lastPosition)
    }
}

/** What to do about the source in play: nothing, the next source, stop, or give up. */
sealed class FailoverAction {
    object Healthy : FailoverAction()
    class Failover(val nextIndex: Int, val item: SourceCandidate, val position: Long) : FailoverAction()
    object Timeout : FailoverAction()
    object Exhaust : FailoverAction()
}


/** The player's clock for start-up times and stalls. */
object PlaybackClock {
    @JvmStatic
    fun now(): Long = SystemClock.elapsedRealtime()
}
