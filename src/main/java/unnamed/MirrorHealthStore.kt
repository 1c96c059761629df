package unnamed

import app.zaldebex.core.fmhy.FmhyRepository
import app.zaldebex.core.fmhy.Feature
import app.zaldebex.core.fmhy.FmhySite
import app.zaldebex.core.fmhy.Rating
import app.zaldebex.core.mirror.ProbeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Site list with cached mirror-health probes and ranking.
 *
 * Probe results persist in [KeyValueStore] under "mirror-health.v1".
 * [rankSites] weighs the user's language preferences and quality signals —
 * dual-audio sites get a bonus when the first preferred language is not
 * English, 4K labels rank higher — penalizes slow mirrors and drops sites
 * whose mirrors are all dead.
 */
class MirrorHealthStore(
    private val siteSource: FmhyRepository,
    val prober: MirrorProber,
    prefs: KeyValueStore,
    private val scope: CoroutineScope
) {

    private val state = MutableStateFlow(MirrorState(emptyList(), false, false, null, 0L, 0))
    val stateFlow: StateFlow<MirrorState> = state.asStateFlow()

    val healthStore = PersistentStore(
        prefs,
        "mirror-health.v1",
        ListSerializer(ProbeResult.serializer()),
        emptyList()
    )
    @JvmField
    val probes = ProbeCache().apply { put(healthStore.state.value) }

    var listener: (() -> Unit)? = null

    /** Probes the given sites' mirrors in the background unless a refresh is already running. */
    fun refresh(sites: List<FmhySite>, force: Boolean) {
        // A call during a running refresh is ignored, even with force.
        if (state.value.loading) return
        state.update { it.copy(loading = true, error = null) }
        scope.launch {
            for (site in sites) {
                if (force || site.urls.any { probes[it] == null }) {
                    probeAndPersist(site)
                }
            }
        }.invokeOnCompletion { state.update { it.copy(loading = false) } }
    }

    /** Filter and rank sites for the query's language/type preferences. */
    fun rankSites(query: SiteQuery): List<RankedSite> {
        // True only when the first preferred language, without its region subtag, is not English:
        // "pt-BR" gives "pt" and true, "en-US" gives false, an empty list gives false.
        val wantDual = query.languages.firstOrNull()
            ?.let { (LanguageTags.normalizeTag(it) ?: it).substringBefore('-') } !in setOf(null, "en")
        return state.value.sites
            .filter { query.type == null || it.kind == query.type }
            .mapNotNull { site ->
                val langIndex = query.languages.indexOfFirst { LanguageTags.isSameLanguage(it, site.language) }
                val base: Double = when {
                    // Sites in no preferred language are kept only if English.
                    query.languages.isEmpty() || langIndex == 0 -> 1_000.0
                    langIndex > 0 -> 400.0
                    site.language == "en" -> 300.0
                    else -> return@mapNotNull null
                }
                var score = base + when (site.rating) {
                    Rating.TOP -> 300.0
                    Rating.RECOMMENDED -> 200.0
                    Rating.NONE -> 100.0
                }
                if (Feature.POPUP_FREE in site.features) score += 40.0
                if (Feature.AD_TOGGLE in site.features) score += 25.0
                if (Feature.UHD_4K in site.features) score += 30.0
                if (Feature.DUAL_AUDIO in site.features && wantDual) score += 100.0

                val mirrorProbes = site.urls.mapNotNull { probes[it] }
                val bestMirror = mirrorProbes.filter { it.alive }
                    .minByOrNull { it.latencyMs ?: Long.MAX_VALUE }
                if (bestMirror != null) {
                    // Latency costs one point per 20 ms, capped at 100: 600 ms costs 30. A live
                    // mirror without latency costs the full 100.
                    score -= minOf((bestMirror.latencyMs ?: 2000L) / 20.0, 100.0)
                    RankedSite(site, bestMirror.finalUrl ?: bestMirror.url, score)
                } else if (mirrorProbes.size == site.urls.size) {
                    null // every mirror dead
                } else {
                    score -= 10.0 // not yet probed
                    // Some mirror still lacks a probe here, so this lookup always finds one.
                    RankedSite(site, site.urls.first { probes[it] == null }, score)
                }
            }
            .sortedByDescending { it.score }
    }

    /** Probe one site's mirrors immediately, folding the results into the cache. */
    suspend fun probeAndPersist(site: FmhySite): List<ProbeResult> {
        val results = coroutineScope {
            // Mirrors are probed in parallel. If any probe throws, nothing from this site is
            // cached.
            site.urls.map { url -> async { prober.probe(url) } }.awaitAll()
        }
        probes.put(results)
        healthStore.state.update { probes.snapshot() }
        val now = System.currentTimeMillis()
        healthStore.storage.put(
            healthStore.key,
            CacheEntry(now, Json.encodeToString(healthStore.serializer, healthStore.state.value))
        )
        // Bumped so observers re-rank even though the site list itself is unchanged.
        state.update { it.copy(healthVersion = it.healthVersion + 1) }
        return results
    }

    val progress = MutableStateFlow(MirrorCheckProgress(0, 0))

    /** Loads the site list into the state: the cache while it is fresh unless [force], else the sources. */
    fun load(force: Boolean) {
        if (state.value.loading) return
        state.update { it.copy(loading = true, error = null) }
        scope.launch {
            try {
                val snapshot = siteSource.loadSites(force)
                @Suppress("UNCHECKED_CAST")
                val sites = snapshot.sites as List<FmhySite>
                state.update { it.copy(sites, loading = false, stale = snapshot.stale, fetchedAtMs = snapshot.fetchedAtMs) }
            } catch (e: SitesUnavailableException) {
                state.update { it.copy(loading = false, error = e.message) }
            }
        }
    }

    /**
     * The mirror health check (SuspendTaskLambda case 8): probes every mirror of the loaded sites
     * in batches of 40, counting the batches in [progress], then persists the results.
     */
    suspend fun checkMirrors() {
        val urls = state.value.sites.flatMap { it.urls }.distinct()
        progress.value = MirrorCheckProgress(0, (urls.size + 39) / 40)
        SuspendTaskLambda(urls, this).invoke(null)
        state.update { it.copy(healthVersion = it.healthVersion + 1) }
    }
}
