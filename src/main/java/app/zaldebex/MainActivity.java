/*
 * Hosts the app's Compose UI and turns incoming intent URIs into screen routes. parseRoute maps a
 * URI's host and query parameters to a Route, or to null. onCreate applies the launch intent's
 * route before it builds the content, and onNewIntent applies the routes of later intents. The
 * route and intentCount snapshot states are the shared values that the composed content, built by
 * ContentBuilder from this activity and the app's AppGraph, can observe. onCreate also either
 * reuses a Compose view already in the content frame or installs a new one.
 */
package app.zaldebex;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.jvm.functions.Function2;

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

public final class MainActivity extends ComponentActivity {
    public static final int $stable = 0;
    /** The layout params that setContent gives a new compose view. */
    private static final ViewGroup.LayoutParams CONTENT_LAYOUT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Current screen. It starts at HomeRoute and is replaced only when parseRoute returns a
     * non-null route.
     */
    public final MutableState route = SnapshotStateKt.mutableStateOf(HomeRoute.INSTANCE, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Counts the new intents whose URI parsed to a route, starting at 0. onCreate never changes
     * it.
     */
    public final MutableState intentCount = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());

    /**
     * Returns null for a missing or unknown host, and for web or details links that lack their
     * required parameters, so callers keep the current route.
     */
    public static Route parseRoute(Uri uri) {
        String host = uri.getHost();
        if (host != null) {
            switch (host) {
                case "home":
                    return HomeRoute.INSTANCE;
                case "search":
                    return SearchRoute.INSTANCE;
                case "library":
                    return LibraryRoute.INSTANCE;
                case "settings":
                    return SettingsRoute.INSTANCE;
                case "sites":
                    return SitesRoute.INSTANCE;
                case "web": {
                    String url = uri.getQueryParameter("url");
                    if (url != null) {
                        String name = uri.getQueryParameter("name");
                        if (name == null) {
                            // With no name parameter, the name falls back to the host of the url
                            // parameter, or to an empty string when that url has no host.
                            String urlHost = Uri.parse(url).getHost();
                            name = urlHost == null ? "" : urlHost;
                        }
                        // The q parameter may be null and is passed on unchanged.
                        return new WebRoute(name, url, WebRoute.allowedHostsOf(url), uri.getQueryParameter("q"), null);
                    }
                    break;
                }
                case "details": {
                    String type = uri.getQueryParameter("type");
                    String id = uri.getQueryParameter("id");
                    // Both type and id are required. A details link with only one of them falls
                    // through to null.
                    if (type != null && id != null) {
                        return new DetailsRoute(type, id, null, null);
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
        // Throws NullPointerException if getApplication returned null.
        application.getClass();
        // Assumes the application is ZaldeBexApp. Its graph was assigned in its onCreate, which
        // has already run.
        AppGraph graph = ((ZaldeBexApp) application).graph;
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // Runs before the content is set, so the first composition already sees the linked
                // route instead of HomeRoute.
                Route route = parseRoute(data);
                if (route != null) {
                    this.route.setValue(route);
                }
            }
        }
        ContentBuilder contentBuilder = new ContentBuilder(this, graph, (byte) 12);
        Function2 content = ComposableLambdaKt.composableLambdaInstance(1638248671, true, contentBuilder);
        // Reuse an existing compose view if the content view already holds one
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView;
        if (childAt instanceof ComposeView) {
            existingView = (ComposeView) childAt;
        } else {
            existingView = null;
        }
        // Returns early, so the owner tags and setContentView below apply only to a newly created
        // view.
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
            return;
        }
        ComposeView composeView = new ComposeView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(content);
        View decorView = getWindow().getDecorView();
        // Each owner is attached to the decor view only if none is there yet. The Compose view
        // looks these owners up in the view tree when it attaches.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        // Attaches the view with wrap-content width and height.
        setContentView(composeView, CONTENT_LAYOUT_PARAMS);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Throws NullPointerException on a null intent before anything else runs.
        intent.getClass();
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            Route route = parseRoute(data);
            if (route != null) {
                this.route.setValue(route);
                // Because route compares structurally, setting a route equal to the current one
                // records no change. The counter still moves on every parsed link, for example
                // from 2 to 3.
                this.intentCount.setValue(Integer.valueOf(((Number) this.intentCount.getValue()).intValue() + 1));
            }
        }
    }
}
