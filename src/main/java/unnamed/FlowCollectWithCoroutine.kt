/*
 * Passes the scope, state, handler and context unchanged to handleGesture in the receiving event
 * scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

private suspend fun EventScope.FlowCollectWithCoroutine(
    scope: CoroutineScope,
    state: GestureState,
    handler: GestureHandler,
    context: GestureContext,
) {
    handleGesture(scope, state, handler, context)
}
