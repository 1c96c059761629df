package app.zaldebex.trakt

import app.zaldebex.core.settings.AppSettings
import app.zaldebex.core.trakt.TraktAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.KeyValueStore
import unnamed.SettingsRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.AuthError
import unnamed.AuthSuccess
import unnamed.HttpStatusException
import unnamed.PlaybackCommand
import unnamed.ScrobbleItem
import unnamed.TraktAuthRepository
import unnamed.TraktSyncLambda
import unnamed.startDeviceCodeFlow

/** The device-code polling outcomes and the scrobble rules, against the stand-in. */
class TraktTest {
    companion object {
        /**
         * The companion holds a single process for the class, since JUnit builds a new instance
         * for each test and an instance field would start one process per test.
         */
        private val stub = TraktStandIn()
        private val http = OkHttpClient()

        @JvmStatic
        @AfterClass
        fun stop() = stub.close()
    }

    private val auth = TraktAuth(http, "client-1", "secret-1", stub.url)

    private fun repository() = TraktAuthRepository(
        http,
        CoroutineScope(Dispatchers.IO),
        SettingsRepository(KeyValueStore(createTempDir())).apply { update { AppSettings(192, null, null, false, false, null, null, "client-1", "secret-1", null) } },
        stub.url,
    )

    /** Runs one sign-in; the token polls it made. */
    private fun signIn(repository: TraktAuthRepository): List<List<String>> {
        stub.requests()
        runBlocking { startDeviceCodeFlow(repository, auth) }
        // Only the token polls are kept; the device-code request is left out of the count.
        return stub.requests().filter { it[1] == "/oauth/device/token" }
    }

    @Test
    fun pendingAndFailedPollsKeepPollingUntilTheToken() {
        stub.device(interval = 0)
        // A 400 and a 500 both keep the flow polling, so there are three polls in all and the
        // third, a 200, yields the token.
        stub.replies("/oauth/device/token", 400, 500, 200)
        val repository = repository()
        stub.requests()
        runBlocking { startDeviceCodeFlow(repository, auth) }
        val requests = stub.requests()
        assertEquals(AuthSuccess, repository.authState.value)
        val token = repository.settings.state.value.traktToken!!
        assertTrue(token.accessToken, token.accessToken.startsWith("access-"))
        assertTrue(token.refreshToken!!.startsWith("refresh-"))
        // The device-code request sends the client id only, each poll the secret too; neither carries a bearer.
        assertEquals(listOf("/oauth/device/code", "/oauth/device/token", "/oauth/device/token", "/oauth/device/token"), requests.map { it[1] })
        assertEquals("""{"client_id":"client-1"}""", requests[0][4])
        assertEquals("""{"code":"device-1","client_id":"client-1","client_secret":"secret-1"}""", requests[1][4])
        // Field 2 is the trakt-api-key header and field 3 is Authorization, which is empty on
        // every sign-in request.
        assertTrue(requests.all { it[2] == "client-1" && it[3] == "" })
    }

    @Test
    fun slowDownWaitsOneSecondLonger() {
        stub.device(interval = 0)
        // The interval is 0, so any gap of at least a second between the 429 poll and the next can
        // only come from the slow-down handling.
        stub.replies("/oauth/device/token", 429, 200)
        val repository = repository()
        val polls = signIn(repository)
        assertEquals(AuthSuccess, repository.authState.value)
        assertEquals(2, polls.size)
        val gap = polls[1][0].toLong() - polls[0][0].toLong()
        assertTrue("waited $gap ms", gap >= 1000)
    }

    @Test
    fun expiredRejectedAndFailedSignInsEndWithAMessage() {
        stub.device(interval = 0)
        // Statuses 410, 404 and 409 all count as an expired code, and 418 as access denied. Each
        // of them stops the flow after exactly one poll, with no token saved.
        for ((status, message) in listOf(410 to "The code expired, try again", 404 to "The code expired, try again",
            409 to "The code expired, try again", 418 to "Access denied")) {
            stub.replies("/oauth/device/token", status)
            val repository = repository()
            assertEquals("after $status", 1, signIn(repository).size)
            assertEquals(AuthError(message), repository.authState.value)
            assertNull(repository.settings.state.value.traktToken)
        }
        // A failed device-code request ends at once.
        stub.replies("/oauth/device/code", 503)
        val failed = repository()
        assertEquals(0, signIn(failed).size)
        assertEquals(AuthError("HTTP 503 from ${stub.url}oauth/device/code"), failed.authState.value)
        // Pending until the code's time runs out.
        stub.device(interval = 1, expiresIn = 1)
        stub.replies("/oauth/device/token", 400, 400)
        val timedOut = repository()
        assertEquals(1, signIn(timedOut).size)
        assertEquals(AuthError("The code expired, try again"), timedOut.authState.value)
    }

    @Test
    fun scrobbleSendsTheEpisodeOrTheMovie() {
        stub.requests()
        runBlocking {
            // "tt1:2:3" is sent as show tt1, season 2, episode 3. The progress values show
            // clamping: 104.2 goes out as 100.0 and −3.0 as 0.0.
            TraktSyncLambda(auth, PlaybackCommand.START, "token-1", "series", "tt1:2:3", 50.0).invoke(this)
            TraktSyncLambda(auth, PlaybackCommand.STOP, "token-1", "movie", "tt9", 104.2).invoke(this)
            TraktSyncLambda(auth, PlaybackCommand.PAUSE, "token-1", "series", "tt1:2", -3.0).invoke(this)
        }
        val requests = stub.requests()
        assertEquals(listOf("/scrobble/start", "/scrobble/stop", "/scrobble/pause"), requests.map { it[1] })
        assertTrue(requests.all { it[2] == "client-1" && it[3] == "Bearer token-1" })
        assertEquals("""{"show":{"ids":{"imdb":"tt1"}},"episode":{"season":2,"number":3},"progress":50.0}""", requests[0][4])
        assertEquals("""{"movie":{"ids":{"imdb":"tt9"}},"progress":100.0}""", requests[1][4])
        // A season without an episode goes as the movie.
        assertEquals("""{"movie":{"ids":{"imdb":"tt1"}},"progress":0.0}""", requests[2][4])
    }

    @Test
    fun scrobbleConflictCountsAsDoneOtherStatusesThrow() {
        val item = ScrobbleItem("tt9", null, null)
        // Three replies are queued. The 409 answers the first scrobble, which returns normally.
        // The first 500 makes the second scrobble throw. The last 500 is met by TraktSyncLambda,
        // which must not throw.
        stub.replies("/scrobble/start", 409, 500, 500)
        runBlocking { auth.scrobble(PlaybackCommand.START, "token-1", item, 10.0) }
        val error = runCatching { runBlocking { auth.scrobble(PlaybackCommand.START, "token-1", item, 10.0) } }.exceptionOrNull()
        assertEquals(500, (error as HttpStatusException).status)
        // The player's scrobble never sees the failure.
        runBlocking { TraktSyncLambda(auth, PlaybackCommand.START, "token-1", "movie", "tt9", 10.0).invoke(this) }
    }
}
