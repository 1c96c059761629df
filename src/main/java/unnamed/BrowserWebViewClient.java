/*
 * Connects WebView callbacks to the host BrowserView and its controller. Page start and finish
 * update the model's uiState flow, and onPageStarted also records currentUrl. Main-frame load
 * failures reach the controller through onLoadError. Subresource requests are checked against
 * StreamUrls for blocking, and every request is checked for stream detection, with the results
 * kept in the view's session. Navigations to non-http schemes, or to hosts outside the policy's
 * allowed set, are cancelled and handed to a posted BrowserUrlTask. Callbacks that need the
 * controller skip that work when getListener returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;

public final class BrowserWebViewClient extends WebViewClient {
    public final BrowserView host;

    public BrowserWebViewClient(BrowserView host) {
        this.host = host;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // getClass() on each parameter acts as a null check, so a null argument throws
        // NullPointerException before any state changes.
        webView.getClass();
        url.getClass();
        BrowserView view = this.host;
        BrowserController listener = view.getListener();
        if (listener != null) {
            String title = webView.getTitle();
            BrowserModel model = listener.model;
            MutableStateFlow uiState = model.uiState;
            // Compare-and-set loop: it reads the current state, builds a copy passing the page
            // title, and retries if another writer replaced the value between getValue and
            // compareAndSet, so no concurrent update is lost.
            while (true) {
                Object current = uiState.getValue();
                BrowserUiState currentUi = (BrowserUiState) current;
                BrowserUiState updated = BrowserUiState.copy(
                        currentUi,
                        null,
                        0,
                        title,
                        false,
                        0,
                        null,
                        0,
                        null,
                        null,
                        null,
                        4071
                );
                boolean applied = uiState.compareAndSet(current, updated);
                if (applied) {
                    break;
                }
            }
        }
        // A pending query is consumed once (cleared before posting) and handled 600 ms after the
        // page finishes.
        String query = view.pendingQuery;
        if (query != null) {
            view.pendingQuery = null;
            Runnable searchTask = new BrowserUrlTask(view, query, (byte) 3);
            view.postDelayed(searchTask, 600L);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        webView.getClass();
        url.getClass();
        BrowserView view = this.host;
        // Recorded before the controller check, so the referer fallback in shouldInterceptRequest
        // has the URL even when no listener is attached.
        view.currentUrl = url;
        BrowserController controller = view.getListener();
        if (controller != null) {
            BrowserModel model = controller.model;
            MutableStateFlow uiState = model.uiState;
            while (true) {
                Object current = uiState.getValue();
                BrowserUiState currentUi = (BrowserUiState) current;
                // Same retry loop as onPageFinished, here passing true where onPageFinished passes
                // false.
                boolean applied = uiState.compareAndSet(current, BrowserUiState.copy(currentUi, null, 0, null, true, 0, null, 0, null, null, null, 3567));
                if (applied) {
                    break;
                }
            }
            // Set only after the state loop has applied, so pageLoading turns true after the UI
            // state swap.
            controller.pageLoading.setValue(Boolean.TRUE);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        webView.getClass();
        request.getClass();
        error.getClass();
        // Subresource failures are ignored, and only main-frame errors reach the controller.
        if (request.isForMainFrame()) {
            BrowserView view = this.host;
            BrowserController listener = view.getListener();
            if (listener != null) {
                String uriString = request.getUrl().toString();
                uriString.getClass();
                CharSequence errorDesc = error.getDescription();
                String description;
                // A missing description, or a null toString result, falls back to the literal
                // "error".
                if (errorDesc != null) {
                    description = errorDesc.toString();
                    if (description == null) {
                        description = "error";
                    }
                } else {
                    description = "error";
                }
                listener.onLoadError(uriString, description);
            }
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
        webView.getClass();
        request.getClass();
        response.getClass();
        if (request.isForMainFrame()) {
            int statusCode = response.getStatusCode();
            // Only these status codes count as load failures, so a 500 or 403 on the main frame is
            // shown as the server sent it. The message is "HTTP " plus the code, for example "HTTP
            // 404".
            Integer failureCodes[] = new Integer[] {404, 410, 502, 521, 522, 523, 530};
            boolean isFailure = ArraysKt.toSet(failureCodes).contains(statusCode);
            if (isFailure) {
                BrowserView view = this.host;
                BrowserController controller = view.getListener();
                if (controller != null) {
                    String uriString = request.getUrl().toString();
                    uriString.getClass();
                    String errorMessage = "HTTP " + response.getStatusCode();
                    controller.onLoadError(uriString, errorMessage);
                }
            }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        webView.getClass();
        request.getClass();
        String uriString = request.getUrl().toString();
        uriString.getClass();
        BrowserView browserView = this.host;
        StreamMatch matchedStream;
        // Blocking applies to subresources only; the main-frame document is never replaced. A
        // blocked URL gets an empty text/plain body, so the page sees an empty load rather than a
        // network error.
        if (!request.isForMainFrame()) {
            Function0 policyProvider = browserView.getPolicyProvider();
            HostPolicy policy = (HostPolicy) policyProvider.invoke();
            policy.getClass();
            if (StreamUrls.isBlocked(uriString)) {
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
        }
        // Looks up the canonical header name first, then the lowercase one, then the last URL
        // recorded by onPageStarted.
        String referer = (String) request.getRequestHeaders().get("Referer");
        if (referer == null) {
            referer = (String) request.getRequestHeaders().get("referer");
            if (referer == null) {
                referer = browserView.currentUrl;
            }
        }
        BrowserSession session = browserView.getSession();
        // The session lock guards the streams list, because WebView calls shouldInterceptRequest
        // on background threads.
        synchronized (session) {
            StreamMatch match = StreamUrls.match(uriString);
            if (match != null) {
                String url = match.url;
                StreamKind kind = match.kind;
                // The match is rebuilt with the resolved referer, so the stored entry carries it.
                StreamMatch newMatch = new StreamMatch(url, kind, referer);
                ArrayList streams = session.streams;
                boolean alreadyKnown = false;
                int streamCount = streams.size();
                int i = 0;
                // Duplicates are detected by URL only. A second request for the same stream URL
                // with a different referer or kind is not added, and the first entry is kept.
                while (i < streamCount) {
                    StreamMatch stream = (StreamMatch) streams.get(i);
                    i += 1;
                    if (stream.url.equals(newMatch.url)) {
                        alreadyKnown = true;
                        break;
                    }
                }
                if (!alreadyKnown) {
                    session.streams.add(newMatch);
                }
                matchedStream = newMatch;
            } else {
                matchedStream = null;
            }
        }
        // The found task is posted for every matching request, duplicates included. It receives
        // session.latest() rather than this request's match, and post moves the work onto the
        // view's UI thread.
        if (matchedStream != null) {
            StreamMatch latest = browserView.getSession().latest();
            if (latest != null) {
                Runnable foundTask = new StreamFoundTask(browserView, latest, (byte) 25);
                browserView.post(foundTask);
            }
        }
        return null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        webView.getClass();
        request.getClass();
        String uriString = request.getUrl().toString();
        uriString.getClass();
        // Case-sensitive prefix test: both http and https pass. Schemes such as intent: or mailto:
        // are cancelled (return true) and handed to a posted task.
        boolean isHttp = StringsKt.startsWith(uriString, "http", false);
        BrowserView browserView = this.host;
        if (!isHttp) {
            Runnable otherSchemeTask = new BrowserUrlTask(browserView, uriString, (byte) 1);
            browserView.post(otherSchemeTask);
            return true;
        }

        boolean isMainFrame = request.isForMainFrame();
        // Sub-frame http navigations load without any host check.
        if (!isMainFrame) {
            return false;
        }

        Function0 provider = browserView.getPolicyProvider();

        HostPolicy policy = (HostPolicy) provider.invoke();
        policy.getClass();

        HttpUrl url = null;

        // An unparsable URL leaves url null and is treated as off-host.
        try {
            url = HttpUrl.get(uriString);
        } catch (IllegalArgumentException e) {
            url = null;
        }

        boolean allowed;

        if (url == null) {
            allowed = false;
        } else {
            Set hosts = policy.allowedHosts;
            String urlHost = url.host();
            // The host goes through HostPolicy.Companion.normalize before the set lookup, so
            // allowedHosts entries must be in that normalized form to match.
            allowed = hosts.contains(HostPolicy.Companion.normalize(urlHost));
        }

        // Allowed hosts load in place (false); any other host is cancelled and passed to a posted
        // task.
        if (allowed) {
            return false;
        } else {
            Runnable offHostTask = new BrowserUrlTask(browserView, uriString, (byte) 2);
            browserView.post(offHostTask);
            return true;
        }
    }
}
