// Stand-in for the site list's pages and its sites' mirror hosts (not reached): serves the two
// markdown pages and the single-page copy on loopback, and runs the mirrors on other loopback
// addresses (127.0.0.x): some answer at once, one answers slowly, one answers 503, one does not
// listen at all. DefaultSites.pagesBase and DefaultSites.singlePageUrl point the app at it.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class SiteListStub(private val slowMs: Long = 400) : AutoCloseable {
    private val pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val fast = HttpServer.create(InetSocketAddress("127.0.0.2", 0), 0)
    private val slow = HttpServer.create(InetSocketAddress("127.0.0.3", 0), 0)
    private val failing = HttpServer.create(InetSocketAddress("127.0.0.5", 0), 0)
    private val spanish = HttpServer.create(InetSocketAddress("127.0.0.6", 0), 0)

    /** While true the two pages answer 500 (the single-page copy still answers). */
    @Volatile
    var pagesDown = false

    /** While true the single-page copy answers 500. */
    @Volatile
    var singlePageDown = false

    val pagesBase: String get() = "http://127.0.0.1:${pages.address.port}/docs"
    val singlePageUrl: String get() = "http://127.0.0.1:${pages.address.port}/single-page"

    val fastUrl: String get() = "http://127.0.0.2:${fast.address.port}/"
    val slowUrl: String get() = "http://127.0.0.3:${slow.address.port}/"

    /** Nothing listens here. */
    val deadUrl: String get() = "http://127.0.0.4:${pages.address.port}/"
    val failingUrl: String get() = "http://127.0.0.5:${failing.address.port}/"
    val spanishUrl: String get() = "http://127.0.0.6:${spanish.address.port}/"

    val streamingPage: String get() = """
        # ► Streaming Sites
        * 🌟 [Alpha]($fastUrl) - Movies / TV / 1080p / Dual Audio
        * ⭐ [Beta]($slowUrl), [2](${fastUrl}beta) - Movies / TV / Ad-Toggle
        * [Gamma]($deadUrl) - Movies / TV
        # ► Live TV / Sports
        * [Delta]($failingUrl) - Live TV
        # ► Stream Lounges
        * [Lounge](${fastUrl}lounge) - Watch Together
    """.trimIndent()

    val languagesPage: String get() = """
        # ► Spanish
        ## ▷ Streaming
        * [Cine]($spanishUrl) - Movies / TV
        ## ▷ Video Streaming
        * [Herramienta](${spanishUrl}tool) - Downloader
    """.trimIndent()

    init {
        pages.createContext("/docs/video.md") { exchange -> respond(exchange, if (pagesDown) 500 else 200, streamingPage) }
        pages.createContext("/docs/non-english.md") { exchange -> respond(exchange, if (pagesDown) 500 else 200, languagesPage) }
        pages.createContext("/single-page") { exchange ->
            val body = "# Video\n" + streamingPage.replace("# ", "## ") + "\n# Non-English\n" + languagesPage.replace("# ", "## ")
            respond(exchange, if (singlePageDown) 500 else 200, body)
        }
        fast.createContext("/") { exchange -> respond(exchange, 200, "mirror") }
        slow.createContext("/") { exchange ->
            Thread.sleep(slowMs)
            respond(exchange, 200, "slow mirror")
        }
        failing.createContext("/") { exchange -> respond(exchange, 503, "down") }
        spanish.createContext("/") { exchange -> respond(exchange, 200, "espejo") }
        for (server in listOf(pages, fast, slow, failing, spanish)) server.start()
    }

    private fun respond(exchange: com.sun.net.httpserver.HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/markdown; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() {
        for (server in listOf(pages, fast, slow, failing, spanish)) server.stop(0)
    }
}
