package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import java.io.File

/** A stored value and when it was written; also called HealthRecord, CacheEntry, StoredValue. */
data class CachedEntry(val timestamp: Long, val content: String)

/** The app's key-value file store (also StorageBackend, PrefsStore): one file per key. */
class KeyValueStore(private val dir: File) {
    fun get(key: String): CachedEntry? = try {
        val json = Json.parseToJsonElement(File(dir, "$key.json").readText()).jsonObject
        CachedEntry(json.getValue("timestamp").jsonPrimitive.long, json.getValue("content").jsonPrimitive.content)
    } catch (e: Exception) {
        null
    }

    @Synchronized
    fun put(key: String, entry: CachedEntry) {
        dir.mkdirs()
        val file = File(dir, "$key.json")
        val temp = File(dir, "$key.json.tmp")
        temp.writeText(buildJsonObject { put("timestamp", entry.timestamp); put("content", entry.content) }.toString())
        temp.renameTo(file)
    }
}

/** A value kept in [store] under [key] (also PersistedValue): read back at creation, written on every update. */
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
            storage.put(key, CachedEntry(System.currentTimeMillis(), json.encodeToString(serializer, state.value)))
        }
    }

    fun asStateFlow(): StateFlow<T> = state
}
