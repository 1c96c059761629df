package unnamed

import app.zaldebex.core.settings.AppSettings
import app.zaldebex.core.trakt.TraktAuth
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Requests the device code and polls [traktClient] for a token in a
 * coroutine, mapping each outcome onto [repository]'s auth state.
 */
suspend fun CoroutineScope.startDeviceCodeFlow(repository: TraktAuthRepository, traktClient: TraktAuth) {
    // Any failure requesting the device code ends the flow at once, and a null error message falls
    // back to a generic text.
    val deviceCode = try {
        traktClient.requestDeviceCode()
    } catch (error: Throwable) {
        repository.authState.value = AuthError(error.message ?: "Trakt unavailable")
        return
    }

    repository.authState.value = CodeShown(deviceCode)

    // The poll interval and the expiry arrive in seconds.
    var intervalMillis = deviceCode.interval * 1000L
    // Expiry uses the wall clock, e.g. an expiresIn of 600 ends polling 600000 ms from now.
    val expiresAtMillis = System.currentTimeMillis() + deviceCode.expiresIn * 1000L

    while (System.currentTimeMillis() < expiresAtMillis) {
        // The first poll also waits one full interval.
        delay(intervalMillis)

        // A request that throws is treated like a pending one and polled again.
        when (val result = runCatching { traktClient.requestToken(deviceCode.code) }.getOrNull()) {
            is TokenReceived -> {
                val settings = repository.settings
                // The token goes into the settings, where the scrobbles read it.
                settings.update { AppSettings.copy(it, null, null, false, false, null, null, null, result.token, 255) }
                repository.authState.value = AuthSuccess
                return
            }
            // Each slow-down reply lengthens every later wait by one second, e.g. 5000 ms becomes
            // 6000 ms.
            SlowDown -> intervalMillis += 1_000L
            Rejected -> {
                repository.authState.value = AuthError("Access denied")
                return
            }
            Expired -> {
                repository.authState.value = AuthError("The code expired, try again")
                return
            }
            Pending, null -> Unit
        }
    }

    // Reached when time runs out with no final answer.
    repository.authState.value = AuthError("The code expired, try again")
}

/** The device-code poll as a coroutine block, launched by TraktViewModel.refreshAuth on the repository's scope. */
class TraktDevicePollCoroutine(
    @JvmField val repository: TraktAuthRepository,
    @JvmField val traktClient: TraktAuth,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.startDeviceCodeFlow(repository, traktClient)
}
