package unnamed

import app.zaldebex.core.addon.AddonStream
import app.zaldebex.core.sources.`SourceHealth$Stats`

/** How each source fared, by [SourceKeys.keyOf]; read and written under its lock. */
class SourceHealthTracker {
    @JvmField val entries = HashMap<String, `SourceHealth$Stats`>()

    @Synchronized
    fun snapshot(): Map<String, `SourceHealth$Stats`> = HashMap(entries)
}

/** The graph's source health: the ranker's tracker and its store "source-health.v1". */
class SourceHealthRepository(@JvmField val tracker: SourceHealthTracker, @JvmField val store: PersistentStore<Map<String, `SourceHealth$Stats`>>)

/** A source is known by its URL, else by its torrent hash. */
object SourceKeys {
    @JvmStatic
    fun keyOf(stream: AddonStream): String = stream.url ?: stream.infoHash ?: ""
}

/** The source list's entry for a ranked source. */
fun sourceOptionOf(source: SourceDescriptor, index: Int, health: SourceHealthTracker): SourceOption {
    val stats = synchronized(health) { health.entries[SourceKeys.keyOf(source.entry.stream)] }
    return SourceOption(index, source.title(), stats?.failures ?: 0)
}
