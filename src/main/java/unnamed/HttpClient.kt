package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** The app's client for text bodies over okhttp. */
class HttpClient(@JvmField val okHttp: OkHttpClient)

/** GETs url with the headers and returns the body; throws on a non-2xx answer. */
suspend fun HttpClient.fetchBody(url: String, headers: Map<String, String>): String = withContext(Dispatchers.IO) {
    val request = Request.Builder().url(url)
    for ((name, value) in headers) request.header(name, value)
    okHttp.newCall(request.build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
        response.body!!.string()
    }
}
