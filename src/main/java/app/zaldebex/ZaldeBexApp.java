/*
 * Sets up process-wide state when the application starts and supplies the coil image loader.
 * onCreate creates the AppGraph and stores it in graph for activities to read. It then launches
 * one task in the graph's scope, loads the graph's items into its addon store, and launches a
 * second task on the main dispatcher. newImageLoader is the SingletonImageLoader.Factory hook, and
 * it registers an OkHttp network fetcher for coil Uri data along with memory and disk caches and a
 * crossfade transition.
 */
package app.zaldebex;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.Uri;
import coil3.network.NetworkFetcher;
import coil3.network.okhttp.OkHttpNetworkFetcher;
import coil3.request.ImageRequests_androidKt;
import coil3.transition.CrossfadeTransition;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.AppGraph;
import unnamed.ImageLoaderPart;
import unnamed.ImageMemoryCachePart;
import unnamed.GraphMainTask;
import unnamed.GraphTask;

/**
 * Application entry point. onCreate builds the AppGraph, and newImageLoader(Context) assembles the
 * app's coil image loader for the given context.
 */
public final class ZaldeBexApp extends Application implements SingletonImageLoader.Factory {
    public static final int $stable = 0;
    /**
     * Null until onCreate runs, and assigned once there.
     */
    public AppGraph graph;

    @Override
    public final ImageLoader newImageLoader(Context context) {
        // Throws NullPointerException on a null context.
        context.getClass();
        ImageLoader.Builder builder = new ImageLoader.Builder(context);
        ComponentRegistry.Builder components = new ComponentRegistry.Builder();
        Function0 factoryLambda = new ImageLoaderPart(this, (byte) 0);
        // The fetcher gets its call factory from this lambda instead of from an instance built
        // here.
        NetworkFetcher.Factory factory = OkHttpNetworkFetcher.factory(factoryLambda);
        KClass type = Reflection.getOrCreateKotlinClass(Uri.class);
        // Only the fetcher factories get an entry; the interceptors, mappers, keyers and decoders
        // stay empty.
        components.add(factory, type);
        builder.components(components.build());
        Function0 contextLambda = new ImageMemoryCachePart(context, (byte) 12);
        // Both caches are given as lambdas, so coil creates each one only when it first needs it.
        builder.memoryCache(contextLambda);
        Function0 appLambda = new ImageLoaderPart(this, (byte) 1);
        builder.diskCache(appLambda);
        ImageRequests_androidKt.transitionFactory(builder, new CrossfadeTransition.Factory());
        return builder.build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppGraph appGraph = new AppGraph(this);
        // Stored before any task is launched, so code that reads graph afterwards sees this
        // instance.
        this.graph = appGraph;
        GraphTask task = new GraphTask(appGraph, null, (byte) 4);
        CoroutineScope scope = appGraph.scope;
        // An empty context leaves the scope's own dispatcher and job in charge of the task.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
        List items = appGraph.items();
        // Runs synchronously on the calling thread before onCreate returns.
        appGraph.addonStore.setItems(items, false);
        // Dispatched to the main thread rather than run inline, so it starts after this method
        // returns.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new GraphMainTask(appGraph, null, (byte) 0));
    }
}
