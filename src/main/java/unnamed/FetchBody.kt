package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** GETs url with the given headers and returns the body; a status outside 2xx throws. */
suspend fun OkHttpClient.fetchBody(url: String, headers: Map<String, String>): String {
    val builder = Request.Builder().url(url)
    for ((name, value) in headers) builder.header(name, value)
    val call = newCall(builder.build())
    return withContext(Dispatchers.IO) {
        call.execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} for $url")
            response.body!!.string()
        }
    }
}
