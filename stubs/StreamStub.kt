// Stand-in for a stream addon and the media it points at (not rebuilt): answers the addon's
// manifest, stream, subtitles and meta requests on loopback from stream-addon.json ("{base}" in a
// URL becomes this server), serves any media/*.wav as one second of silence and media/*.vtt as a
// small subtitle; every other media path gets 404, so one listed stream always fails.
package stubs

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder

class StreamStub(dataFile: File = File("stubs/stream-addon.json")) : AutoCloseable {
    private val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"
    val manifestUrl: String get() = "$baseUrl/manifest.json"

    /** Paths asked for, in order. */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests.add(path)
            val parts = path.removePrefix("/").removeSuffix(".json").split('/')
            val (status, type, body) = when {
                path == "/manifest.json" -> Triple(200, "application/json", data.getValue("manifest").toString().toByteArray())
                parts[0] == "media" && path.endsWith(".wav") -> Triple(200, "audio/wav", silence())
                parts[0] == "media" && path.endsWith(".vtt") -> Triple(200, "text/vtt", "WEBVTT\n\n00:00.000 --> 00:01.000\nHello\n".toByteArray())
                parts.size == 3 && parts[0] in setOf("stream", "subtitles", "meta") -> {
                    val table = mapOf("stream" to "streams", "subtitles" to "subtitles", "meta" to "metas").getValue(parts[0])
                    val id = java.net.URLDecoder.decode(parts[2], "UTF-8")
                    val found = data.getValue(table).jsonObject[id]
                    val key = if (parts[0] == "stream") "streams" else parts[0]
                    val json = buildJsonObject { if (found != null) put(key, found) }.toString().replace("{base}", baseUrl)
                    Triple(200, "application/json", json.toByteArray())
                }
                else -> Triple(404, "text/plain", "not found".toByteArray())
            }
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    /** One second of 8 kHz 16-bit mono silence as a WAV file. */
    private fun silence(): ByteArray {
        val samples = ByteArray(16000)
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples.size).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples.size)
        return ByteArrayOutputStream().apply { write(header.array()); write(samples) }.toByteArray()
    }

    override fun close() = server.stop(0)
}
