/*
 * Gives composable screens thin forwarders over Compose and lifecycle calls, plus the callback
 * objects those screens pass around. UiConstants, BoxAlign and Composables wrap layout constants,
 * alignment, lambda memoization, state collection and string lookup. OwnerLocals, ViewModelExtras
 * and ViewModelHelper work as a chain: find the current ViewModelStoreOwner, take its creation
 * extras, then get the owner's model of a class. FunctionRefBase and its two subclasses call a
 * method located by name and parameter count through reflection. The scope lambdas keep a screen's
 * arguments and changed flags and, when run, call that same screen again with the force bit set.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import app.zaldebex.core.addon.Video;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.StateFlow;

import java.lang.reflect.Method;

/*
 * The Compose runtime and lifecycle calls that MediaHelpersKt's hand-expanded screens (MetaLoader,
 * SearchScreen, EpisodeCard, FilterChip, SiteCard) make, forwarding to ComposeUiNode's setters,
 * BoxScope.align, rememberComposableLambda, collectAsState, stringResource,
 * LocalViewModelStoreOwner and ViewModelProvider; then the function references and the recompose
 * blocks. The screens' widgets and content are in MediaHelperWidgets.kt.
 */

/** Alignments, Arrangement.Center, and ComposeUiNode's constructor and setters. */
final class UiConstants {
    /**
     * Each constant is read once when UiConstants is first loaded and then shared by every user.
     */
    static final Alignment topStart = Alignment.Companion.getTopStart();
    static final Alignment center = Alignment.Companion.getCenter();
    static final Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
    static final Alignment.Horizontal startHorizontally = Alignment.Companion.getStart();
    static final Arrangement.HorizontalOrVertical centerArrangement = Arrangement.INSTANCE.getCenter();
    static final Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
    /**
     * The setters are typed as Object here, so their function types are lost at this declaration
     * and must be restored by a cast before use.
     */
    static final Object setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    static final Object setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    static final Object setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    static final Object setModifier = ComposeUiNode.Companion.getSetModifier();

    private UiConstants() {
    }
}

/** BoxScope.align. */
final class BoxAlign {
    private BoxAlign() {
    }

    static Modifier align(Alignment alignment) {
        // Applies the alignment to an empty Modifier, so the result holds only the alignment
        // element and has to be combined with any other modifier separately.
        return BoxScopeInstance.INSTANCE.align(Modifier.Companion, alignment);
    }
}

/** rememberComposableLambda, collectAsState and stringResource. */
final class Composables {
    private Composables() {
    }

    static Object composableLambda(int key, Object block, Composer composer) {
        // Tracked is passed as true and the changed bits as 0; the lambda is remembered in the
        // composition under the key, so recomposition reuses it instead of allocating a new one.
        return androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }

    @SuppressWarnings("unchecked")
    static State<Object> collectAsState(Object flow, Composer composer) {
        // The cast throws ClassCastException unless the flow is a StateFlow; with the empty
        // context, collection runs in the composition's own coroutine context, and the returned
        // State starts at the flow's current value.
        return SnapshotStateKt.collectAsState((StateFlow<Object>) flow, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
    }

    static String stringResource(int id, Composer composer) {
        // The trailing 0 passes no changed bits to stringResource.
        return StringResources_androidKt.stringResource(id, composer, 0);
    }
}

// viewModel()

/** LocalViewModelStoreOwner.current. */
final class OwnerLocals {
    private OwnerLocals() {
    }

    static ViewModelStoreOwner current(Composer composer) {
        // Returns the owner from the nearest LocalViewModelStoreOwner provider; the result can be
        // null when no owner is found.
        return LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
    }
}

/** viewModel(modelClass, owner, factory, extras): the owner's model of that class. */
final class ViewModelHelper {
    private ViewModelHelper() {
    }

    @SuppressWarnings("unchecked")
    static Object viewModel(KClass<?> type, ViewModelStoreOwner owner, ViewModelProvider.Factory factory, CreationExtras extras, Composer composer) {
        // The provider returns the model already in the owner's store for this class, or has the
        // factory create it with the extras and stores it, so repeated calls for one owner yield
        // one instance; the composer is not used.
        return new ViewModelProvider(owner.getViewModelStore(), factory, extras)
                .get((Class<ViewModel>) JvmClassMappingKt.getJavaClass(type));
    }
}

/** The owner's default CreationExtras. */
final class ViewModelExtras {
    private ViewModelExtras() {
    }

    static CreationExtras defaultExtras(ViewModelStoreOwner owner) {
        // Owners that implement HasDefaultViewModelProviderFactory, such as activities, supply
        // their own extras; any other owner gets the empty extras.
        return owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
                : CreationExtras.Empty.INSTANCE;
    }
}

// Function references and callbacks

/** A function reference (FunctionReferenceImpl): calls the named method of the receiver. */
class FunctionRefBase {
    /**
     * The object the method is invoked on; for a static method it is ignored by Method.invoke.
     */
    private final Object receiver;
    private final Method method;

    FunctionRefBase(int arity, Object receiver, Class<?> owner, String name) {
        this.receiver = receiver;
        Method found = null;
        // Scans the public methods, inherited ones included, for the name with exactly arity
        // parameters; when several match, the last one getMethods lists is kept, and when none
        // match the field stays null.
        for (Method candidate : owner.getMethods()) {
            if (candidate.getName().equals(name) && candidate.getParameterCount() == arity) {
                found = candidate;
            }
        }
        this.method = found;
    }

    final Object call(Object... arguments) {
        try {
            // Exceptions thrown by the called method arrive as InvocationTargetException and, like
            // access failures, are rethrown wrapped in IllegalStateException.
            return method.invoke(receiver, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

/** A one-argument function reference. */
final class FunctionRef extends FunctionRefBase implements Function1<Object, Object> {
    /**
     * Only arity, receiver, owner and name are used; signature, flags and kind are accepted and
     * ignored.
     */
    FunctionRef(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name);
    }

    @Override
    public Object invoke(Object value) {
        // The value is passed as the sole argument of the reflective call.
        return call(value);
    }
}

/** A no-argument function reference. */
final class MethodRef extends FunctionRefBase implements Function0<Object> {
    MethodRef(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name);
    }

    @Override
    public Object invoke() {
        // Passes an empty argument array, matching a method located with arity 0.
        return call();
    }
}

/** A click that runs the action. */
final class ClickLambda implements Function1<Object, Object> {
    private final Function0<?> action;

    /**
     * The kind byte is ignored.
     */
    ClickLambda(Function0<?> action, byte kind) {
        this.action = action;
    }

    @Override
    public Object invoke(Object value) {
        // The click's argument is ignored; the action runs, and Unit is returned whatever the
        // action yields.
        action.invoke();
        return Unit.INSTANCE;
    }
}

// Recompose blocks (ScopeUpdateScope.updateScope): call the screen again with the changed flags marked forced

/** MetaLoader's. */
final class MetaLoaderScopeLambda implements Function2<Composer, Integer, Unit> {
    /**
     * The changed flags of the call that created this block, kept so that call can be replayed.
     */
    private final int flags;
    private final Object graph;
    private final Object route;

    MetaLoaderScopeLambda(byte kind, int flags, Object graph, Object route) {
        this.flags = flags;
        this.graph = graph;
        this.route = route;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // The changed argument Compose passes in is not used; the stored flags with bit 0 set go
        // through updateChangedFlags, so stored flags 6 become 7 before the update.
        MediaHelpersKt.MetaLoader((AppGraph) graph, (DetailsRoute) route, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}

/** SearchScreen's. */
final class SearchScreenScopeLambda implements Function2<Composer, Integer, Unit> {
    private final Object graph;
    private final int flags;

    SearchScreenScopeLambda(Object graph, int flags, byte kind) {
        this.graph = graph;
        this.flags = flags;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Same replay as MetaLoader's block, with the graph as the only screen argument.
        MediaHelpersKt.SearchScreen((AppGraph) graph, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}

/** SiteCard's (kind 5); ProviderRow's (kind 1) is a stand-in. */
final class TriScopeLambda implements Function2<Composer, Integer, Unit> {
    private final Object first;
    private final Object second;
    private final Object third;
    private final int flags;
    /**
     * Chooses which screen invoke calls; only kind 5 is handled.
     */
    private final byte kind;

    TriScopeLambda(Object first, Object second, Object third, int flags, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Any kind other than 5 throws instead of calling a screen.
        if (kind != 5) {
            throw MediaHelperStandIns.standIn();
        }
        // The three held objects are cast back, in order, to the site, the graph and the click
        // action; a mismatched type throws ClassCastException.
        MediaHelpersKt.SiteCard((RankedSite) first, (AppGraph) second, (Function0<?>) third, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}

/** FilterChip's. */
final class ChipScopeLambda implements Function2<Composer, Integer, Unit> {
    private final String text;
    private final boolean active;
    private final Function0<?> onClick;
    private final int flags;

    ChipScopeLambda(String text, boolean active, Function0<?> onClick, int flags, byte kind) {
        this.text = text;
        this.active = active;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Replays FilterChip with the captured label, active state and click action, ignoring the
        // changed argument.
        MediaHelpersKt.FilterChip(text, active, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}

/** EpisodeCard's. */
final class EpisodeCardScopeLambda implements Function2<Composer, Integer, Unit> {
    private final Video episode;
    /**
     * The boxed Float can hold null and is passed on unchanged.
     */
    private final Float progress;
    private final Function0<?> onClick;
    private final Function0<?> onCardClick;
    private final Function0<?> onFocusChanged;
    private final int flags;

    EpisodeCardScopeLambda(Video episode, Float progress, Function0<?> onClick, Function0<?> onCardClick, Function0<?> onFocusChanged, int flags) {
        this.episode = episode;
        this.progress = progress;
        this.onClick = onClick;
        this.onCardClick = onCardClick;
        this.onFocusChanged = onFocusChanged;
        this.flags = flags;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Replays EpisodeCard with all five captured arguments in constructor order, with the
        // stored flags forced as in the other blocks.
        MediaHelpersKt.EpisodeCard(episode, progress, onClick, onCardClick, onFocusChanged, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
