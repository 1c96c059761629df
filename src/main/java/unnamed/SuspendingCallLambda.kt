/*
 * Each call wraps state and the caller's coroutine context in a new ScopedState and runs delegate
 * with it. caseIndex is stored but unused.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SuspendingCallLambda(
    val delegate: suspend (ScopedState) -> Unit,
    val state: MutableState<Any?>,
    val caseIndex: Byte,
) : suspend (CoroutineScope) -> Unit {

    // Every variant runs the delegate in the same way.
    override suspend fun invoke(scope: CoroutineScope) {
        val scopedState = ScopedState(state, scope.coroutineContext)
        delegate(scopedState)
    }
}
