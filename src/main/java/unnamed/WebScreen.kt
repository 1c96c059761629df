/*
 * Shows a web route full screen: a BrowserView loads route.url, with the controller as its
 * listener and a HostPolicy built from route.allowedHosts. The model's uiState drives an error or
 * loading line over the page, and the error wins when both are set. While the controller's menu is
 * visible, a panel in the top-right corner shows the page title and the stream URL the media
 * source currently holds.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.zaldebex.tv.R

/** The web route: the page in a BrowserView kept to the route's hosts, with its state and the menu over it. */
@Composable
fun WebScreen(route: WebRoute) {
    val navigator = NavigatorLocals.localNavigator.current
    // Keyed on route, so a new route builds a new controller and model, and no state carries over
    // from the previous page.
    val controller = remember(route) { BrowserController(navigator, BrowserModel()) }
    val state by controller.model.uiState.collectAsState()
    val text = TextStyle(color = Color.White)
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // AndroidView runs the factory only when the view is first created, so the load and the
        // focus request are not repeated on recomposition.
        AndroidView(
            factory = { context ->
                BrowserView(context).apply {
                    listener = controller
                    policyProvider = { HostPolicy(route.allowedHosts) }
                    pendingQuery = route.query
                    webView.loadUrl(route.url)
                    // Posting defers the focus request until a later pass of the view's message
                    // queue, after the current setup has finished.
                    post { requestFocus() }
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
        // Copied to a local so the smart cast to non-null holds for the string argument.
        val error = state.error
        if (error != null) {
            BasicText(stringResource(R.string.web_error, error), Modifier.align(Alignment.Center).padding(16.dp), text)
        } else if (state.loading) {
            BasicText(stringResource(R.string.web_loading, route.name), Modifier.align(Alignment.TopStart).padding(16.dp), text)
        }
        if (controller.menuVisible.value) {
            // currentMedia can be null before any stream is seen, which shows web_no_stream
            // instead of a URL.
            val media = controller.mediaSource.currentMedia()
            Column(Modifier.align(Alignment.TopEnd).background(Color.DarkGray).padding(16.dp)) {
                // Without a page title, the route's name is shown.
                BasicText(state.title ?: route.name, style = text)
                BasicText(
                    if (media == null) stringResource(R.string.web_no_stream) else stringResource(R.string.web_stream, media.url),
                    style = text,
                )
            }
        }
    }
}
