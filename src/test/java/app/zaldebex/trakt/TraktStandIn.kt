package app.zaldebex.trakt

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/** Runs the Trakt stand-in (stubs/TraktStub.java) on loopback for the tests. */
class TraktStandIn : AutoCloseable {
    private val process = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "stubs/TraktStub.java")
        .redirectError(ProcessBuilder.Redirect.INHERIT).start()
    private val http = OkHttpClient()

    /** The base URL the app's setting points at. */
    val url: String = process.inputStream.bufferedReader().readLine()

    /** The next requests to path answer these statuses. */
    fun replies(path: String, vararg statuses: Int) = call("stub/replies$path", statuses.joinToString(" "))

    fun device(interval: Long, expiresIn: Long = 600) = call("stub/device?interval=$interval&expires_in=$expiresIn", "")

    /** The requests since the last call: millis, path, trakt-api-key, Authorization, body. */
    fun requests(): List<List<String>> = call("stub/requests", null).lines().filter { it.isNotEmpty() }.map { it.split('\t') }

    private fun call(path: String, body: String?): String {
        val request = Request.Builder().url(url + path)
        if (body != null) request.put(body.toRequestBody())
        return http.newCall(request.build()).execute().use { it.body!!.string() }
    }

    override fun close() {
        process.destroy()
    }
}
