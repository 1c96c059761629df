package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The web screen's side of BrowserView: its listener. */
class BrowserController(@JvmField val navigator: Navigator, @JvmField val model: BrowserModel) {
    @JvmField
    val menuVisible = mutableStateOf(false)

    /** Set when a page starts loading. */
    @JvmField
    val pageLoading = mutableStateOf(false)

    @JvmField
    val mediaSource = MediaDetector()

    /** A page failed to load: the screen shows the error in place of the loading state. */
    fun onLoadError(url: String, message: String) {
        model.uiState.update { it.copy(loading = false, error = "$message: $url") }
    }
}

/** The page state that the web view client updates and the web screen shows. */
class BrowserModel {
    @JvmField
    val uiState = MutableStateFlow(BrowserUiState())
}

data class BrowserUiState(val title: String? = null, val loading: Boolean = true, val error: String? = null) {
    companion object {
        /**
         * The copy the web view client calls: values in the order of the fields it numbers 1 to
         * 10, then a mask whose set bits keep the old value. Bit 3 is the title, 4 loading and 9
         * the error; the other places are for fields that this state does not keep.
         */
        @JvmStatic
        fun copy(
            state: BrowserUiState, field1: String?, field2: Int, title: String?, loading: Boolean, field5: Int,
            field6: Any?, field7: Int, field8: Any?, error: String?, field10: Any?, mask: Int,
        ): BrowserUiState = state.copy(
            title = if (mask and 8 != 0) state.title else title,
            loading = if (mask and 16 != 0) state.loading else loading,
            error = if (mask and 512 != 0) state.error else error,
        )
    }
}

/** The latest stream the page asked for, as the player takes it (BrowserController.mediaSource). */
class MediaDetector {
    private val latest = mutableStateOf<DetectedMedia?>(null)

    fun found(stream: StreamMatch) {
        latest.value = DetectedMedia(stream.url, stream.kind, stream.referer)
    }

    fun currentMedia(): DetectedMedia? = latest.value
}

/** A stream found in a web page: what PlayerRoute plays, with the page to send as referer. */
data class DetectedMedia(val url: String, val kind: StreamKind, val referer: String?) : Playable {
    /** Plays this stream itself, sending the page as referer. */
    override fun playbackRequest() = PlaybackRequest("movie", url, url.substringAfterLast('/').substringBefore('?'),
        directStream = StreamSpec(url, referer?.let { mapOf("Referer" to it) } ?: emptyMap()))
}
