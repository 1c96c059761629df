package unnamed

// The sites' names for the file cache record and store (KeyValueStore, CachedEntry).

/** A cache record: when it was saved, and its payload. */
typealias HealthRecord = CachedEntry

typealias PrefsStore = KeyValueStore

val CachedEntry.savedAtMs: Long get() = timestamp

val CachedEntry.payload: String get() = content

fun KeyValueStore.readCacheEntry(key: String): CachedEntry? = get(key)

fun KeyValueStore.writeCacheEntry(key: String, entry: CachedEntry) = put(key, entry)

val <T> PersistentStore<T>.prefs: KeyValueStore get() = storage

/** FmhySnapshot's constructor, callable with named arguments. */
fun snapshotOf(fetchedAtMs: Long, sites: List<app.zaldebex.core.fmhy.FmhySite>, stale: Boolean) = FmhySnapshot(fetchedAtMs, sites, stale)
