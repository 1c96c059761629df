package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// What TraktViewModel reads besides the sign-in. The catalog and the selection are written from
// its calls alone: no screen shows them yet.

/** The graph's catalog: its state. */
class CatalogHolder {
    @JvmField val state: StateFlow<Any?> = MutableStateFlow<Any?>(emptyList<Any?>()).asStateFlow()
}

/**
 * The selection: store holds it as key and position pairs and selection shows it; items is the
 * list rebuilt from source's entries.
 */
class SelectionRepository {
    @JvmField val store = SelectionStore()
    @JvmField val selection: StateFlow<Any?> = store.state.asStateFlow()
    @JvmField val source = SelectionSource()
    @JvmField val items = MutableStateFlow<Any?>(emptyList<Any?>())

    fun buildList(entries: List<*>): ArrayList<Any?> = ArrayList(entries)
}

class SelectionStore {
    @JvmField val state = MutableStateFlow<Any?>(emptyList<Any?>())

    fun update(edit: (Any?) -> Any?) = state.update(edit)
}

class SelectionSource {
    @JvmField val entries = MutableStateFlow<Any?>(emptyList<Any?>())
}

/** Kind 0: the selection with key at position, replacing an earlier position of key. */
class SelectionEdit(@JvmField val key: String, @JvmField val position: Int, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(selection: Any?): Any? =
        (selection as List<*>).filterNot { (it as Pair<*, *>).first == key } + (key to position)
}

/** TraktViewModel's start-up block; kind 29 publishes the catalog, the selection and the sign-in state into its states. */
class TraktViewModelStartBlock(
    @JvmField val model: TraktViewModel,
    completion: Continuation<*>?,
    @JvmField val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { model.catalogView.collect { model.itemsState.value = it } }
        scope.launch { model.selectionView.collect { model.selectedState.value = it } }
        model.authSourceView.collect { model.authState.value = it }
    }
}
