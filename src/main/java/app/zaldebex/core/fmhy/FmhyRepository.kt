package app.zaldebex.core.fmhy

import kotlinx.coroutines.CancellationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import unnamed.DefaultSites
import unnamed.FmhyParser
import unnamed.FmhySnapshot
import unnamed.SectionClassifier
import unnamed.CacheEntry
import okhttp3.OkHttpClient
import unnamed.ListSource
import unnamed.SingleSource
import unnamed.SiteSource
import unnamed.SitesUnavailableException
import unnamed.KeyValueStore
import unnamed.fetchBody
import unnamed.prepareForParsing
import unnamed.snapshotOf as FmhySnapshot

// Fetches the FMHY site list from its sources, caches the parsed result,
// and provides a snapshot with a stale flag.
class FmhyRepository(
    private val httpClient: OkHttpClient,
    private val cache: KeyValueStore
) {
    private val defaultSites: List<SiteSource> = DefaultSites.all

    /**
     * Cached payloads and fetched data with extra fields still decode.
     */
    private val json: Json = Json { ignoreUnknownKeys = true }

    // Serializer for the cached site list.
    private val sitesSerializer = ListSerializer(FmhySite.serializer())

    // Fetches both URLs of a single source and combines the sites parsed from each.
    suspend fun fetchSiteList(source: SiteSource): List<FmhySite> {
        when (source) {
            is ListSource -> {
                val current = httpClient.fetchBody(source.currentUrl(), emptyMap())
                val fallback = httpClient.fetchBody(source.fallbackUrl(), emptyMap())
                // Both fetches must succeed; a throw from either fails the whole source. Current
                // results come first and duplicates are kept.
                return FmhyParser.parseSites(current, SectionClassifier(29)) +
                        FmhyParser.parseSites(fallback, SectionClassifier(28))
            }
            is SingleSource -> {
                val current = httpClient.fetchBody(source.currentUrl(), emptyMap())
                val fallback = httpClient.fetchBody(source.fallbackUrl(), emptyMap())
                return FmhyParser.parseSites(current.prepareForParsing(), SectionClassifier(29)) +
                        FmhyParser.parseSites(fallback.prepareForParsing(), SectionClassifier(28))
            }
        }
    }

    // Loads the site snapshot. Uses the persisted cache while it is under 24 hours old;
    // falls back to it if all network sources fail. Throws SitesUnavailableException
    // only when every source fails and nothing is cached.
    suspend fun loadSites(forceRefresh: Boolean): FmhySnapshot {
        // Read the persisted cache first.
        val existing: Pair<CacheEntry, List<FmhySite>>? =
            cache.get("fmhy.sites.v1")
                ?.let { record ->
                    runCatching { json.decodeFromString(sitesSerializer, record.content) }
                        .getOrNull()
                        ?.let { Pair(record, it) }
                }

        // Return the cached value if it is still fresh (< 24 hours).
        if (!forceRefresh && existing != null) {
            val ageMs = System.currentTimeMillis() - existing.first.timestamp
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. A savedAtMs later than now gives a negative age
            // and still counts as fresh.
            if (ageMs < 24 * 60 * 60 * 1000L) {
                return FmhySnapshot(
                    fetchedAtMs = existing.first.timestamp,
                    sites = existing.second,
                    stale = false
                )
            }
        }

        // Try each source in order.
        var lastError: Throwable? = null
        // The first source that yields sites wins, and later sources are never fetched. Only the
        // last failure is kept as the cause.
        for (source in defaultSites) {
            try {
                val sites = fetchSiteList(source)
                // An empty parse counts as a failure, so an empty list never overwrites a usable
                // cache.
                if (sites.isEmpty()) {
                    lastError = IllegalStateException("no sites parsed from $source")
                    continue
                }
                // The timestamp is taken after the fetch, so the freshness window starts when the
                // entry is written.
                val now = System.currentTimeMillis()
                cache.put(
                    "fmhy.sites.v1",
                    CacheEntry(now, json.encodeToString(sitesSerializer, sites))
                )
                return FmhySnapshot(fetchedAtMs = now, sites = sites, stale = false)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                lastError = e
            }
        }

        // All sources failed — return stale cache if available.
        if (existing != null) {
            // existing is null when the entry is absent or its payload fails to decode, so a
            // corrupt cache leads to the exception below.
            return FmhySnapshot(
                fetchedAtMs = existing.first.timestamp,
                sites = existing.second,
                stale = true
            )
        }

        // Nothing worked and there is no cache.
        throw SitesUnavailableException(
            "FMHY could not be loaded and nothing is cached",
            lastError
        )
    }
}
