package app.zaldebex.addons

import android.os.Looper
import app.zaldebex.ZaldeBexApp
import app.zaldebex.core.addon.InstalledAddon
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.AddonStub
import unnamed.AppGraph
import java.time.Duration

/** The running app's graph. */
fun appGraph(): AppGraph = (RuntimeEnvironment.getApplication() as ZaldeBexApp).graph

/** Runs the main looper until read gives a value, or fails after millis. */
fun <T : Any> waitFor(what: String, millis: Long = 10_000, read: () -> T?): T {
    val end = System.currentTimeMillis() + millis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        read()?.let { return it }
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** Installs the stub's addons (by key) as the saved list, in that order. */
fun installStubAddons(stub: AddonStub, vararg keys: String): List<InstalledAddon> {
    val graph = appGraph()
    val addons = runBlocking { keys.map { graph.addonRepository.fetchManifest(stub.manifestUrl(it)) } }
    graph.addonStore.setItems(addons, true)
    return addons
}
