/*
 * Remote-control browser view: a WebView with a CursorOverlay drawn on top. D-pad keys move the
 * overlay's cursor and scroll the page near its edges, and Enter becomes synthetic touch events at
 * the cursor. The constructor configures the WebView and hands this view to its WebViewClient and
 * WebChromeClient. Back, Menu and Play keys reach the BrowserController set through setListener,
 * using its navigator, menuVisible state and mediaSource. submitSearch injects a script that fills
 * the page's search box and passes the script's result to SearchScriptCallback.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.graphics.Color;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.compose.runtime.MutableState;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class BrowserView extends FrameLayout {

    public final WebView webView;

    /**
     * Holds the cursor position (cursorX, cursorY) and its pressed look; key handling here reads
     * and writes those fields directly, then invalidates the overlay so it redraws.
     */
    public final CursorOverlay cursor;

    public String currentUrl;

    public volatile String currentTitle;

    // The search query to type into the page once it has loaded.
    public String pendingQuery;

    public BrowserController listener;

    public Function0<HostPolicy> policyProvider;

    public BrowserSession session;

    /**
     * While non-null, D-pad and Enter keys bypass the cursor and go to the default dispatch, and
     * Back calls the chrome client's onHideCustomView.
     */
    public View customView;

    /**
     * Uptime of the last synthetic ACTION_DOWN; the following ACTION_UP reuses it so the WebView
     * sees the pair as one gesture.
     */
    public long downTime;

    /**
     * Counts consecutive auto-repeats of a held D-pad key; a fresh press resets it to 0, and it
     * sets the cursor speed.
     */
    public int repeatCount;

    public BrowserView(Context context) {
        super(context);
        // Fails fast with NullPointerException on a null context.
        context.getClass();
        this.policyProvider = new DefaultPolicyProvider((byte) 29);
        this.session = new BrowserSession();
        WebView webView = new WebView(context);
        this.webView = webView;
        CursorOverlay cursorOverlay = new CursorOverlay(context);
        this.cursor = cursorOverlay;
        // The WebView is added first and the overlay second, so the cursor draws above the page;
        // both fill the frame.
        addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(cursorOverlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The frame itself takes focus before its children when focus is requested.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        String userAgentString = settings.getUserAgentString();
        userAgentString.getClass();
        // Removes the "; wv" token from the default user agent, matching case exactly.
        settings.setUserAgentString(StringsKt.replace(userAgentString, "; wv", "", false));
        // Third-party cookies are accepted; the setting applies to this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setBackgroundColor(Color.BLACK);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
    }

    // Sends a touch event to the page at the cursor position.
    public final void dispatchCursorTouch(int action) {
        // One timestamp serves as the event time; for ACTION_DOWN it also becomes the gesture's
        // downTime.
        long uptimeMillis = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downTime = uptimeMillis;
        }
        // The cursor's coordinates are in this frame's pixels, which match the WebView's because
        // the WebView fills the frame from its origin; metaState is 0.
        MotionEvent event = MotionEvent.obtain(this.downTime, uptimeMillis, action, this.cursor.cursorX, this.cursor.cursorY, 0);
        // Marked as touchscreen input so the WebView handles it as a touch.
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        this.webView.dispatchTouchEvent(event);
        // The event came from MotionEvent's pool, so it is recycled once dispatched.
        event.recycle();
        // Only ACTION_DOWN shows the pressed state; any other action, such as ACTION_UP, clears
        // it.
        this.cursor.pressed = action == MotionEvent.ACTION_DOWN;
        this.cursor.invalidate();
    }

    // Fills and submits the page's search field, or clicks a search toggle.
    public final void submitSearch(String query) {
        query.getClass();
        // JSONObject.quote wraps the query in double quotes and escapes quotes, backslashes and
        // control characters, giving a JavaScript string literal; for example a"b becomes "a\"b".
        String quote = JSONObject.quote(query);
        quote.getClass();
        // The literal replaces the __QUERY__ placeholder. The script tries the selectors in order
        // and takes the first visible input (non-zero size, not hidden). It focuses that input,
        // sets its value through the native HTMLInputElement setter and fires input and change.
        // 250 ms later it fires Enter key events and submits the owning form, if there is one. It
        // returns 'ok' in that case, 'toggled' after clicking the first visible search-like button
        // or link, and 'none' otherwise.
        String script = StringsKt.replace("(function(q){\n  function visible(el){var r=el.getBoundingClientRect();return r.width>0&&r.height>0&&getComputedStyle(el).visibility!=='hidden';}\n  var sels=['input[type=search]','input[name*=search i]','input[name=q]','input[name=s]','input[name=keyword]','input[placeholder*=search i]','input[placeholder*=buscar i]','input[placeholder*=pesquis i]','input[id*=search i]','input[class*=search i]'];\n  for(var i=0;i<sels.length;i++){var els=document.querySelectorAll(sels[i]);\n    for(var j=0;j<els.length;j++){var el=els[j]; if(!visible(el)) continue;\n      el.focus();\n      var set=Object.getOwnPropertyDescriptor(HTMLInputElement.prototype,'value').set; set.call(el,q);\n      el.dispatchEvent(new Event('input',{bubbles:true})); el.dispatchEvent(new Event('change',{bubbles:true}));\n      var form=el.form;\n      setTimeout(function(){\n        ['keydown','keypress','keyup'].forEach(function(t){el.dispatchEvent(new KeyboardEvent(t,{key:'Enter',code:'Enter',keyCode:13,which:13,bubbles:true}));});\n        if(form){ if(form.requestSubmit) form.requestSubmit(); else form.submit(); }\n      },250);\n      return 'ok';\n    }}\n  var toggles=document.querySelectorAll('[aria-label*=search i],[title*=search i],[class*=search i] button,button[class*=search i],a[href*=search i]');\n  for(var k=0;k<toggles.length;k++){ if(visible(toggles[k])){ toggles[k].click(); return 'toggled'; } }\n  return 'none';\n})(__QUERY__)", "__QUERY__", quote, false);
        // evaluateJavascript delivers the script's returned value, JSON-encoded, to this callback,
        // which also holds the script itself.
        SearchScriptCallback callback = new SearchScriptCallback(this, script);
        this.webView.evaluateJavascript(script, callback);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        keyEvent.getClass();
        boolean down = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Back acts on key up; the down event is consumed so the default back handling
                // never sees it.
                if (down) {
                    return true;
                }
                // Back order: leave the custom view, else go back in WebView history, else ask the
                // controller's navigator to go back; the key is consumed in every branch, even
                // with no listener.
                if (this.customView != null) {
                    WebChromeClient webChromeClient = this.webView.getWebChromeClient();
                    webChromeClient.getClass();
                    ((BrowserChromeClient) webChromeClient).onHideCustomView();
                    return true;
                } else if (this.webView.canGoBack()) {
                    this.webView.goBack();
                    return true;
                } else {
                    BrowserController backListener = this.listener;
                    if (backListener == null) {
                        return true;
                    }
                    backListener.navigator.navigateBack();
                    return true;
                }
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (this.customView != null) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                // Key-up is consumed; movement happens on the down event and its auto-repeats.
                if (!down) {
                    return true;
                }
                // A fresh press resets the count to 0 and each auto-repeat adds 1, so holding the
                // key accelerates the cursor.
                int repeat = 0;
                if (keyEvent.getRepeatCount() != 0) {
                    repeat = 1 + this.repeatCount;
                }
                this.repeatCount = repeat;
                // Speed runs 12, 16, 20 and so on, capped at 60 from the 12th repeat. The step
                // below is speed times density, halved. At density 2 the first press moves 12 px,
                // the third repeat (speed 24) moves 24 px and full speed moves 60 px.
                float speed = (repeat * 4.0f) + 12.0f;
                if (speed > 60.0f) {
                    speed = 60.0f;
                }
                float distance = (speed * getResources().getDisplayMetrics().density) / 2;
                int keyCode = keyEvent.getKeyCode();
                float width = getWidth();
                float height = getHeight();
                float x = this.cursor.cursorX;
                float y = this.cursor.cursorY;
                int scrollY = 0;
                int scrollX = 0;
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    y -= distance;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    y += distance;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    x -= distance;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    x += distance;
                }
                // Scroll the page when the cursor nears an edge.
                if (y < 24.0f) {
                    // Four move steps toward the edge, e.g. -48 for a 12 px step; the test uses
                    // the moved, not yet clamped, position.
                    scrollY = -((int) (distance * 4));
                } else if (y > height - 24.0f) {
                    scrollY = (int) (4 * distance);
                }
                if (x < 24.0f) {
                    scrollX = -((int) (4 * distance));
                } else if (x > width - 24.0f) {
                    scrollX = (int) (distance * 4);
                }
                if (!(scrollX == 0 && scrollY == 0)) {
                    // The element is looked up at the cursor position from before this move,
                    // divided by density to get CSS pixels. The script scrolls the nearest
                    // ancestor whose overflow-y is auto or scroll and whose content is taller than
                    // its box; if there is none, it scrolls the window.
                    float density = getResources().getDisplayMetrics().density;
                    this.webView.evaluateJavascript("(function(){var e=document.elementFromPoint(" + ((int) (this.cursor.cursorX / density)) + "," + ((int) (this.cursor.cursorY / density)) + ");\n               while(e&&e!==document.body){var s=getComputedStyle(e);if((s.overflowY=='auto'||s.overflowY=='scroll')&&e.scrollHeight>e.clientHeight){e.scrollBy(" + scrollX + "," + scrollY + ");return;}e=e.parentElement;}\n               window.scrollBy(" + scrollX + "," + scrollY + ");})()", null);
                }
                // Clamping keeps the cursor 12 px inside every edge, which lies within the 24 px
                // band, so a held key keeps scrolling on every repeat.
                this.cursor.cursorX = RangesKt.coerceIn(x, 12.0f, width - 12.0f);
                this.cursor.cursorY = RangesKt.coerceIn(y, 12.0f, height - 12.0f);
                this.cursor.invalidate();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                if (this.customView != null) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                // Touch down happens only on the first down event; auto-repeats are swallowed, so
                // holding the key holds the touch.
                if (down && keyEvent.getRepeatCount() == 0) {
                    dispatchCursorTouch(MotionEvent.ACTION_DOWN);
                }
                if (!down) {
                    // Key-up always ends the synthetic touch.
                    dispatchCursorTouch(MotionEvent.ACTION_UP);
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                // Menu toggles the controller's menuVisible state on key up; the key is consumed
                // whether or not a listener is set.
                if (!down) {
                    BrowserController menuListener = this.listener;
                    if (menuListener != null) {
                        MutableState menuVisible = menuListener.menuVisible;
                        menuVisible.setValue(!(Boolean) menuVisible.getValue());
                        return true;
                    }
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // Only the first down event of Play opens the player, and only when the
                // controller's mediaSource reports current media; otherwise, and on key up, the
                // default dispatch runs.
                if (down && keyEvent.getRepeatCount() == 0) {
                    BrowserController playListener = this.listener;
                    if (playListener != null) {
                        DetectedMedia media = playListener.mediaSource.currentMedia();
                        if (media != null) {
                            playListener.navigator.navigate(new PlayerRoute(media));
                            return true;
                        }
                    }
                }
                return super.dispatchKeyEvent(keyEvent);
            default:
                return super.dispatchKeyEvent(keyEvent);
        }
    }

    public final BrowserController getListener() {
        return this.listener;
    }

    public final Function0<HostPolicy> getPolicyProvider() {
        return this.policyProvider;
    }

    public final BrowserSession getSession() {
        return this.session;
    }

    public final WebView getWebView() {
        return this.webView;
    }

    /**
     * With a null listener, Back at the start of history and Menu are consumed without effect, and
     * Play goes to the default dispatch.
     */
    public final void setListener(BrowserController listener) {
        this.listener = listener;
    }

    public final void setPolicyProvider(Function0<HostPolicy> policyProvider) {
        this.policyProvider = policyProvider;
    }

    public final void setSession(BrowserSession session) {
        this.session = session;
    }
}
