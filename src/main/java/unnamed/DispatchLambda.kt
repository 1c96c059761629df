/*
 * A suspend callback that picks one of four behaviours from caseIndex. Case 0 collects an event
 * stream into a setter over a scoped state. Case 1 forwards the argument to a sink. Case 2 hides a
 * visible flag after 4 seconds. Any other value runs the host's effect context and then clears the
 * view's composition-context tag.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.MutableState

import app.zaldebex.tv.R

class DispatchLambda(
    var first: Any?,
    val second: Any?,
    val caseIndex: Byte,
) : suspend (Any?) -> Unit {

    /**
     * Builds the case-1 variant: only second is used, and first stays null.
     */
    constructor(sink: ValueSink) : this(null, sink, 1)

    override suspend fun invoke(arg: Any?) {
        when (caseIndex.toInt()) {
            0 -> {
                val state = second as ScopedState
                val setter = ValueSetter(state, 3)
                val events = first as EventStream
                events.collectInto(setter)
            }
            1 -> {
                val sink = second as ValueSink
                sink.deliver(arg)
            }
            2 -> {
                val visible = first as MutableState<Boolean>
                // Both conditions are checked once, before the 4000 ms delay. If the display state
                // starts suppressing auto-hide during the wait, the flag is still set to false.
                if (visible.value && !((second as MutableState<*>).value as DisplayState).suppressAutoHide) {
                    kotlinx.coroutines.delay(4000L)
                    visible.value = false
                }
            }
            else -> {
                val host = first as CompositionHost
                val view = second as View
                try {
                    ContextRunner.runWith(host.effectContext, ViewCompositionContext(2, null, 0))
                } finally {
                    // Runs even when runWith throws. The tag is cleared only while it still refers
                    // to this host, so a view now tied to another host keeps its tag.
                    if (ViewTags.compositionContextOf(view) === host) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
            }
        }
    }
}
