/*
 * Shows a page's fullscreen view in BrowserView and removes it again. host.customView and the
 * stored callback are set and cleared together, so a null host.customView means nothing is shown.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/** Shows a page's fullscreen view (a video) over BrowserView, and takes it away again. */
public final class BrowserChromeClient extends WebChromeClient {
    public final BrowserView host;

    private WebChromeClient.CustomViewCallback callback;

    public BrowserChromeClient(BrowserView host) {
        this.host = host;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Hides any view already shown, so its callback is told before it is replaced and only one
        // fullscreen view sits in the host.
        onHideCustomView();
        this.host.customView = view;
        this.callback = callback;
        this.host.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        View view = this.host.customView;
        if (view == null) {
            return;
        }
        this.host.removeView(view);
        this.host.customView = null;
        this.callback.onCustomViewHidden();
        this.callback = null;
    }
}
