package unnamed

import app.zaldebex.core.addon.AddonRepository
import app.zaldebex.core.addon.InstalledAddon
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Names that the streams and player cases of the lambda groups call (AddonFetchCoroutine 8 and
// 11-13, SuspendTaskLambda 9-10), with just the members those cases call.

/** One addon's streams, for a caller that passes its continuation. */
fun AddonRepository.fetchFromAddon(addon: InstalledAddon, type: String, id: String, continuation: Continuation<Any?>): Any? =
    suspendCall(continuation) { fetchStreams(addon, type, id) }

/** Language tags: normalize = LanguageTags.normalizeTag. */
object LanguageCodes {
    @JvmStatic fun normalize(tag: String?): String? = tag?.let { LanguageTags.normalizeTag(it) }
}

/** The player's overlay panel. */
enum class PanelState { None }

/** The player's playing state, as the overlay's auto-hide compares it. */
object PlayingStatus {
    @JvmField val INSTANCE: LoadingState = PlayingState
}

interface InteractionClock {
    fun lastInteractionTime(): Long
}
