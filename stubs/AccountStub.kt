// Stand-in for the account service that the library import signs in to (not rebuilt): answers
// POST /api/datastoreGet on loopback with the library items of a known auth key, from
// account-library.json; an unknown key gets 401.
package stubs

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetSocketAddress

class AccountStub(dataFile: File = File("stubs/account-library.json")) : AutoCloseable {
    private val accounts = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/api/datastoreGet") { exchange ->
            val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
            val items = accounts[request["authKey"]?.jsonPrimitive?.content]
            val (status, body) = if (items == null) 401 to """{"error":"unknown auth key"}"""
            else 200 to buildJsonObject { put("result", items) }.toString()
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
