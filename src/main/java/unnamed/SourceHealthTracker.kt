package unnamed

import app.zaldebex.core.addon.AddonStream
import app.zaldebex.core.sources.`SourceHealth$Stats`

/** How each source fared, by [SourceKeys.keyOf] (also SourceHealthStore); read and written under its lock. */
class SourceHealthTracker {
    @JvmField val entries = HashMap<String, `SourceHealth$Stats`>()

    /** entries under the controller's name. */
    val stats: HashMap<String, `SourceHealth$Stats`> get() = entries

    @Synchronized
    fun snapshot(): Map<String, `SourceHealth$Stats`> = HashMap(entries)

    companion object {
        @JvmStatic
        fun keyFor(stream: AddonStream) = SourceKeys.keyOf(stream)
    }
}

/** The graph's source health: the ranker's tracker (also stats) and its store "source-health.v1" (also persisted). */
class SourceHealthRepository(@JvmField val tracker: SourceHealthTracker, @JvmField val store: PersistentStore<Map<String, `SourceHealth$Stats`>>) {
    @JvmField val stats = tracker
    @JvmField val persisted = store
}

/** A source is known by its URL, else by its torrent hash. */
object SourceKeys {
    @JvmStatic
    fun keyOf(stream: AddonStream): String = stream.url ?: stream.infoHash ?: ""
}

/** SourceKeys under the listener's name. */
object SourceHealthKeys {
    @JvmStatic
    fun keyOf(stream: AddonStream) = SourceKeys.keyOf(stream)
}

/** The source list's entry for a ranked source. */
fun sourceOptionOf(source: SourceDescriptor, index: Int, health: SourceHealthTracker): SourceOption {
    val stats = synchronized(health) { health.entries[SourceKeys.keyOf(source.entry.stream)] }
    return SourceOption(index, source.title(), stats?.failures ?: 0)
}
