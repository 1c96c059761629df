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

@RunWith(RobolectricTestRunner::class)
class AddonInstallTest {
    private val stub = AddonStub.start()

    @After
    fun stop() = stub.close()

    @Test
    fun installedAddonIsKeptAcrossRestarts() {
        val model = AddonsViewModel(appGraph())
        model.install(stub.manifestUrl("movies"))
        assertEquals("Added Stub Movies", waitFor("message") { model.message.value as? SuccessMessage }.text)
        // A new graph over the same files is the app started again.
        val restarted = AppGraph(RuntimeEnvironment.getApplication())
        assertEquals(listOf(stub.manifestUrl("movies")), restarted.items().map { it.manifestUrl })
        assertEquals("Stub Movies", restarted.items().single().manifest.name)
    }

    @Test
    fun installFailuresAreShown() {
        val model = AddonsViewModel(appGraph())
        model.install("not a url")
        assertEquals("Not a valid addon URL", waitFor("message") { model.message.value as? ErrorMessage }.text)
        // Any other failure shows its own message; nothing is installed.
        model.install(stub.base + "/nothing/manifest.json")
        val message = waitFor("message") { (model.message.value as? ErrorMessage)?.takeIf { it.text != "Not a valid addon URL" } }
        assertTrue(message.text, message.text.contains("404"))
        assertEquals(emptyList<Any>(), appGraph().addonStore.installed.value)
    }

    @Test
    fun stremioUrlsAreFetchedOverHttps() {
        val asked = ArrayList<String>()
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
    fun addonsByIdReuseInstalledOnesAndDropFailures() {
        val graph = appGraph()
        installStubAddons(stub, "movies")
        stub.requests.clear()
        val ids = listOf(stub.base + "/gone/manifest.json", stub.manifestUrl("series"), stub.manifestUrl("movies"))
        val addons = runBlocking { graph.addonService.addonsFor(ids) }
        assertEquals(listOf("Stub Series", "Stub Movies"), addons.map { it.manifest.name })
        // The installed addon came from the store, not the server.
        assertEquals(listOf("/gone/manifest.json", "/series/manifest.json"), stub.requests.sorted())
    }
}
