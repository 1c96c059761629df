@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** androidx.lifecycle.ViewModel under the name the view models extend. */
abstract class PlaybackBase : ViewModel()

/** A read-only StateFlow, as the Java view models hold one. */
interface StateFlowView : StateFlow<Any?>

/** MutableStateFlow and its read-only view. */
object StateFlows {
    @JvmStatic
    fun create(initial: Any?): MutableStateFlow<Any?> = MutableStateFlow(initial)

    @JvmStatic
    fun readOnly(flow: StateFlow<Any?>): StateFlowView = object : StateFlowView, StateFlow<Any?> by flow {}
}
