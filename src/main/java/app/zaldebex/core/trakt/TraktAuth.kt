package app.zaldebex.core.trakt

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import unnamed.ApiHttpClient
import unnamed.Expired
import unnamed.HttpRequests
import unnamed.HttpStatusException
import unnamed.JsonCodec
import unnamed.JsonSetup
import unnamed.Pending
import unnamed.PlaybackCommand
import unnamed.Rejected
import unnamed.ResponsePair
import unnamed.RuntimeUtils
import unnamed.ScrobbleItem
import unnamed.SlowDown
import unnamed.Tracked

/**
 * Minimal Trakt Device-Auth + Scrobble HTTP client.
 */
class TraktAuth(
    val httpClient: ApiHttpClient,
    val clientId: String,
    val clientSecret: String,
    apiUrl: String,
) {

    // Trailing-Slash entfernen, damit die Pfade sauber angehängt werden.
    val baseUrl = apiUrl.trimEnd('/')

    val json: JsonCodec = RuntimeUtils.createJson(JsonSetup(14.toByte()))

    /**
     * Every request carries API version 2 and the client id. The Bearer header is added only when
     * a token is passed, so the device-code calls go out without one.
     */
    fun buildHeaders(token: String?): Map<String, String> = buildMap {
        put("trakt-api-version", "2")
        put("trakt-api-key", clientId)
        if (token != null) put("Authorization", "Bearer $token")
    }

    // --- Device-Code request ---
    suspend fun requestDeviceCode(): DeviceCode {
        val response = HttpRequests.post(
            httpClient,
            "$baseUrl/oauth/device/code",
            buildJsonObject { put("client_id", clientId) }.toString(),
            buildHeaders(token = null),
        ) as ResponsePair
        val status = (response.first as Number).toInt()
        val body = response.second as String
        // Any non-2xx status throws with the URL and status, and the body is not decoded.
        if (status !in 200..299) throw HttpStatusException("$baseUrl/oauth/device/code", status)
        return json.decode(body, DeviceCode.serializer()) as DeviceCode
    }

    // --- Device-Code polling: holt den Access-Token nach der Zustimmung ---
    // 200 liefert den Token, 400/404/409/410/418/429 werden auf Poll-Ergebnisse
    // abgebildet, jeder andere Status wirft eine Exception.
    suspend fun requestToken(deviceCode: String): Any {
        // The polling body includes the client secret, while the device-code request sends only
        // the client id.
        val body = buildJsonObject {
            put("code", deviceCode)
            put("client_id", clientId)
            put("client_secret", clientSecret)
        }.toString()

        val response = HttpRequests.post(
            httpClient,
            "$baseUrl/oauth/device/token",
            body,
            buildHeaders(token = null),
        ) as ResponsePair
        val status = (response.first as Number).toInt()
        val text = response.second as String

        // Only a 200 body is decoded. The return type is Any, so callers must check which of the
        // result objects came back.
        return when (status) {
            200 -> Tracked(json.decode(text, TraktToken.`$serializer`.INSTANCE) as TraktToken)
            400 -> Pending
            404, 409, 410 -> Expired
            418 -> Rejected
            429 -> SlowDown
            else -> throw HttpStatusException("$baseUrl/oauth/device/token", status)
        }
    }

    // --- Scrobble (start/pause/stop) ---
    suspend fun scrobble(
        action: PlaybackCommand,
        accessToken: String,
        item: ScrobbleItem,
        progressPercent: Double,
    ) {
        val body = buildJsonObject {
            fun setIds(imdb: String?): JsonObject = buildJsonObject {
                putJsonObject("ids") { put("imdb", imdb) }
            }
            when {
                // A request is sent as an episode only when both season and episode are set. A
                // season without an episode is sent as a movie.
                item.season != null && item.episode != null -> {
                    // The show is identified by the same imdb id as the item. A null imdb is
                    // written as a JSON null.
                    put("show", setIds(item.imdb))
                    putJsonObject("episode") {
                        put("season", item.season)
                        put("number", item.episode)
                    }
                }
                else -> {
                    put("movie", setIds(item.imdb))
                }
            }
            // Out-of-range progress is clamped, so 104.2 is sent as 100.0 and -3.0 as 0.0.
            put("progress", progressPercent.coerceIn(0.0, 100.0))
        }.toString()

        val response = HttpRequests.post(
            httpClient,
            "$baseUrl/scrobble/${action.action}",
            body,
            buildHeaders(token = accessToken),
        ) as ResponsePair
        val status = (response.first as Number).toInt()
        if (status !in 200..299 && status != 409) {
            // 409 wird wie ein Erfolg behandelt, alles andere ist ein Fehler.
            throw HttpStatusException("$baseUrl/scrobble/${action.action}", status)
        }
    }
}

/** The player's name for the Trakt client. */
typealias TraktApi = TraktAuth
