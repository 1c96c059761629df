/*
 * Reads stateFlow once and calls ResultMapper.emit(flow) only if the value is non-empty. Case 0
 * checks the list itself, case 1 its items, and any other case its entries.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class NonEmptyCheckLambda(
    val flow: EmitTarget,
    val stateFlow: MutableState<Any?>,
    val caseIndex: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        val value = stateFlow.value
        val hasItems = when (caseIndex.toInt()) {
            0 -> !(value as List<*>).isEmpty()
            1 -> !(value as ItemListState).items.isEmpty()
            else -> !(value as ItemState).entries.isEmpty()
        }
        if (hasItems) {
            ResultMapper.emit(flow)
        }
    }
}
