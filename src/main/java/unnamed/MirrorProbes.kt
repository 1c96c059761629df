package unnamed

import app.zaldebex.core.fmhy.ContentKind
import app.zaldebex.core.fmhy.FmhySite
import app.zaldebex.core.mirror.ProbeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

fun MirrorState.copy(
    sites: List<FmhySite> = this.sites,
    loading: Boolean = this.loading,
    stale: Boolean = this.stale,
    error: String? = this.error,
    fetchedAtMs: Long = this.fetchedAtMs,
    healthVersion: Int = this.healthVersion,
): MirrorState = MirrorState(sites, loading, stale, error, fetchedAtMs, healthVersion)

/**
 * Probes one mirror: a GET that follows redirects. The mirror is alive when it answers below 400;
 * the latency is the time to the answer's headers, finalUrl where the redirects ended.
 */
class MirrorProber(private val client: OkHttpClient) {
    suspend fun probe(url: String): ProbeResult = withContext(Dispatchers.IO) {
        val started = System.nanoTime()
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val latencyMs = (System.nanoTime() - started) / 1_000_000
                ProbeResult(url, response.code < 400, latencyMs, response.request.url.toString(), System.currentTimeMillis())
            }
        } catch (e: IOException) {
            ProbeResult(url, false, null, null, System.currentTimeMillis())
        } catch (e: IllegalArgumentException) {
            ProbeResult(url, false, null, null, System.currentTimeMillis())
        }
    }
}

/** The latest probe of each mirror URL. */
class ProbeCache {
    private val byUrl = LinkedHashMap<String, ProbeResult>()

    @Synchronized
    fun put(results: List<ProbeResult>) {
        for (result in results) byUrl[result.url] = result
    }

    @Suppress("UNCHECKED_CAST")

    @Synchronized
    operator fun get(url: String): ProbeResult? = byUrl[url]


    @Synchronized
    fun snapshot(): List<ProbeResult> = byUrl.values.toList()
}

/** A site that the ranking keeps: the mirror to open and the site's score. */
data class RankedSite(@JvmField val site: FmhySite, @JvmField val url: String, @JvmField val score: Double)

/** What the ranking asks for: preferred languages, first most wanted, and a kind of site or null for all. */
data class SiteQuery(val languages: List<String>, val type: ContentKind?)

/** How far the mirror health check has come, in batches of 40 mirrors. */
data class MirrorCheckProgress(val completedBatches: Int, val totalBatches: Int)
