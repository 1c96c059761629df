package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

object du {
    /** Channel(capacity, onBufferOverflow); mask 4 leaves onUndeliveredElement out. */
    @JvmStatic
    fun a(capacity: Int, mask: Int, overflow: BufferOverflow): Channel<Any?> =
        Channel(capacity, overflow)

    /** emitAll(channel), for a caller that passes its continuation. */
    @JvmStatic
    fun w(collector: FlowCollector<Any?>, channel: ReceiveChannel<Any?>, consume: Boolean, continuation: i10): Any? =
        suspendCall(continuation) { collector.emitAll(channel) }
}
