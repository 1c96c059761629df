/*
 * Robolectric tests of adding addons by manifest URL. Installs go through AddonsViewModel, which
 * posts a SuccessMessage or ErrorMessage to its message state; the tests poll that state with
 * waitFor while the main looper runs. Persistence is checked by building a second AppGraph over
 * the same application and joining its startBackground job before reading its items and
 * addonStore. Each test instance starts its own AddonStub server and closes it after the test.
 */
package app.zaldebex.addons

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.AddonStub
import unnamed.AddonsViewModel
import unnamed.AppGraph
import unnamed.ErrorMessage
import unnamed.SuccessMessage
import app.zaldebex.core.addon.AddonRepository
import app.zaldebex.core.addon.InstalledAddon
import app.zaldebex.core.settings.AppSettings

@RunWith(RobolectricTestRunner::class)
class AddonInstallTest {
    /**
     * Started at construction, and JUnit creates a fresh instance per test, so every test gets its
     * own server; stop closes it.
     */
    private val stub = AddonStub.start()

    @After
    fun stop() = stub.close()

    @Test
    fun installedAddonIsKeptAcrossRestarts() {
        val model = AddonsViewModel(appGraph())
        val url = stub.manifestUrl("movies")
        repeat(2) {
            // Cleared before each install so that waitFor sees this round's message rather than
            // the success left from the previous round.
            model.message.value = null
            model.install(url)
            // The same URL is installed twice and both rounds report success; the assertion that
            // follows shows it is still listed only once.
            assertEquals("Added Stub Movies", waitFor("message") { model.message.value as? SuccessMessage }.text)
        }
        // The settings' list names it once; a new graph over the same files is the app started again.
        assertEquals(listOf(url), appGraph().settings.state.value.addonUrls.filter { it == url })
        val restarted = AppGraph(RuntimeEnvironment.getApplication())
        // Joined so that the restarted graph has finished loading its addons before items() is
        // read.
        runBlocking { restarted.startBackground().join() }
        assertEquals("Stub Movies", restarted.items().single { it.manifestUrl == url }.manifest.name)
    }

    @Test
    fun installFailuresAreShown() {
        val model = AddonsViewModel(appGraph())
        model.install("not a url")
        assertEquals("Not a valid addon URL", waitFor("message") { model.message.value as? ErrorMessage }.text)
        // Any other failure shows its own message; nothing is installed.
        model.install(stub.base + "/nothing/manifest.json")
        // The takeIf skips the invalid-URL message left from the first install, so the wait cannot
        // return before the 404 failure arrives.
        val message = waitFor("message") { (model.message.value as? ErrorMessage)?.takeIf { it.text != "Not a valid addon URL" } }
        assertTrue(message.text, message.text.contains("404"))
        assertEquals(emptyList<Any>(), appGraph().addonStore.installed.value)
    }

    @Test
    fun stremioUrlsAreFetchedOverHttps() {
        val asked = ArrayList<String>()
        // The interceptor answers every request itself with a minimal manifest, so no network is
        // used and asked records each URL requested.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            asked.add(chain.request().url.toString())
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"id":"a","version":"1","name":"A"}""".toResponseBody()).build()
        }.build()
        val addon = runBlocking { AddonRepository(client).fetchManifest("  stremio://addon.example/x/manifest.json ") }
        assertEquals(listOf("https://addon.example/x/manifest.json"), asked)
        assertEquals("https://addon.example/x/manifest.json", addon.manifestUrl)
    }

    @Test
    fun startInstallsTheSettingsAddonsOrSavedCopiesAndDropsTheRest() {
        val graph = appGraph()
        // The series manifest is fetched from its served URL but saved under a /gone/ URL, so
        // after restart only the saved copy can supply that addon.
        val saved = InstalledAddon(stub.base + "/gone/manifest.json", installStubAddons(stub, "series").single().manifest)
        graph.addonStore.setItems(listOf(saved), true)
        // Three cases: a URL the server answers, one covered only by the saved copy, and a /none/
        // URL with neither, which the restart is expected to drop.
        val urls = listOf(stub.manifestUrl("movies"), saved.manifestUrl, stub.base + "/none/manifest.json")
        graph.settings.update { AppSettings.copy(it, ArrayList(urls), null, false, false, null, null, null, null, 511 and 1.inv()) }
        val restarted = AppGraph(RuntimeEnvironment.getApplication())
        runBlocking { restarted.startBackground().join() }
        // The installed order follows the settings list, not the order of the saved list set
        // above.
        assertEquals(listOf(urls[0], urls[1]), restarted.addonStore.installed.value.map { it.manifestUrl })
        assertEquals(listOf("Stub Movies", "Stub Series"), restarted.items().map { it.manifest.name })
    }
}
