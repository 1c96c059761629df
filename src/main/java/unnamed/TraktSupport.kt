package unnamed

import app.zaldebex.core.trakt.DeviceCode
import app.zaldebex.core.trakt.TraktToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// The Trakt client's requests, poll results and scrobble items, and the sign-in's repository and states.

object HttpRequests {
    /** POSTs body as JSON with headers; the status and the body text, whatever the status. */
    @JvmStatic
    suspend fun post(client: OkHttpClient, url: String, body: String, headers: Map<String, String>): Pair<Int, String> =
        withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType()))
            headers.forEach { (name, value) -> request.header(name, value) }
            client.newCall(request.build()).execute().use { it.code to it.body!!.string() }
        }
}

/** A reply with a status the caller does not accept. */
class HttpStatusException(val url: String, val status: Int) : RuntimeException("HTTP $status from $url")

// What one token poll gave.
object Pending
object Expired
object Rejected
object SlowDown
data class TokenReceived(val token: TraktToken)

/** A scrobble action; action is the last part of its path. */
enum class PlaybackCommand(val action: String) {
    START("start"),
    PAUSE("pause"),
    STOP("stop"),
}

/** What is scrobbled: an episode when season and episode are set, else a movie. */
data class ScrobbleItem(val imdb: String?, val season: Int?, val episode: Int?)

/** Builds the scrobble target of a video. */
class SyncTarget private constructor() {
    companion object {
        /** From a video id: "tt1:2:3" is season 2, episode 3 of tt1, and "tt1" is tt1 alone; the id tells, not the type. */
        fun create(type: String, id: String): ScrobbleItem {
            val parts = id.split(':')
            return ScrobbleItem(parts[0], parts.getOrNull(1)?.toIntOrNull(), parts.getOrNull(2)?.toIntOrNull())
        }
    }
}

// The sign-in's states, as the sign-in screen shows them.
object NoAuthState
data class CodeShown(val deviceCode: DeviceCode)
object AuthSuccess
data class AuthError(val message: String)

/**
 * The Trakt sign-in (also the graph's trakt): the client id and secret and the token live in
 * settings, baseUrl is the API's address, authState the sign-in's state and pollJob the running
 * device-code poll.
 */
class TraktAuthRepository(
    @JvmField val httpClient: OkHttpClient,
    @JvmField val scope: CoroutineScope,
    /** The settings, where the token and the client id and secret are kept. */
    @JvmField val settings: SettingsRepository,
    @JvmField var baseUrl: String,
) {
    @JvmField val authState = MutableStateFlow<Any?>(null)
    @JvmField val stateView: StateFlow<Any?> = authState.asStateFlow()
    @JvmField var pollJob: Job? = null

    fun clientId(): String? = settings.state.value.traktClientId

    fun clientSecret(): String? = settings.state.value.traktClientSecret
}
