/*
 * Emits the accumulator's value for the flow lambda, then recomputes it after each signal on the
 * channel and emits only values that differ from the last one emitted.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollectCoroutine(
        collector: FlowCollector<Any?>,
        flow: () -> Any?,
) {
    var accumulator = Accumulator()
    accumulator.defaultManager = ActionManager()
    var channel = Channel<Any?>(capacity = 1)
    try {
        var lastValue = accumulator.collectValue(channel, flow)
        collector.emit(lastValue)
        // This loop has no exit, so control leaves it only through an exception, which the catch
        // block handles.
        while (true) {
            channel.receive()
            val next = accumulator.collectValue(channel, flow)
            if (next != lastValue) {
                collector.emit(next)
                lastValue = next
            }
        }
    } catch (cause: Throwable) {
        (accumulator.defaultManager as Manager?)?.attach(channel)
        val manager = accumulator.defaultManager as Manager?
        if (manager == null) {
            error("Called dispose on a manager that has been disposed of")
        }
        manager.dispose()
        accumulator.defaultManager = null
        throw cause
    }
}
