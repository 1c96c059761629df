package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.zaldebex.core.addon.CatalogDef
import app.zaldebex.core.addon.CatalogExtra
import app.zaldebex.core.addon.Meta
import app.zaldebex.core.addon.MetaPreview
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

// The view models of the addon screens: addons (install), Home's catalog rows, search, details.

/**
 * A MutableStateFlow with the update the lambda groups call: updateState sets the value (a null
 * expected value sets it unconditionally).
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class StateCell<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
    fun updateState(expectedState: Any?, newState: T): Boolean {
        if (expectedState == null) {
            value = newState
            return true
        }
        @Suppress("UNCHECKED_CAST")
        return compareAndSet(expectedState as T, newState)
    }
}


@Suppress("UNCHECKED_CAST")
private fun CoroutineScope.start(block: Any) = launch(block = block as suspend CoroutineScope.() -> Unit)

/** An outcome message shown after an install. */
class SuccessMessage(@JvmField val text: String)

class ErrorMessage(@JvmField val text: String)

/** Installs addons by manifest URL (AddonFetchCoroutine kind 10). */
class AddonsViewModel(@JvmField val graph: AppGraph) : ViewModel() {
    /** Null, a SuccessMessage or an ErrorMessage. */
    @JvmField val message = StateCell<Any?>(null)

    fun install(url: String) {
        viewModelScope.start(AddonFetchCoroutine(this, url, null))
    }
}

/** A row of Home: the items of one addon catalog, loading until they arrive or failed. */
data class CatalogRow(val key: String, val title: String, val items: List<MetaPreview>, val loading: Boolean, val failed: Boolean)

data class CatalogsState(val rows: List<CatalogRow>, val loading: Boolean)

/** Home: one row per catalog of every installed addon (AddonCatalogTask kinds 11 and 12). */
class CatalogsViewModel(@JvmField val graph: AppGraph) : ViewModel() {
    @JvmField val state = StateCell(CatalogsState(emptyList(), true))

    init {
        // Catalogs that need an extra (a search query, say) have no rows of their own.
        @Suppress("UNCHECKED_CAST")
        val sources = graph.addonStore.installed.value.flatMap { addon ->
            (addon.manifest.catalogs as List<CatalogDef>)
                .filter { catalog -> (catalog.extra as List<CatalogExtra>).none { it.isRequired } }
                .map { CatalogSource(addon, it) }
        }
        state.value = CatalogsState(sources.map { CatalogRow(it.key(), it.title(), emptyList(), true, false) }, false)
        for (source in sources) {
            viewModelScope.start(AddonCatalogTask(this, source, null, 11.toByte()))
        }
    }

    /** Loads an item's meta ahead of its details, when it gets focus. */
    fun prefetch(preview: MetaPreview) {
        viewModelScope.start(AddonCatalogTask(this, preview, null, 12.toByte()))
    }
}

/** Fields, for MediaHelpersKt's SearchScreen. */
data class SearchState(
    @JvmField val query: String,
    @JvmField val results: List<MetaPreview> = emptyList(),
    @JvmField val loading: Boolean = false
) {
    companion object {
        /** The state with query replaced; bit 4 of mask marks it loading. */
        @JvmStatic
        fun copyWithQuery(state: SearchState, query: String, mask: Int): SearchState =
            state.copy(query = query, loading = mask and 4 != 0)
    }
}

/** Search over every installed addon's search catalogs (AddonCatalogTask kinds 18 and 1). */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel(@JvmField val graph: AppGraph) : ViewModel() {
    @JvmField val state = StateCell(SearchState(""))
    private val queries = MutableStateFlow("")

    init {
        @Suppress("UNCHECKED_CAST")
        val search = AddonCatalogTask(this, null, 18.toByte()) as suspend (String) -> SearchState
        viewModelScope.launch {
            queries.mapLatest(search).collect { state.value = it }
        }
    }

    fun onQueryChange(query: String) {
        state.value = state.value.copy(query = query)
        queries.value = query
    }
}

/** How many playable streams the details' item has, and the first one's title. */
data class StreamSummary(val count: Int, val type: String, val title: String?, val loading: Boolean)

/** The details screen's state: the meta once loaded, or the load's error (fields, for MediaHelpersKt's MetaLoader). */
data class MetaState(
    @JvmField val meta: Meta? = null,
    @JvmField val loading: Boolean = true,
    @JvmField val error: String? = null,
    @JvmField val streamSummary: StreamSummary? = null
) {
    val details: Meta? get() = meta
}


/** Details of one item: its meta (episodes included) and its stream count (AddonCatalogTask kind 7). */
class MetaViewModel(@JvmField val graph: AppGraph, @JvmField val item: DetailsRoute) : ViewModel() {
    @JvmField val state = StateCell(MetaState())

    init {
        load()
    }

    fun load() {
        state.value = state.value.copy(loading = true, error = null)
        viewModelScope.launch {
            // The state is read after the fetch, so a stream count that arrived meanwhile stays.
            try {
                val meta = graph.fetcher.fetch(item.type, item.id)
                state.value = state.value.copy(meta = meta, loading = false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.value = state.value.copy(loading = false, error = e.message)
            }
        }
        viewModelScope.start(AddonCatalogTask(this, item.type, null, 7.toByte()))
    }
}

