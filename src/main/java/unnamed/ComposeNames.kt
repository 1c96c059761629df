package unnamed

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Compose's MutableState under the name the activity's fields carry. */
interface z02 : MutableState<Any?>

class StateBox(state: MutableState<Any?>) : z02, MutableState<Any?> by state

/** composableLambdaInstance(key, tracked, block). */
@Suppress("UNCHECKED_CAST")
class bx(key: Int, tracked: Boolean, block: Any) :
    Function2<Composer, Int, Unit> by composableLambdaInstance(key, tracked, block) as Function2<Composer, Int, Unit>

object du {
    /** The hosts that a web route may open: the url's own host. */
    @JvmStatic
    fun I(url: String): Set<String> = setOfNotNull(Uri.parse(url).host?.lowercase()?.removePrefix("www."))

    /** Channel(capacity, onBufferOverflow); mask 4 leaves onUndeliveredElement out. */
    @JvmStatic
    fun a(capacity: Int, mask: Int, overflow: BufferOverflow): Channel<Any?> =
        Channel(capacity, overflow)

    /** emitAll(channel), for a caller that passes its continuation. */
    @JvmStatic
    fun w(collector: FlowCollector<Any?>, channel: ReceiveChannel<Any?>, consume: Boolean, continuation: i10): Any? =
        suspendCall(continuation) { collector.emitAll(channel) }
}
