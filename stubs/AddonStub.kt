// Stand-in addon server: serves the addons of stubs/addons.json on loopback, each
// under /<key>/: manifest.json, and catalog, meta, stream and subtitles resources computed from
// the data (catalog pages of pageSize items, genre, search and skip extras); /backdrop.png is the
// image that a meta's background or poster names. Unknown paths get 404.
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class AddonStub private constructor(private val server: HttpServer, private val data: JsonObject) : AutoCloseable {
    /** The paths asked for, in order (query strings left out). */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    val base: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    /** The manifest URL of the addon under key ("movies", "series"). */
    fun manifestUrl(key: String) = "$base/$key/manifest.json"

    override fun close() = server.stop(0)

    private fun respond(path: String): String? {
        val parts = path.trim('/').split('/')
        val addon = data["addons"]!!.jsonObject[parts[0]]?.jsonObject ?: return null
        if (parts.size == 2 && parts[1] == "manifest.json") return addon["manifest"].toString()
        if (parts.size !in 4..5 || !parts.last().endsWith(".json")) return null
        val resource = parts[1]
        val type = parts[2]
        val id = decode(if (parts.size == 4) parts[3].removeSuffix(".json") else parts[3])
        val extra = if (parts.size == 5) extras(parts[4].removeSuffix(".json")) else emptyMap()
        val metas = addon["metas"]!!.jsonArray.map { it.jsonObject }
        return when (resource) {
            "catalog" -> catalog(addon, metas, type, id, extra)
            "meta" -> metas.firstOrNull { it.text("id") == id && it.text("type") == type }
                ?.let { meta -> buildJsonObject { put("meta", JsonObject(meta - "catalogs")) }.toString() }
            "stream" -> list("streams", addon["streams"]?.jsonObject?.get(id))
            "subtitles" -> list("subtitles", addon["subtitles"]?.jsonObject?.get(id))
            else -> null
        }
    }

    private fun catalog(addon: JsonObject, metas: List<JsonObject>, type: String, id: String, extra: Map<String, String>): String? {
        val declared = addon["manifest"]!!.jsonObject["catalogs"]!!.jsonArray.any { it.jsonObject.text("type") == type && it.jsonObject.text("id") == id }
        val members = metas.filter { meta -> meta.text("type") == type && meta["catalogs"]!!.jsonArray.any { it.jsonPrimitive.content == id } }
        // A declared catalog with no items in the data stands for a catalog whose server fails.
        if (!declared || members.isEmpty()) return null
        val pageSize = data["pageSize"]!!.jsonPrimitive.int
        val found = members
            .filter { meta -> extra["genre"]?.let { genre -> meta["genres"]?.jsonArray?.any { it.jsonPrimitive.content == genre } == true } ?: true }
            .filter { meta -> extra["search"]?.let { meta.text("name")!!.contains(it, ignoreCase = true) } ?: true }
            .drop(extra["skip"]?.toInt() ?: 0)
            .take(pageSize)
            .map { JsonObject(it - "catalogs" - "videos") }
        return buildJsonObject { put("metas", JsonArray(found)) }.toString()
    }

    private fun list(name: String, items: JsonElement?): String =
        buildJsonObject { put(name, items ?: JsonArray(emptyList())) }.toString()

    private fun JsonObject.text(key: String): String? = this[key]?.jsonPrimitive?.content

    private fun extras(segment: String): Map<String, String> =
        segment.split('&').filter { it.isNotEmpty() }.associate { pair -> decode(pair.substringBefore('=')) to decode(pair.substringAfter('=')) }

    /**
     * URLDecoder turns '+' into a space. Escaping it first keeps a literal plus in ids and extras.
     */
    private fun decode(text: String) = URLDecoder.decode(text.replace("+", "%2B"), "UTF-8")

    companion object {
        /** Starts the server on a free loopback port. */
        fun start(): AddonStub {
            val text = File("stubs/addons.json").readText()
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val stub = AddonStub(server, Json.parseToJsonElement(text).jsonObject)
            server.createContext("/") { exchange ->
                val path = exchange.requestURI.rawPath
                stub.requests.add(path)
                // Anything that throws while building the answer, such as a path with too few
                // segments or a missing field, is answered with the same 404 as an unknown path.
                // "{base}" in the data becomes this server's own address.
                val body = runCatching { stub.respond(path) }.getOrNull()?.replace("{base}", stub.base)
                val image = path == "/backdrop.png"
                val bytes = if (image) File("stubs/backdrop.png").readBytes() else (body ?: "{\"error\":\"not found\"}").toByteArray()
                exchange.responseHeaders.add("Content-Type", if (image) "image/png" else "application/json")
                exchange.sendResponseHeaders(if (body == null && !image) 404 else 200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
            return stub
        }
    }
}
