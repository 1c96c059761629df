package app.zaldebex;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import coil3.ImageLoader;
import coil3.Uri;
import kotlin.reflect.KClass;
import kotlinx.coroutines.CoroutineDispatcher;

import unnamed.AppGraph;
import unnamed.AppLambda;
import unnamed.ContextLambda;
import unnamed.GraphMainTask;
import unnamed.GraphTask;
import unnamed.ac0;
import unnamed.ae;
import unnamed.da3;
import unnamed.dx1;
import unnamed.h10;
import unnamed.ie2;
import unnamed.ik1;
import unnamed.jw;
import unnamed.l21;
import unnamed.m21;
import unnamed.mh;
import unnamed.ou1;
import unnamed.pl;
import unnamed.rk0;
import unnamed.t5;
import unnamed.tv1;
import unnamed.v03;
import unnamed.yq2;

/**
 * Application entry point. onCreate builds the AppGraph, and a(Context) assembles an ec2 from an
 * ae builder bound to the given context.
 */
public final class ZaldeBexApp extends Application implements yq2 {
    public static final int $stable = 0;
    public AppGraph graph;

    @Override // unnamed.yq2
    public final ImageLoader a(Context context) {
        // Throws NullPointerException on a null context before any builder state is created.
        context.getClass();
        ae builder = new ae(context);
        ArrayList firstList = new ArrayList<>();
        ArrayList secondList = new ArrayList<>();
        ArrayList thirdList = new ArrayList<>();
        ArrayList factoryList = new ArrayList<>();
        ArrayList fifthList = new ArrayList<>();
        AppLambda factoryLambda = new AppLambda(this, (byte) 0);
        ou1 factory = new ou1(new dx1(factoryLambda, (byte) 0));
        KClass type = ie2.a(Uri.class);
        // Only the fourth list passed to jw gets an entry; the other four stay empty.
        factoryList.add(new t5(factory, type, (byte) 9));
        builder.e = new jw(da3.A0(firstList), da3.A0(secondList), da3.A0(thirdList), da3.A0(factoryList), da3.A0(fifthList));
        ContextLambda contextLambda = new ContextLambda(context, (byte) 12);
        builder.c = new v03(contextLambda);
        AppLambda appLambda = new AppLambda(this, (byte) 1);
        builder.d = new v03(appLambda);
        mh firstKey = l21.a;
        mh secondKey = m21.a;
        rk0 extras = (rk0) builder.f;
        mh key = m21.a;
        extras.a.put(key, tv1.a);
        return builder.b();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppGraph appGraph = new AppGraph(this);
        // Set before any task starts, because MainActivity.onCreate reads this field and Android
        // runs Application.onCreate before any activity.
        this.graph = appGraph;
        GraphTask task = new GraphTask(appGraph, null, (byte) 4);
        h10 scope = appGraph.scope;
        pl.E(scope, null, task, 3);
        List items = appGraph.items();
        // Items are stored synchronously, before the main-dispatcher task below is launched.
        appGraph.itemStore.setItems(items, false);
        CoroutineDispatcher dispatcher = ac0.a;
        pl.E(scope, ik1.a, new GraphMainTask(appGraph, null, (byte) 0), 2);
    }
}
