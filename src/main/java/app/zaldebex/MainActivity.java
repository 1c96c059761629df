package app.zaldebex;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import app.zaldebex.tv.R;

import unnamed.AppGraph;
import unnamed.ContentBuilder;
import unnamed.DetailsRoute;
import unnamed.HomeRoute;
import unnamed.LibraryRoute;
import unnamed.Route;
import unnamed.SearchRoute;
import unnamed.SettingsRoute;
import unnamed.SitesRoute;
import unnamed.WebRoute;
import unnamed.a11;
import unnamed.bx;
import unnamed.c11;
import unnamed.du;
import unnamed.fw;
import unnamed.gw;
import unnamed.j01;
import unnamed.z02;

/**
 * Single activity that turns deep-link URIs into Route values held in observable state.
 */
public final class MainActivity extends fw {
    public static final int $stable = 0;
    /**
     * Starts on Home and is replaced only when an incoming URI parses to a route.
     */
    public final z02 route = c11.C(HomeRoute.a);
    /**
     * Counter raised on every new intent that parses, so its value changes even when the same
     * route arrives again.
     */
    public final z02 initialValue = c11.C(0);

    /**
     * Matches the URI host exactly and case-sensitively. A null host, an unknown host, or a
     * missing required query parameter returns null.
     */
    public static Route parseRoute(Uri uri) {
        String host = uri.getHost();
        if (host != null) {
            switch (host) {
                case "home":
                    return HomeRoute.a;
                case "search":
                    return SearchRoute.a;
                case "library":
                    return LibraryRoute.a;
                case "settings":
                    return SettingsRoute.a;
                case "sites":
                    return SitesRoute.a;
                case "web": {
                    String queryParameter = uri.getQueryParameter("url");
                    // A web route needs "url". Without "name", the name falls back to the host of
                    // that url, or to "" when it has none.
                    if (queryParameter != null) {
                        String queryParameter2 = uri.getQueryParameter("name");
                        if (queryParameter2 == null) {
                            String host2 = Uri.parse(queryParameter).getHost();
                            queryParameter2 = host2 == null ? "" : host2;
                        }
                        return new WebRoute(queryParameter2, queryParameter, du.I(queryParameter), uri.getQueryParameter("q"), null, 240);
                    }
                    break;
                }
                case "details": {
                    String queryParameter3 = uri.getQueryParameter("type");
                    String queryParameter4 = uri.getQueryParameter("id");
                    // A details route needs both "type" and "id". If either is missing, it falls
                    // through to null.
                    if (queryParameter3 != null && queryParameter4 != null) {
                        return new DetailsRoute(queryParameter3, queryParameter4, null, null);
                    }
                    break;
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Application application = getApplication();
        application.getClass();
        // Assumes the application is ZaldeBexApp. Its graph was assigned in its onCreate, which
        // has already run.
        AppGraph graph = ((ZaldeBexApp) application).graph;
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Route route = parseRoute(data);
                // An unparseable deep link keeps the initial Home route.
                if (route != null) {
                    this.route.setValue(route);
                }
            }
        }
        ContentBuilder contentBuilder = new ContentBuilder(this, graph, (byte) 12);
        bx content = new bx(1638248671, true, contentBuilder);
        ViewGroup.LayoutParams layoutParams = gw.a;
        // Reuse an existing compose view if the content view already holds one
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView;
        if (childAt instanceof ComposeView) {
            existingView = (ComposeView) childAt;
        } else {
            existingView = null;
        }
        // The reuse path returns early, skipping the owner tags and setContentView below.
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
            return;
        }
        ComposeView composeView = new ComposeView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(content);
        View decorView = getWindow().getDecorView();
        // Each owner tag is set only when none is found, so existing owners are never overwritten,
        // and all are set before setContentView attaches the view.
        if (j01.l(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (c11.s(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (a11.o(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(composeView, gw.a);
    }

    @Override
    public void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            Route route = parseRoute(data);
            if (route != null) {
                this.route.setValue(route);
                this.initialValue.setValue(Integer.valueOf(((Number) this.initialValue.getValue()).intValue() + 1));
            }
        }
    }
}
