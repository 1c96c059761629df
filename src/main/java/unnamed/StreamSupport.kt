package unnamed

import app.zaldebex.core.addon.AddonRepository
import app.zaldebex.core.addon.InstalledAddon
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// What the streams and player cases of the lambda groups call (AddonFetchCoroutine 8 and 11-13,
// SuspendTaskLambda 9-10), with just the members those cases call.

/** One addon's streams, for a caller that passes its continuation. */
fun AddonRepository.fetchFromAddon(addon: InstalledAddon, type: String, id: String, continuation: Continuation<Any?>): Any? =
    suspendCall(continuation) { fetchStreams(addon, type, id) }

/** The player's overlay panel. */
enum class PanelState { None }

interface InteractionClock {
    fun lastInteractionTime(): Long
}
