package unnamed

import app.zaldebex.core.addon.AddonRepository
import app.zaldebex.core.addon.InstalledAddon
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope

// Names that the streams and player cases of the lambda groups call (AddonFetchCoroutine 8 and
// 11-13, SuspendTaskLambda 9-10). Streams and playback are another issue's: these declare just the
// members those cases call, and a body that is that issue's work says so.

private fun streamsIssue(): Nothing = throw UnsupportedOperationException("streams from every addon: the streams issue")

/** The per-addon stream fetcher (StreamRanker's resolver): the repository and each addon's time limit. */
class AddonHub(@JvmField val repository: AddonRepository, @JvmField val timeout: Long)

/** One addon's streams, for a caller that passes its continuation. */
fun AddonRepository.fetchFromAddon(addon: InstalledAddon, type: String, id: String, continuation: i10): Any? =
    suspendCall(continuation) { fetchStreams(addon, type, id) }

/** Streams of an item from every installed addon, cached, one load per key in flight. */
class MediaSourceRepository(@JvmField val addons: AddonService, @JvmField val hub: AddonHub) {
    @JvmField val inFlight = ConcurrentHashMap<String, Any?>()
    @JvmField val cache = ExpiringCache(20 * 60_000L, 100)
}

class FetchStreamsTask(installed: List<*>, type: String, id: String, hub: AddonHub, completion: i10?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = streamsIssue()
}

class FetchResult(@JvmField val items: List<Any?>, @JvmField val details: Any?)

class CachedResult(@JvmField val items: List<Any?>, @JvmField val details: Any?, @JvmField val fetchedAt: Long)

class StreamRepository(@JvmField val api: AddonRepository)

/** Language tags: normalize = LanguageTags.normalizeTag. */
object LanguageCodes {
    @JvmStatic fun normalize(tag: String?): String? = tag?.let { LanguageTags.normalizeTag(it) }
}

/** The player's overlay panel. */
enum class PanelState { None }

interface PlaybackUiState {
    val status: Any?
}

class PlayingStatus private constructor() {
    companion object {
        @JvmField val INSTANCE = PlayingStatus()
    }
}

interface InteractionClock {
    fun lastInteractionTime(): Long
}
