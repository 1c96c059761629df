package unnamed

import app.zaldebex.core.library.LibraryEntry
import app.zaldebex.core.settings.AppSettings
import app.zaldebex.core.stremio.StremioLibraryItem
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** The user's settings, persisted as "settings.v1" and read back at the next start. */
class SettingsRepository(store: KeyValueStore) {
    @JvmField
    val stored = PersistentStore(store, "settings.v1", settingsSerializer, defaultSettings())

    val state: StateFlow<AppSettings> = stored.state

    fun update(transform: (AppSettings) -> AppSettings) = stored.update(transform)
}

@Suppress("UNCHECKED_CAST")
val settingsSerializer = AppSettings.`$serializer`.INSTANCE as KSerializer<AppSettings>

/** The settings that an empty record decodes to. */
fun defaultSettings(): AppSettings = Json.decodeFromString(settingsSerializer, "{}")

@Suppress("UNCHECKED_CAST")
val libraryEntrySerializer = LibraryEntry.`$serializer`.INSTANCE as KSerializer<LibraryEntry>

@Suppress("UNCHECKED_CAST")
val stremioItemSerializer = StremioLibraryItem.`$serializer`.INSTANCE as KSerializer<StremioLibraryItem>

/** What the player reports as watched. */
data class WatchProgressEntry(
    val id: String,
    val type: String,
    val name: String,
    val poster: String?,
    val lastVideoId: String?,
    val positionMs: Long,
    val durationMs: Long,
)

/** The saved titles with their watch positions, persisted as "library.v1". */
class LibraryRepository(store: KeyValueStore) {
    private val stored = PersistentStore(store, "library.v1", ListSerializer(libraryEntrySerializer), emptyList())

    val entries: StateFlow<List<LibraryEntry>> = stored.state

    /** The player's progress goes into the library entry of its title. */
    fun save(progress: WatchProgressEntry) = stored.update { list ->
        val entry = LibraryEntry(progress.id, progress.type, progress.name, progress.poster, progress.lastVideoId,
            progress.positionMs, progress.durationMs, System.currentTimeMillis(),
            list.firstOrNull { it.id == progress.id }?.origin ?: "local")
        listOf(entry) + list.filter { it.id != progress.id }
    }

    /** Adds the entries whose ids are not known yet; returns how many were new. */
    fun addNew(added: List<LibraryEntry>): Int {
        var count = 0
        stored.update { list ->
            val known = list.mapTo(HashSet()) { it.id }
            val fresh = added.filter { known.add(it.id) }
            count = fresh.size
            list + fresh
        }
        return count
    }
}

/**
 * Imports the library and watch positions of the account service. mode "authKey": the input is
 * the account's auth key and the items are fetched from [baseUrl]; mode "json": the input is the
 * exported item list itself.
 */
class LibraryImporter(private val http: OkHttpClient, private val library: LibraryRepository, var baseUrl: String) {
    private val json = Json { ignoreUnknownKeys = true }

    fun importLibrary(input: String, mode: String): Int {
        val items = when (mode) {
            "authKey" -> json.decodeFromJsonElement(ListSerializer(stremioItemSerializer),
                json.parseToJsonElement(fetch(input)).jsonObject["result"]?.jsonArray ?: throw IOException("No library in the response"))
            "json" -> json.decodeFromString(ListSerializer(stremioItemSerializer), input)
            else -> throw IllegalArgumentException("Unknown import mode: $mode")
        }
        return library.addNew(items.map {
            LibraryEntry(it.itemId, it.itemType, it.itemName, it.posterUrl, it.lastVideoId, it.positionMs, it.durationMs,
                it.lastWatchedMs ?: 0L, "stremio")
        })
    }

    private fun fetch(authKey: String): String {
        if (authKey.isEmpty()) throw IllegalArgumentException("Enter an auth key")
        val body = buildJsonObject { put("authKey", authKey); put("collection", "libraryItem"); put("all", true) }
        val request = Request.Builder().url("$baseUrl/api/datastoreGet")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Sign-in failed (HTTP ${response.code})")
            return response.body!!.string()
        }
    }
}

sealed class ImportStatus(val message: String)
class ImportSucceeded(message: String) : ImportStatus(message)
class ImportFailed(message: String) : ImportStatus(message)
