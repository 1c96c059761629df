/*
 * Checks how FmhyRepository.loadSites chooses between its cache and the site-list sources that
 * SiteListStub serves on loopback. A fetch is stored under "fmhy.sites.v1", and an unforced load
 * within 24 hours returns that cache without asking any source. When every source fails, the
 * cached list comes back flagged stale with its old fetch time, and with nothing cached the load
 * throws SitesUnavailableException. The stub's URLs go into DefaultSites as the test instance is
 * built, before the lazy store and repository are first touched.
 */
package app.zaldebex.sites

import app.zaldebex.core.fmhy.FmhyRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import stubs.SiteListStub
import unnamed.CacheEntry
import unnamed.DefaultSites
import unnamed.KeyValueStore
import unnamed.SitesUnavailableException

class FmhyRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val stub = SiteListStub().also {
        DefaultSites.pagesBase = it.pagesBase
        DefaultSites.singlePageUrl = it.singlePageUrl
    }
    /**
     * This is lazy because the TemporaryFolder rule creates folder.root only when the test starts,
     * after the fields are initialised.
     */
    private val store by lazy { KeyValueStore(folder.root) }
    private val repository by lazy { FmhyRepository(OkHttpClient(), store) }
    private val names = listOf("Alpha", "Beta", "Gamma", "Delta", "Cine")

    @After
    fun stop() = stub.close()

    private fun load(force: Boolean) = runBlocking { repository.loadSites(force) }

    @Test
    fun freshCacheThenStaleCacheWhenEverySourceFails() {
        val fetched = load(false)
        // The five names come from the two markdown pages, and stale is false because the sources
        // answered.
        assertEquals(names to false, fetched.sites.map { (it as app.zaldebex.core.fmhy.FmhySite).name } to fetched.stale)
        stub.pagesDown = true
        stub.singlePageDown = true
        // Under 24 hours old: the cache, no source asked.
        assertEquals(fetched, load(false))
        // Forced, every source fails: the cache, marked stale.
        assertEquals(Triple(fetched.sites, fetched.fetchedAtMs, true), load(true).let { Triple(it.sites, it.fetchedAtMs, it.stale) })
        // Past 24 hours, every source fails: the same.
        val old = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
        // This rewrites the cache entry with the same content but a time 25 hours back, so the
        // next unforced load treats it as expired and tries the sources.
        store.put("fmhy.sites.v1", CacheEntry(old, store.get("fmhy.sites.v1")!!.content))
        assertEquals(old to true, load(false).let { it.fetchedAtMs to it.stale })
    }

    @Test
    fun aFailedPageFailsItsSourceAndTheNextSourceIsRead() {
        stub.pagesDown = true
        // With both markdown pages answering 500, the list must come from the single-page copy.
        val snapshot = load(false)
        assertEquals(names, snapshot.sites.map { (it as app.zaldebex.core.fmhy.FmhySite).name })
        // What the next source gave is cached.
        stub.singlePageDown = true
        // Both sources are now down, so getting an equal snapshot proves the single-page result
        // was cached.
        assertEquals(snapshot, load(false))
    }

    @Test
    fun nothingCachedAndEverySourceDownThrows() {
        stub.pagesDown = true
        stub.singlePageDown = true
        assertThrows(SitesUnavailableException::class.java) { load(false) }
    }
}
