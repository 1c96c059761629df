package unnamed

import android.view.View

import app.zaldebex.tv.R

class DispatchLambda(
    var first: Any?,
    val second: Any?,
    val caseIndex: Byte,
) : suspend (Any?) -> Unit {

    /**
     * Used for case 1, where only the sink is set and the first slot stays null.
     */
    constructor(jn: ValueSink) : this(null, jn, 1)

    override suspend fun invoke(arg: Any?) {
        when (caseIndex.toInt()) {
            0 -> {
                val y = second as ScopedState
                val mn = ValueSetter(y, 3)
                val p = first as EventStream
                p.collectInto(mn)
            }
            1 -> {
                val jn = second as ValueSink
                jn.deliver(arg)
            }
            2 -> {
                val p = first as MutableValue<Boolean>
                // Hides after 4000 ms only when the flag is set and the display state does not
                // suppress auto-hide.
                if (p.value && !((second as MutableValue<*>).value as DisplayState).suppressAutoHide) {
                    kotlinx.coroutines.delay(4000L)
                    p.value = false
                }
            }
            else -> {
                val p = first as CompositionHost
                val view = second as View
                try {
                    // The tag cleanup runs in finally, so it happens even when runWith throws or
                    // is cancelled.
                    ContextRunner.runWith(p.effectContext, ViewCompositionContext(2, null, 0))
                } finally {
                    // Clears the tag only while it still refers to this host, so a tag set by
                    // another owner is kept.
                    if (ViewTags.compositionContextOf(view) === p) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
            }
        }
    }
}
