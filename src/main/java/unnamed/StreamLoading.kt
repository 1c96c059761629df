@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package unnamed

import app.zaldebex.core.addon.AddonRepository
import app.zaldebex.core.addon.AddonStream
import app.zaldebex.core.addon.InstalledAddon
import app.zaldebex.core.addon.Video
import java.util.Locale
import java.util.regex.Matcher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// The ranker's results, its per-addon fetcher and the stream loading around it.

/** The streams of one title or episode from all addons, when they were fetched, and what failed. */
class StreamsResult(@JvmField val streams: List<AddonStreamEntry>, @JvmField val details: List<String>, @JvmField val fetchedAt: Long)

/** One fetch from all addons: the streams and a line for each addon that failed. */
class FetchResult(val items: List<AddonStreamEntry>, val details: List<String>)

/** The ranker's per-addon stream fetcher: each addon gets [timeout] ms (SuspendTaskLambda case 9). */
class AddonHub(@JvmField val repository: AddonRepository) {
    @JvmField val timeout = 15_000L
}

/** The installed addons that stream loads ask. */
class InstalledAddons(@JvmField val store: ItemStore)

/**
 * Streams of type/id from every installed addon that serves them, each asked through
 * SuspendTaskLambda case 9; an addon that fails or times out gives a line in details.
 */
@Suppress("FunctionName")
fun FetchStreamsTask(installed: List<*>, type: String, id: String, hub: AddonHub, completion: Continuation<*>?): suspend (CoroutineScope) -> FetchResult = { scope ->
    val addons = installed.map { it as InstalledAddon }.filter { AddonSupport.supportsResource(it, "stream", type, id) }
    val results = addons.map { addon -> scope.async { SuspendTaskLambda(hub, addon, type, id, 9).invoke(scope) as Result<List<*>> } }.awaitAll()
    val items = ArrayList<AddonStreamEntry>()
    val details = ArrayList<String>()
    addons.forEachIndexed { index, addon ->
        results[index].onSuccess { streams -> streams.forEach { items.add(AddonStreamEntry(addon, it as AddonStream)) } }
            .onFailure { details.add("${addon.manifest.name}: ${it.message ?: it.javaClass.simpleName}") }
    }
    FetchResult(items, details)
}

/** StreamRanker.loadStreams' task for a key not in flight: the load of type/id from every addon (AddonFetchCoroutine kind 12), started at once. */
class KeyedTask(private val ranker: StreamRanker, private val type: String, private val id: String, private val key: String, kind: Byte) : (Any?) -> Any? {
    override fun invoke(inFlightKey: Any?): Any? =
        ranker.scope.async(block = AddonFetchCoroutine(ranker, type, id, key, null) as suspend CoroutineScope.() -> Any?)
}

/** A block that gives back a value at hand (a cache hit). */
class ValueBlock(private val value: Any?, completion: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = value
}

/** The long cache's loader: the streams of type/id. */
class CacheLoadBlock(private val ranker: StreamRanker, private val type: String, private val id: String, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = ranker.loadStreams(type, id, false).await()
}

/** Whose languages the ranking prefers: the device's. */
class ActiveProfile {
    fun current(): String = Locale.getDefault().language
}

/** Stands in for kotlin.text's private MatcherMatchResult (what Regex.find gives): a match and its group values. */
class MatcherMatchResult(private val matcher: Matcher, private val input: CharSequence) {
    fun groupValues(): List<String> = (0..matcher.groupCount()).map { matcher.group(it) ?: "" }
}

/** The ranker's sort key: the score of a (position, descriptor) pair. */
class KeySelector(kind: Byte) : (Any?) -> Any? {
    override fun invoke(pair: Any?): Any? = ((pair as Pair<*, *>).second as SourceDescriptor).score
}

/** Orders by the selector's value, highest first. */
class SelectorComparator(private val selector: (Any?) -> Any?, kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = compareValues(selector(b) as Comparable<Any>?, selector(a) as Comparable<Any>?)
}

/** Loads the next episode's streams ahead, so they are cached when it starts. */
class NextEpisodePrefetcher(private val ranker: StreamRanker) {
    suspend fun prefetch(request: PlaybackRequest, next: Video) {
        runCatching { ranker.loadStreams(request.type, next.id, false).await() }
    }
}
