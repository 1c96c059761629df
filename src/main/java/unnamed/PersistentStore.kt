package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.io.File

/** A stored value and when it was written. */
data class CacheEntry(val timestamp: Long, val content: String)

/**
 * The app's key-value file store: ValueHolder's file store
 * (kind 22), one file per key, its modification time the entry's timestamp.
 */
class KeyValueStore(dir: File) {
    private val files = ValueHolder(dir)

    fun get(key: String): CacheEntry? = files.readEntry(key)

    fun put(key: String, entry: CacheEntry) = files.writeEntry(key, entry)
}

/** A value kept in [storage] under [key]: read back at creation, written on every update. */
class PersistentStore<T>(
    @JvmField val storage: KeyValueStore,
    @JvmField val key: String,
    @JvmField val serializer: KSerializer<T>,
    initial: T,
) {
    private val json = Json { ignoreUnknownKeys = true }

    @JvmField
    val state: MutableStateFlow<T> = MutableStateFlow(
        storage.get(key)?.let { runCatching { json.decodeFromString(serializer, it.content) }.getOrNull() } ?: initial,
    )

    fun update(transform: (T) -> T) {
        synchronized(this) {
            state.update(transform)
            storage.put(key, CacheEntry(System.currentTimeMillis(), json.encodeToString(serializer, state.value)))
        }
    }

    fun asStateFlow(): StateFlow<T> = state
}
