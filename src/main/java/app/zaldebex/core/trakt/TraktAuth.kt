/*
 * Implements Trakt's device-code sign-in and scrobble calls on top of HttpRequests.post, which
 * returns a status and body pair. The caller first calls requestDeviceCode, then polls
 * requestToken with the returned device code until a token or a final result arrives. The access
 * token is then passed as a plain string to scrobble. Every request shares the headers from
 * buildHeaders, and only scrobble sends a bearer token.
 */
package app.zaldebex.core.trakt

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.OkHttpClient
import unnamed.Expired
import unnamed.HttpRequests
import unnamed.HttpStatusException
import unnamed.Pending
import unnamed.PlaybackCommand
import unnamed.Rejected
import unnamed.ScrobbleItem
import unnamed.SlowDown
import unnamed.TokenReceived

/**
 * Minimal Trakt Device-Auth + Scrobble HTTP client.
 */
class TraktAuth(
    val httpClient: OkHttpClient,
    val clientId: String,
    val clientSecret: String,
    apiUrl: String,
) {

    // The trailing slash is removed so that the paths append cleanly.
    val baseUrl = apiUrl.trimEnd('/')

    /**
     * Unknown fields in Trakt responses are skipped rather than failing the decode of DeviceCode
     * or TraktToken.
     */
    val json: Json = Json { ignoreUnknownKeys = true }

    /**
     * The API version and client id go on every call; Authorization is added only for a non-null
     * token, and the device endpoints pass null.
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
        )
        val status = response.first
        val body = response.second
        // The status is checked before decoding, so an error body never reaches the DeviceCode
        // decoder; the exception carries the URL and status.
        if (status !in 200..299) throw HttpStatusException("$baseUrl/oauth/device/code", status)
        return json.decodeFromString(DeviceCode.serializer(), body)
    }

    // --- Device-code polling: fetches the access token once the user has agreed ---
    // 200 gives the token, 400/404/409/410/418/429 map to poll results, and any other status
    // throws.
    suspend fun requestToken(deviceCode: String): Any {
        // Unlike the device-code request, token polling must also send the client secret next to
        // the device code.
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
        )
        val status = response.first
        val text = response.second

        return when (status) {
            // Only a 200 body is decoded as a TraktToken; every other status returns a result
            // object or throws without reading the body.
            200 -> TokenReceived(json.decodeFromString(TraktToken.`$serializer`.INSTANCE, text) as TraktToken)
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
            // Builds the nested {"ids":{"imdb":...}} object shared by the show and movie branches.
            fun setIds(imdb: String?): JsonObject = buildJsonObject {
                putJsonObject("ids") { put("imdb", imdb) }
            }
            when {
                // Both season and episode must be non-null to send an episode; with season 2 and a
                // null episode the item is sent as a movie.
                item.season != null && item.episode != null -> {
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
            // Progress is clamped, so 104.5 is sent as 100.0 and -3.0 as 0.0.
            put("progress", progressPercent.coerceIn(0.0, 100.0))
        }.toString()

        val response = HttpRequests.post(
            httpClient,
            "$baseUrl/scrobble/${action.action}",
            body,
            buildHeaders(token = accessToken),
        )
        val status = response.first
        if (status !in 200..299 && status != 409) {
            // 409 counts as a success; anything else is an error.
            throw HttpStatusException("$baseUrl/scrobble/${action.action}", status)
        }
    }
}
