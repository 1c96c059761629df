package app.zaldebex.core.addon

import app.zaldebex.core.addon.named.InstalledAddon
import app.zaldebex.core.addon.named.Meta
import app.zaldebex.core.addon.named.Video
import java.net.URLEncoder
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import unnamed.InFlightRequests
import unnamed.fetchBody

// Fetches manifests, catalogs, meta, streams and subtitles
// from a Stremio-compatible addon over HTTP.
class AddonRepository(private val client: OkHttpClient) {

    /**
     * Ignoring unknown keys lets addons send fields the wrapper classes lack without the decode
     * failing.
     */
    private val json: Json = Json { ignoreUnknownKeys = true }

    /** Catalog searches in flight, keyed by addon, catalog and query (SuspendTaskLambda case 0). */
    val searchRequests = InFlightRequests()

    suspend fun fetchCatalog(
        addon: InstalledAddon,
        type: String,
        id: String,
        extra: Map<String, String>
    ): List<MetaPreview> {
        // Example: extra {"search": "star wars"} gives "/search=star%20wars", placed between the
        // id and ".json"; an empty map adds nothing.
        val extraPart = if (extra.isEmpty()) {
            ""
        } else {
            "/" + extra.map { (k, v) -> encodeUrlComponent(k) + "=" + encodeUrlComponent(v) }.joinToString("&")
        }
        val body = requestResource(addon, "catalog", type, id, extraPart)
        val wrapper = json.decodeFromString<`AddonClient$Metas`>(body)
        return wrapper.metas
    }

    suspend fun requestResource(
        addon: InstalledAddon,
        resource: String,
        type: String,
        id: String,
        suffix: String
    ): String {
        // Strip the query string, the trailing /manifest.json and trailing slashes from the manifest URL.
        val base = addon.manifestUrl
            .substringBefore("?")
            .removeSuffix("/manifest.json")
            .trimEnd('/')
        val path = "$base/$resource/${encodeUrlComponent(type)}/${encodeUrlComponent(id)}$suffix.json"
        return client.fetchBody(path, emptyMap())
    }

    suspend fun fetchManifest(url: String): InstalledAddon {
        // Replace stremio:// scheme with https://
        val httpUrl = url.trim().replaceFirst(Regex("^stremio://"), "https://")
        val body = client.fetchBody(httpUrl, emptyMap())
        val manifest = json.decodeFromString<AddonManifest>(body)
        return InstalledAddon(manifestUrl = httpUrl, manifest = manifest)
    }

    suspend fun fetchMeta(addon: InstalledAddon, type: String, id: String): Meta? {
        val body = requestResource(addon, "meta", type, id, "")
        val response = json.decodeFromString<`AddonClient$MetaResponse`>(body)
        // A reply without a meta object yields null instead of an error.
        val raw = response.meta ?: return null
        // Copy the meta, filling each video's missing title from its name.
        val videos = raw.videos.map { v ->
            Video(
                id = v.id,
                title = v.title ?: v.name,
                name = v.name,
                number = v.number,
                season = v.season,
                episode = v.episode,
                released = v.released,
                thumbnail = v.thumbnail,
                overview = v.overview
            )
        }
        return Meta(
            id = raw.id,
            type = raw.type,
            name = raw.name,
            poster = raw.poster,
            background = raw.background,
            logo = raw.logo,
            description = raw.description,
            releaseInfo = raw.releaseInfo,
            imdbRating = raw.imdbRating,
            genres = raw.genres,
            runtime = raw.runtime,
            videos = videos
        )
    }

    suspend fun fetchStreams(addon: InstalledAddon, type: String, id: String): List<AddonStream> {
        val body = requestResource(addon, "stream", type, id, "")
        val wrapper = json.decodeFromString<`AddonClient$Streams`>(body)
        return wrapper.streams
    }

    suspend fun fetchSubtitles(addon: InstalledAddon, type: String, id: String): List<AddonSubtitle> {
        val body = requestResource(addon, "subtitles", type, id, "")
        val wrapper = json.decodeFromString<`AddonClient$Subtitles`>(body)
        return wrapper.subtitles
    }

    /**
     * URLEncoder writes spaces as '+', which a path would take literally; a literal plus in the
     * input is already %2B by then, so the replace changes only spaces.
     */
    companion object {
        // Percent-encodes a single URL component, with spaces as %20.
        fun encodeUrlComponent(s: String): String =
            URLEncoder.encode(s, "UTF-8").replace("+", "%20")
    }
}
