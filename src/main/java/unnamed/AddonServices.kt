package unnamed

import app.zaldebex.core.addon.AddonRepository
import app.zaldebex.core.addon.AddonStream
import app.zaldebex.core.addon.CatalogDef
import app.zaldebex.core.addon.InstalledAddon
import app.zaldebex.core.addon.Meta
import app.zaldebex.core.settings.AppSettings
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

// The addon side of the app: installing addons, and the catalog, search, meta and stream lookups
// over the installed addons. fetchBody is in FetchBody.kt.

/** Runs block for a caller that passes its continuation (the lambda groups' `call(args, this)`). */
fun suspendCall(continuation: Continuation<Any?>, block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(continuation)

/** Fetches an installed addon's manifest again; the id of an installed addon is its manifest URL. */
fun AddonRepository.getAddon(id: String, continuation: Continuation<Any?>): Any? = suspendCall(continuation) { fetchManifest(id) }

/** Installs addons and looks addons up by id. */
class AddonService(@JvmField val repository: AddonRepository, @JvmField val store: ItemStore, private val settings: SettingsRepository) {
    /**
     * Installs the addon whose manifest is at url, replacing an installed one with the same URL; its
     * manifest URL joins the settings' addon URLs once, so it is installed again at the next start.
     */
    fun install(url: String, continuation: Continuation<Any?>): Any? = suspendCall(continuation) {
        val addon = try {
            repository.fetchManifest(url)
        } catch (e: IllegalArgumentException) {
            // okhttp refuses the URL itself: the message is left out, so the user reads the
            // generic invalid-URL text.
            throw IllegalArgumentException()
        }
        store.setItems(store.installed.value.filter { it.manifestUrl != addon.manifestUrl } + addon, true)
        settings.update {
            if (addon.manifestUrl in it.addonUrls) it
            else AppSettings.copy(it, ArrayList(it.addonUrls + addon.manifestUrl), null, false, false, null, null, null, null, 511 and 1.inv())
        }
        addon
    }

    /** Installs the addons of urls, in order, as addonsFor finds them; one installed meanwhile is kept. */
    suspend fun installAll(urls: List<String>) {
        val before = store.installed.value.map { it.manifestUrl }
        val addons = addonsFor(urls)
        val found = addons.map { it.manifestUrl }
        store.setItems(addons + store.installed.value.filter { it.manifestUrl !in before && it.manifestUrl !in found }, true)
    }

    /**
     * The addons with these ids (manifest URLs), in order: an installed one as it is, any other
     * fetched; one that cannot be fetched is left out (AddonFetchCoroutine kinds 1 and 0).
     */
    suspend fun addonsFor(ids: List<String>): List<InstalledAddon> {
        val installed = LinkedHashMap<String, InstalledAddon>()
        for (addon in store.installed.value) installed[addon.manifestUrl] = addon
        @Suppress("UNCHECKED_CAST")
        return coroutineScope(AddonFetchCoroutine(ids, installed, this, null) as suspend CoroutineScope.() -> List<InstalledAddon>)
    }
}

/** One catalog of one installed addon: a row on Home. */
class CatalogSource(@JvmField val addon: InstalledAddon, @JvmField val catalog: CatalogDef) {
    fun key(): String = "${addon.manifestUrl}/${catalog.type}/${catalog.id}"

    fun title(): String = "${catalog.name ?: catalog.id} · ${addon.manifest.name}"
}

/** Kind 0: loads the first page of a catalog row. */
class CatalogLoadBlock(
    private val fetcher: CatalogFetcher,
    private val source: CatalogSource,
    completion: Continuation<Any?>?,
    private val kind: Byte
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        fetcher.repository.fetchCatalog(source.addon, source.catalog.type, source.catalog.id, emptyMap())
}

/** Starts one addon catalog's search in the searching scope, for InFlightRequests.load. */
class AddonSearchBlock(
    private val scope: CoroutineScope,
    private val repository: AddonRepository,
    private val addon: InstalledAddon,
    private val catalog: CatalogDef,
    private val query: String
) : () -> Deferred<Any?> {
    override fun invoke(): Deferred<Any?> = scope.async {
        repository.fetchCatalog(addon, catalog.type, catalog.id, mapOf("search" to query))
    }
}

/** Requests in flight by key: callers asking for the same key while it loads share its result. */
class InFlightRequests {
    private val inFlight = ConcurrentHashMap<String, Deferred<Any?>>()

    suspend fun load(key: String, start: () -> Deferred<Any?>): Any? {
        val request = inFlight.computeIfAbsent(key) { start() }
        try {
            return request.await()
        } finally {
            inFlight.remove(key, request)
        }
    }
}

/** Values by key that expire ttlMs after they were stored; at most maxEntries, oldest out first. */
class ExpiringCache(private val ttlMs: Long, private val maxEntries: Int) {
    private class Entry(val value: Any?, val storedAt: Long)

    private val entries = LinkedHashMap<String, Entry>()
    private val locks = ConcurrentHashMap<String, Mutex>()

    @Synchronized
    fun get(key: String): Any? {
        val entry = entries[key] ?: return null
        if (System.currentTimeMillis() - entry.storedAt > ttlMs) {
            entries.remove(key)
            return null
        }
        return entry.value
    }

    @Synchronized
    fun put(key: String, value: Any?) {
        entries.remove(key)
        entries[key] = Entry(value, System.currentTimeMillis())
        while (entries.size > maxEntries) entries.remove(entries.keys.first())
    }

    suspend fun load(key: String, loader: suspend () -> Any?): Any? =
        get(key) ?: locks.computeIfAbsent(key) { Mutex() }.withLock { get(key) ?: loader().also { put(key, it) } }

    /** The stored value, or loader's result stored; one load runs per key at a time. */
    fun getOrLoad(key: String, loader: suspend () -> Any?, continuation: Continuation<Any?>): Any? = suspendCall(continuation) { load(key, loader) }
}

/** Catalog rows, search results and metas from the installed addons (AppGraph.fetcher). */
class CatalogFetcher(@JvmField val addonStore: ItemStore, @JvmField val repository: AddonRepository) {
    @JvmField val catalogCache = ExpiringCache(10 * 60_000L, 100)
    @JvmField val metaCache = ExpiringCache(30 * 60_000L, 200)

    /** The meta from the first installed addon that serves metas for type and id; kept a while. */
    suspend fun fetch(type: String, id: String): Meta? = metaCache.load("$type/$id") { loadMeta(type, id) } as Meta?

    /** fetch for a caller that passes its continuation. */
    fun fetchMeta(type: String, id: String, continuation: Continuation<Any?>): Any? =
        metaCache.getOrLoad("$type/$id", { loadMeta(type, id) }, continuation)

    private suspend fun loadMeta(type: String, id: String): Meta? {
        val addon = addonStore.installed.value.firstOrNull { AddonSupport.supportsResource(it, "meta", type, id) }
            ?: throw NoSuchElementException("No addon serves meta for $type $id")
        return repository.fetchMeta(addon, type, id)
    }
}

/** The streams that the installed addons have for one item. */
class ResolvedStream(@JvmField val streams: List<AddonStream>)

/** One stream of a ResolvedStream. */
class StreamEntry(@JvmField val stream: AddonStream) {
    /** The player opens direct URLs only. */
    val playable: Boolean get() = stream.url != null

    fun name(): String = stream.name ?: stream.title ?: ""
}

/** The streams of an item from every installed addon that serves them (AppGraph.resolver). */
class StreamLookup(private val ranker: StreamRanker) {
    /** The ranker's streams of the item, fetched and cached there; an addon that fails adds none. */
    fun resolve(id: String, type: String, force: Boolean): Deferred<Any?> = ranker.scope.async {
        ResolvedStream(ranker.loadStreams(type, id, force).await().streams.map { it.stream })
    }

    fun entries(stream: ResolvedStream): List<StreamEntry> = stream.streams.map { StreamEntry(it) }
}

/** Deferred.await for a caller that passes its continuation. */
fun Deferred<*>.await(continuation: Continuation<Any?>): Any? = suspendCall(continuation) { await() }
