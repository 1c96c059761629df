package app.zaldebex

import android.net.Uri
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BrowserView
import unnamed.BrowserWebViewClient
import unnamed.DetectedMedia
import unnamed.HostPolicy
import unnamed.PlayerRoute
import unnamed.StreamKind
import unnamed.WebRoute
import java.io.File
import java.net.InetSocketAddress

/**
 * The web route: stubs/web served on loopback; the shadow WebView loads nothing, so the tests call
 * BrowserView and its web view client as the WebView would.
 */
@RunWith(RobolectricTestRunner::class)
class WebBrowserTest {
    /**
     * The q parameter arrives decoded ("night%20owl" becomes "night owl") and is passed to script
     * only after the page finishes loading. Until then the "Loading Stub…" text shows.
     */
    @Test
    fun webLinkOpensThePageAndTypesTheQueryAfterLoad() = stub { base ->
        val activity = Screen.launch("zaldebex://web?url=$base/index.html&name=Stub&q=night%20owl").get()
        val view = browser(activity)
        val web = shadowOf(view.webView)
        assertEquals("$base/index.html", web.lastLoadedUrl)
        assertTrue(Screen.texts(activity).contains("Loading Stub…"))
        pageLoad(view, "$base/index.html")
        Screen.settle(40)
        // The evaluated script must end by calling a function with the query as a JSON string
        // literal.
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.endsWith("})(\"night owl\")"))
        assertFalse(Screen.texts(activity).contains("Loading Stub…"))
    }

    @Test
    fun dpadMovesTheCursorFasterOnRepeatAndScrollsNearEdges() = stub { base ->
        val activity = Screen.launch("zaldebex://web?url=$base/index.html").get()
        val view = browser(activity)
        val cursor = view.cursor
        val density = view.resources.displayMetrics.density
        val startX = cursor.cursorX
        // The cursor starts centred horizontally.
        assertEquals(view.width / 2f, startX, 0.01f)
        // Through the activity: the browser holds the focus.
        for (repeat in 0..2) activity.dispatchKeyEvent(key(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN, repeat))
        assertEquals(startX + (6 + 8 + 10) * density, cursor.cursorX, 0.01f)
        // A fresh press starts slow again; nothing scrolls away from the edges.
        activity.dispatchKeyEvent(key(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_DOWN, 0))
        // A new press with repeat 0 moves only 6 dp back: 24 − 6 = 18 dp right of the start.
        assertEquals(startX + 18 * density, cursor.cursorX, 0.01f)
        // A null script means no scroll was asked for.
        assertNull(shadowOf(view.webView).lastEvaluatedJavascript)
        // Near the bottom the page scrolls by four moves, and the cursor stays 12 px inside.
        cursor.cursorY = view.height - 14f
        activity.dispatchKeyEvent(key(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.ACTION_DOWN, 0))
        assertTrue(shadowOf(view.webView).lastEvaluatedJavascript.contains("window.scrollBy(0,${(24 * density).toInt()})"))
        assertEquals(view.height - 12f, cursor.cursorY, 0.01f)
    }

    @Test
    fun centreTapsAtTheCursor() = stub { base ->
        val view = browser(Screen.launch("zaldebex://web?url=$base/index.html").get())
        val touches = ArrayList<MotionEvent>()
        // Each event is copied with MotionEvent.obtain because the original can be recycled after
        // dispatch. Returning true consumes it.
        view.webView.setOnTouchListener { _, event -> touches.add(MotionEvent.obtain(event)); true }
        // Across the press, the repeated down and the release, exactly two touches reach the
        // WebView: a down and an up with the same downTime, with the up at the cursor.
        view.dispatchKeyEvent(key(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_DOWN, 0))
        assertTrue(view.cursor.pressed)
        view.dispatchKeyEvent(key(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_DOWN, 1))
        view.dispatchKeyEvent(key(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP, 0))
        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches.map { it.action })
        assertEquals(touches[0].downTime, touches[1].downTime)
        assertEquals(view.cursor.cursorX, touches[1].x, 0.01f)
        assertEquals(view.cursor.cursorY, touches[1].y, 0.01f)
        assertFalse(view.cursor.pressed)
    }

    @Test
    fun backLeavesFullscreenThenGoesBackInHistoryThenLeavesTheRoute() = stub { base ->
        val activity = Screen.launch("zaldebex://web?url=$base/index.html").get()
        val view = browser(activity)
        val web = shadowOf(view.webView)
        var hidden = 0
        // A plain View stands as the fullscreen view. Its hide callback counts how often it is
        // called.
        view.webView.webChromeClient!!.onShowCustomView(View(activity)) { hidden++ }
        web.setCanGoBack(true)
        // Both the down and the up of each back press must be consumed by the view.
        fun back() {
            assertTrue(view.dispatchKeyEvent(key(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN, 0)))
            assertTrue(view.dispatchKeyEvent(key(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_UP, 0)))
        }
        // The first back only leaves fullscreen: the custom view is gone, its callback ran once,
        // and history is untouched.
        back()
        assertNull(view.customView)
        assertEquals(1, hidden)
        assertEquals(0, web.goBackInvocations)
        // The second back, with history available, calls goBack once and keeps the activity.
        back()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        web.setCanGoBack(false)
        // With no history left, back leaves the route and the only activity finishes.
        back()
        assertEquals(1, web.goBackInvocations)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun menuKeyTogglesTheMenu() = stub { base ->
        val activity = Screen.launch("zaldebex://web?url=$base/index.html&name=Stub").get()
        val view = browser(activity)
        fun menu() {
            // Each toggle sends a full down and up, then settles so the menu's texts compose.
            view.dispatchKeyEvent(key(KeyEvent.KEYCODE_MENU, KeyEvent.ACTION_DOWN, 0))
            view.dispatchKeyEvent(key(KeyEvent.KEYCODE_MENU, KeyEvent.ACTION_UP, 0))
            Screen.settle()
        }
        menu()
        assertTrue(Screen.texts(activity).contains("No stream found yet"))
        menu()
        assertFalse(Screen.texts(activity).contains("No stream found yet"))
    }

    @Test
    fun topLevelNavigationStaysOnTheAllowedHosts() {
        // The allowed host comes from this URL. No server is needed because the client's decisions
        // are checked directly.
        val view = browser(Screen.launch("zaldebex://web?url=https://www.Example.org/a").get())
        val client = view.webView.webViewClient
        // True means the client cancels the navigation.
        fun cancels(url: String, mainFrame: Boolean = true) = client.shouldOverrideUrlLoading(view.webView, request(url, mainFrame))
        assertFalse(cancels("https://example.org/b"))
        assertFalse(cancels("https://WWW.EXAMPLE.ORG/c"))
        // Another host is cancelled in the main frame but left alone in a subframe. intent: links
        // and a URL with no host are cancelled too.
        assertTrue(cancels("https://ads.example.net/"))
        assertFalse(cancels("https://ads.example.net/", mainFrame = false))
        assertTrue(cancels("intent://play#Intent;end"))
        assertTrue(cancels("http://"))
        // Normalized as the route's allowed hosts are.
        assertEquals(WebRoute.allowedHostsOf("https://www.Example.org/"), setOf(HostPolicy.Companion.normalize("WWW.Example.ORG")))
        // With no screen's policy, no host is allowed.
        val bare = BrowserView(view.context)
        assertTrue(bare.webView.webViewClient.shouldOverrideUrlLoading(bare.webView, request("https://example.org/b", true)))
    }

    @Test
    fun blockedSubresourcesGetAnEmptyBody() {
        val view = browser(Screen.launch("zaldebex://web?url=https://example.org/").get())
        val client = view.webView.webViewClient
        // A request for a blocked host in a subresource gets an empty text/plain body: the first
        // read returns −1.
        val blocked = client.shouldInterceptRequest(view.webView, request("https://pagead2.googlesyndication.com/ad.js", false))!!
        assertEquals("text/plain", blocked.mimeType)
        assertEquals(-1, blocked.data.read())
        // A null result lets the WebView load the request itself. That happens for a main-frame
        // request to the same host and for an ordinary host's script.
        assertNull(client.shouldInterceptRequest(view.webView, request("https://pagead2.googlesyndication.com/", true)))
        assertNull(client.shouldInterceptRequest(view.webView, request("https://example.org/app.js", false)))
    }

    @Test
    fun pageErrorsAndListedHttpCodesShowAnError() = stub { base ->
        val activity = Screen.launch("zaldebex://web?url=$base/index.html").get()
        val view = browser(activity)
        val client = view.webView.webViewClient
        fun error() = Screen.texts(activity).firstOrNull { it.startsWith("Could not load") }
        fun httpError(status: Int, mainFrame: Boolean = true) {
            client.onReceivedHttpError(view.webView, request("$base/gone", mainFrame), WebResourceResponse("text/html", "utf-8", status, "x", emptyMap(), null))
            Screen.settle()
        }
        // Neither a main-frame 500 nor a subframe 404 shows an error. Only a main-frame 404 does.
        httpError(500)
        httpError(404, mainFrame = false)
        assertNull(error())
        httpError(404)
        assertEquals("Could not load the page: HTTP 404: $base/gone", error())
        // A new page clears it; a page error shows its description, or "error" without one.
        pageLoad(view, "$base/index.html")
        Screen.settle()
        assertNull(error())
        // A page error shows its description when it has one, and the word "error" when the
        // description is null.
        for ((description, shown) in listOf("net::ERR_CONNECTION_REFUSED" to "net::ERR_CONNECTION_REFUSED", null to "error")) {
            client.onReceivedError(view.webView, request("$base/index.html", true), object : WebResourceError() {
                // -6 is the error code the fake error reports; the shown text depends only on its
                // description.
                override fun getErrorCode() = -6
                override fun getDescription(): CharSequence? = description
            })
            Screen.settle()
            assertEquals("Could not load the page: $shown: $base/index.html", error())
        }
    }

    @Test
    fun streamsSeenInRequestsAreCollectedAndPlayOpensTheLatest() = stub { base ->
        val activity = Screen.launch("zaldebex://web?url=$base/index.html").get()
        val view = browser(activity)
        val client = view.webView.webViewClient
        // Without a stream, Play is left to the page.
        assertFalse(view.dispatchKeyEvent(key(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.ACTION_DOWN, 0)))
        pageLoad(view, "$base/index.html")
        val page = "$base/index.html"
        // The playlist carries a Referer header. The .ts segment is not collected. The MP4 URL
        // with an upper-case extension and a query string is collected with its lower-case
        // "referer" header.
        client.shouldInterceptRequest(view.webView, request("$base/media/stream.m3u8", false, mapOf("Referer" to page)))
        client.shouldInterceptRequest(view.webView, request("$base/media/seg1.ts", false))
        client.shouldInterceptRequest(view.webView, request("$base/media/movie.MP4?t=1", false, mapOf("referer" to "$base/frame")))
        // Seen again: kept once, with its first referer; the latest is still the last new one.
        client.shouldInterceptRequest(view.webView, request("$base/media/stream.m3u8", false))
        assertEquals(listOf("$base/media/stream.m3u8" to page, "$base/media/movie.MP4?t=1" to "$base/frame"),
            view.session.streams.map { it.url to it.referer })
        Screen.settle()
        // With a stream collected, Play is consumed and opens the latest one as a FILE stream with
        // its referer.
        assertTrue(view.dispatchKeyEvent(key(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.ACTION_DOWN, 0)))
        Screen.settle()
        assertEquals(PlayerRoute(DetectedMedia("$base/media/movie.MP4?t=1", StreamKind.FILE, "$base/frame")), activity.route.value)
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("movie.MP4"))
    }

    /** Serves stubs/web on loopback for the test and gives its base URL. */
    private fun stub(test: (String) -> Unit) {
        // The path is resolved from the working directory.
        val root = File("stubs/web")
        // Port 0 lets the system pick a free port; the backlog of 0 uses the default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path.removePrefix("/"))
            if (file.isFile) {
                // The file's length is sent as the content length.
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { it.write(file.readBytes()) }
            } else {
                // A length of −1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
        try {
            // The test receives the base URL with the real port. finally stops the server even
            // when an assertion fails.
            test("http://127.0.0.1:${server.address.port}")
        } finally {
            server.stop(0)
        }
    }

    private fun browser(activity: MainActivity): BrowserView {
        // A depth-first search of the view tree for the first BrowserView.
        fun find(view: View): BrowserView? = when (view) {
            is BrowserView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test if the route shows no BrowserView.
        return find(activity.window.decorView)!!
    }

    /** The WebView's callbacks for a page that loads. */
    private fun pageLoad(view: BrowserView, url: String) {
        val client = view.webView.webViewClient as BrowserWebViewClient
        // The two callbacks a real page load would bring, in order.
        client.onPageStarted(view.webView, url, null)
        client.onPageFinished(view.webView, url)
    }

    /**
     * Down and event times are both 0. The repeat count drives the cursor's speed and the centre
     * key's handling.
     */
    private fun key(code: Int, action: Int, repeat: Int) = KeyEvent(0, 0, action, code, repeat)

    /**
     * A GET request with no redirect and no gesture. Only the URL, the frame and the headers vary
     * between tests.
     */
    private fun request(url: String, mainFrame: Boolean, headers: Map<String, String> = emptyMap()) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = headers
    }
}
