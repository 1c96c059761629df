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

/**
 * Turns WebView page events into updates of the host's listener and UI state. It also records
 * detected stream URLs and limits top-level navigation to allowed hosts.
 */
public final class BrowserWebViewClient extends WebViewClient {
    public final BrowserView host;

    public BrowserWebViewClient(BrowserView host) {
        this.host = host;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        webView.getClass();
        url.getClass();
        BrowserView view = this.host;
        BrowserListener listener = view.getListener();
        if (listener != null) {
            String title = webView.getTitle();
            BrowserModel holder = (BrowserModel) ((BrowserController) listener).model;
            MutableStateFlow settings = holder.uiState;
            // Compare-and-set retry loop. It repeats until the title update applies to the latest
            // state, so concurrent writers are not overwritten.
            while (true) {
                Object currentState = settings.getValue();
                BrowserUiState currentSettingsData = (BrowserUiState) currentState;
                int flagsCopy = 0;
                String titleCopy = title;
                int titleLengthCopy = 0;
                int statusBitmask = 0;
                boolean canGoForwardCopy = false;
                BrowserUiState updatedData = BrowserUiState.copy(
                        currentSettingsData,
                        null,
                        titleLengthCopy,
                        titleCopy,
                        canGoForwardCopy,
                        statusBitmask,
                        null,
                        flagsCopy,
                        null,
                        null,
                        null,
                        4071
                );
                boolean changeSuccess = settings.compareAndSet(currentState, updatedData);
                if (changeSuccess) {
                    break;
                }
            }
        }
        // A pending query is consumed once (cleared before posting) and handled 600 ms after the
        // page finishes.
        String url2 = view.pendingQuery;
        if (url2 != null) {
            view.pendingQuery = null;
            Runnable handleRedirect = new BrowserUrlTask(view, url2, (byte) 3);
            view.postDelayed(handleRedirect, 600L);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        webView.getClass();
        url.getClass();
        BrowserView webView2 = this.host;
        // Recorded even without a listener, because shouldInterceptRequest falls back to it as the
        // referer.
        webView2.currentUrl = url;
        BrowserListener listener = webView2.getListener();
        if (listener != null) {
            BrowserController controller = (BrowserController) listener;
            BrowserModel browserSettings = (BrowserModel) controller.model;
            MutableStateFlow settingsState = browserSettings.uiState;
            while (true) {
                Object currentSettings = settingsState.getValue();
                BrowserUiState settingsCopy1 = (BrowserUiState) currentSettings;
                String urlCopy1 = null;
                int flagsCopy1 = 0;
                boolean updateSuccess = settingsState.compareAndSet(currentSettings, BrowserUiState.copy(settingsCopy1, urlCopy1, flagsCopy1, null, true, 0, null, 0, null, null, null, 3567));
                if (updateSuccess) {
                    break;
                }
            }
            ((MutableValue) controller.pageLoading).setValue(Boolean.TRUE);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        webView.getClass();
        request.getClass();
        error.getClass();
        // Only main-frame failures are reported; subresource errors are ignored. A missing
        // description becomes "error".
        if (request.isForMainFrame()) {
            BrowserView webView2 = this.host;
            BrowserListener listener = webView2.getListener();
            if (listener != null) {
                String uriString = request.getUrl().toString();
                uriString.getClass();
                CharSequence errorDesc = error.getDescription();
                String description;
                if (errorDesc != null) {
                    description = errorDesc.toString();
                    if (description == null) {
                        description = "error";
                    }
                } else {
                    description = "error";
                }
                ((BrowserController) listener).onLoadError(uriString, description);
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
            Integer iStatusCode = statusCode;
            // Only these status codes count as load failures. Any other HTTP error on the main
            // frame is ignored.
            Integer arrayStatusCodes[] = new Integer[] {404, 410, 502, 521, 522, 523, 530};
            boolean responseCheck = ArraysKt.toSet(arrayStatusCodes).contains(iStatusCode);
            if (responseCheck) {
                BrowserView webView2 = this.host;
                BrowserListener listener = webView2.getListener();
                if (listener != null) {
                    String uriString = request.getUrl().toString();
                    uriString.getClass();
                    String errorMessage = "HTTP " + response.getStatusCode();
                    BrowserController controller = (BrowserController) listener;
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
        // Blocking applies only to subresources. They get an empty text/plain body, and the main
        // frame is never blocked here.
        if (!request.isForMainFrame()) {
            PolicyProvider policyProvider = browserView.getPolicyProvider();
            HostPolicy policy = (HostPolicy) policyProvider.get();
            policy.getClass();
            if (StreamUrls.isBlocked(uriString)) {
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
        }
        // The header is looked up as "Referer", then "referer", then the current page URL, because
        // key case in the header map can vary.
        String referer = (String) request.getRequestHeaders().get("Referer");
        if (referer == null) {
            referer = (String) request.getRequestHeaders().get("referer");
            if (referer == null) {
                referer = browserView.currentUrl;
            }
        }
        BrowserSession streamSession = browserView.getSession();
        // The session lock makes the duplicate check and add atomic. An already known URL keeps
        // its first referer.
        synchronized (streamSession) {
            StreamMatch match = StreamUrls.match(uriString);
            if (match != null) {
                String url = match.url;
                StreamKind streamType = match.kind;
                StreamMatch newMatch = new StreamMatch(url, streamType, referer);
                ArrayList streams = streamSession.streams;
                boolean alreadyKnown = false;
                int streamsSize = streams.size();
                int j = 0;
                while (j < streamsSize) {
                    StreamMatch stream = (StreamMatch) streams.get(j);
                    j += 1;
                    if (stream.url.equals(newMatch.url)) {
                        alreadyKnown = true;
                        break;
                    }
                }
                if (!alreadyKnown) {
                    streamSession.streams.add(newMatch);
                }
                matchedStream = newMatch;
            } else {
                matchedStream = null;
            }
        }
        // Every matching request reposts the latest stream to the view, duplicates included.
        if (matchedStream != null) {
            StreamMatch selectedStream = browserView.getSession().latest();
            if (selectedStream != null) {
                Runnable callback = new StreamFoundTask(browserView, selectedStream, (byte) 25);
                browserView.post(callback);
            }
        }
        // null lets WebView load the request normally.
        return null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        webView.getClass();
        request.getClass();
        String uriString = request.getUrl().toString();
        uriString.getClass();
        // Anything not starting with "http" (https included) goes to the host, and WebView skips
        // the load.
        boolean start = StringMatcher.startsWith(uriString, "http", false);
        BrowserView browserView = this.host;
        if (!start) {
            Runnable runnable = new BrowserUrlTask(browserView, uriString, (byte) 1);
            browserView.post(runnable);
            return true;
        }

        boolean isMainFrame = request.isForMainFrame();
        // Subframe navigation is never restricted.
        if (!isMainFrame) {
            return false;
        }

        PolicyProvider provider = browserView.getPolicyProvider();

        HostPolicy policy = (HostPolicy) provider.get();
        policy.getClass();

        ParsedUrl url = null;

        try {
            UrlBuilder builder = new UrlBuilder();
            builder.parse(null, uriString);
            url = builder.build();
        } catch (IllegalArgumentException e) {
            url = null;
        }

        boolean allowed;

        // An unparseable URL counts as disallowed. The host is normalized before the allow-list
        // lookup.
        if (url == null) {
            allowed = false;
        } else {
            Set hosts = policy.allowedHosts;
            HostPolicyCompanion companion = HostPolicy.Companion;
            String host = url.host;
            companion.getClass();
            allowed = hosts.contains(companion.normalize(host));
        }

        // false lets WebView proceed. true cancels the load and hands the URL to the host.
        if (allowed) {
            return false;
        } else {
            Runnable runnable = new BrowserUrlTask(browserView, uriString, (byte) 2);
            browserView.post(runnable);
            return true;
        }
    }
}
