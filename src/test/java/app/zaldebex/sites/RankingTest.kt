/*
 * Checks the scores and chosen URLs that MirrorHealthStore.rankSites gives. No fetch or probe runs
 * first, because store() writes the site list and the probe results straight into the
 * KeyValueStore keys that the repository and the health store read. A fresh timestamp keeps the
 * site cache from being refetched. Because load(false) returns before the state is filled, the
 * helper blocks on stateFlow until a non-empty site list appears, and only then is ranking safe.
 */
package app.zaldebex.sites

import app.zaldebex.core.fmhy.ContentKind
import app.zaldebex.core.fmhy.Feature
import app.zaldebex.core.fmhy.FmhyRepository
import app.zaldebex.core.fmhy.FmhySite
import app.zaldebex.core.fmhy.Rating
import app.zaldebex.core.mirror.ProbeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import unnamed.CacheEntry
import unnamed.KeyValueStore
import unnamed.MirrorHealthStore
import unnamed.MirrorProber
import unnamed.SiteQuery

class RankingTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Every site built here is in the "Streaming Sites" category, and its kind is MOVIES_TV unless
     * one is given.
     */
    private fun site(name: String, language: String, rating: Rating, features: Set<Feature>, vararg urls: String, kind: ContentKind = ContentKind.MOVIES_TV) =
        FmhySite(name, urls.toList(), rating, features, "Streaming Sites", language, kind, arrayListOf<String>())

    private fun probe(url: String, alive: Boolean, latencyMs: Long?, finalUrl: String? = null) = ProbeResult(url, alive, latencyMs, finalUrl, 1L)

    /** A store whose cached site list and persisted probes are these. */
    private fun store(sites: List<FmhySite>, probes: List<ProbeResult>): MirrorHealthStore {
        val files = KeyValueStore(folder.root)
        val now = System.currentTimeMillis()
        files.put("fmhy.sites.v1", CacheEntry(now, Json.encodeToString(ListSerializer(FmhySite.serializer()), sites)))
        files.put("mirror-health.v1", CacheEntry(now, Json.encodeToString(ListSerializer(ProbeResult.serializer()), probes)))
        val client = OkHttpClient()
        val store = MirrorHealthStore(FmhyRepository(client, files), MirrorProber(client), files, CoroutineScope(Dispatchers.Default))
        store.load(false)
        // Without this wait, rankSites could run against an empty state and return nothing.
        runBlocking { store.stateFlow.first { it.sites.isNotEmpty() } }
        return store
    }

    @Test
    fun rankingRules() {
        // These are the expected scores traced through the rules below. Br: pt matches pt-BR as
        // the first language, giving 1000 + 300 (TOP) + 100 (dual audio) − 30 (600 ms / 20) =
        // 1370, opened at its probe's final URL. En: 400 + 200 + 40 + 25 + 30 − 100 (live en-2, no
        // latency) = 595. New: 400 + 100 (NONE) − 10 (unprobed new-2) = 490. Anime: 400 + 100 −
        // 100 (5000 ms, capped) = 400. Fr is dropped by language, and Dead is dropped because both
        // its mirrors are dead.
        val store = store(
            listOf(
                site("Br", "pt", Rating.TOP, setOf(Feature.DUAL_AUDIO), "https://br.example/"),
                site("En", "en", Rating.RECOMMENDED, setOf(Feature.POPUP_FREE, Feature.AD_TOGGLE, Feature.UHD_4K), "https://en-1.example/", "https://en-2.example/"),
                site("Fr", "fr", Rating.TOP, emptySet(), "https://fr.example/"),
                site("Dead", "en", Rating.TOP, emptySet(), "https://dead-1.example/", "https://dead-2.example/"),
                site("New", "en", Rating.NONE, emptySet(), "https://new-1.example/", "https://new-2.example/"),
                site("Anime", "en", Rating.NONE, emptySet(), "https://anime.example/", kind = ContentKind.ANIME),
            ),
            listOf(
                probe("https://br.example/", true, 600, "https://br.example/home"),
                probe("https://en-1.example/", false, null),
                probe("https://en-2.example/", true, null),
                probe("https://dead-1.example/", false, null),
                probe("https://dead-2.example/", false, 40),
                probe("https://new-1.example/", false, null),
                probe("https://anime.example/", true, 5000),
            ),
        )
        fun rank(vararg languages: String, type: ContentKind? = null) =
            store.rankSites(SiteQuery(languages.toList(), type)).map { Triple(it.site.name, it.url, it.score) }

        // First language 1000, a later one 400, English otherwise 300, other languages dropped;
        // ratings 300/200/100; pop-up free 40, ad toggle 25, 4K 30, dual audio 100 when the first
        // language is not English; latency costs 1 per 20 ms up to 100 (a live mirror without a
        // latency costs 100); an unprobed mirror costs 10 and is the one opened; all dead: dropped.
        assertEquals(
            listOf(
                Triple("Br", "https://br.example/home", 1370.0),
                Triple("En", "https://en-2.example/", 595.0),
                Triple("New", "https://new-2.example/", 490.0),
                Triple("Anime", "https://anime.example/", 400.0),
            ),
            rank("pt-BR", "en"),
        )
        // Spanish matches no site, so En falls back to the English 300: 300 + 200 + 95 − 100 =
        // 495.
        assertEquals(listOf(Triple("En", "https://en-2.example/", 495.0)), rank("es", type = ContentKind.MOVIES_TV).take(1))
        // A type in the query keeps only sites of that kind.
        assertEquals(listOf("Anime"), rank("en", type = ContentKind.ANIME).map { it.first })
        // No preferred language: every site counts as wanted, and dual audio earns nothing.
        assertEquals(1300.0 - 30, rank().first { it.first == "Br" }.third, 0.0)
    }
}
