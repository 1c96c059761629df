/*
 * Plain JUnit checks of the URLs AddonRepository builds for catalog, stream and meta requests,
 * read back from the AddonStub server's requests log, and of how fetched meta videos are decoded.
 * The movies manifest is fetched once per test instance and reused under other manifest URLs
 * through at, so only the URL differs between cases.
 */
package app.zaldebex.addons

import app.zaldebex.core.addon.AddonRepository
import app.zaldebex.core.addon.InstalledAddon
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.AddonStub

/** How resource URLs are built from manifest URLs, and how extras are encoded. */
class AddonUrlRulesTest {
    private val stub = AddonStub.start()
    private val repository = AddonRepository(OkHttpClient())
    private val movies = runBlocking { repository.fetchManifest(stub.manifestUrl("movies")) }

    @After
    fun stop() = stub.close()

    private fun at(manifestUrl: String) = InstalledAddon(manifestUrl, movies.manifest)

    @Test
    fun resourcePathsDropTheQueryTheManifestNameAndTrailingSlashes() {
        // Each variant is requested with the log cleared first, so single() fails if a variant
        // makes zero or several requests; all three must reduce to the same /movies base.
        val asked = listOf(
            stub.manifestUrl("movies") + "?token=a/b",
            stub.base + "/movies/",
            stub.base + "/movies//manifest.json"
        ).map { url ->
            stub.requests.clear()
            runBlocking { repository.fetchCatalog(at(url), "movie", "top", emptyMap()) }
            stub.requests.single()
        }
        assertEquals(List(3) { "/movies/catalog/movie/top.json" }, asked)
        // Type and id are percent-encoded as path components.
        stub.requests.clear()
        runBlocking { repository.fetchStreams(at(stub.manifestUrl("series")), "series", "tt10:1:1") }
        // The colons in tt10:1:1 become %3A, so the id stays a single path segment.
        assertEquals(listOf("/series/stream/series/tt10%3A1%3A1.json"), stub.requests)
    }

    @Test
    fun extrasBecomeOneEncodedSegmentInTheirOrder() {
        stub.requests.clear()
        // linkedMapOf fixes iteration order, which the expected genre-then-skip segment depends
        // on.
        val found = runBlocking { repository.fetchCatalog(movies, "movie", "top", linkedMapOf("genre" to "Sci-Fi", "skip" to "1")) }
        val searched = runBlocking { repository.fetchCatalog(movies, "movie", "top", mapOf("search" to "star voyage")) }
        // The space in the search value is encoded as %20, not as a plus sign.
        assertEquals(listOf("/movies/catalog/movie/top/genre=Sci-Fi&skip=1.json", "/movies/catalog/movie/top/search=star%20voyage.json"), stub.requests)
        assertEquals(listOf("tt4"), found.map { it.id })
        assertEquals(listOf("tt1"), searched.map { it.id })
    }

    @Test
    fun metaVideosTakeTheirTitleFromTheNameAndKeepAMissingSeason() {
        val meta = runBlocking { repository.fetchMeta(at(stub.manifestUrl("series")), "series", "tt10") }!!
        assertEquals(listOf("Pilot", "Second Watch", "Special"), meta.videos.map { it.title })
        // The third video has no season and keeps null instead of getting a default number.
        assertEquals(listOf(1, 1, null), meta.videos.map { it.season })
    }
}
