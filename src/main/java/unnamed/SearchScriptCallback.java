package unnamed;

import android.webkit.ValueCallback;

/**
 * Reads the search script's answer. 'toggled' means it opened the page's search box, so the
 * script runs once more after 600 ms to fill the field that has appeared.
 */
public final class SearchScriptCallback implements ValueCallback<String> {
    public final BrowserView view;

    public final String script;

    public SearchScriptCallback(BrowserView view, String script) {
        this.view = view;
        this.script = script;
    }

    @Override
    public void onReceiveValue(String result) {
        // The answer comes JSON-quoted.
        if ("\"toggled\"".equals(result)) {
            this.view.postDelayed(() -> this.view.webView.evaluateJavascript(this.script, null), 600L);
        }
    }
}
