package unnamed;

import androidx.compose.runtime.collection.MutableVector;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import androidx.compose.runtime.Composer;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.CoroutineDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-ins for the Compose internals that the copied Compose files name (AutofillNotifier,
 * NodeInvalidator, FocusRequesterElement, ModifierNodeFactory, TypefaceLoader,
 * SetSelectionCommand, PopupCallback, ResourceTracker, KindedAction, AccessibilityKey,
 * TextShadow, ElementWriter, SpacingTokens). No job reaches those files and none of these has a
 * public Compose counterpart under a fitting shape: they are plain stand-ins with just the
 * members those files use, and bodies that throw.
 */
final class ComposeStandIns {
    private ComposeStandIns() {
    }

    static RuntimeException standIn() {
        return new UnsupportedOperationException("stand-in for a Compose internal");
    }
}

// AccessibilityKey (SemanticsPropertyKey)

/** The default merge policy of a semantics key. */
final class DefaultMergePolicy implements Function2<Object, Object, Object> {
    DefaultMergePolicy(byte kind) {
    }

    @Override
    public Object invoke(Object parentValue, Object childValue) {
        throw ComposeStandIns.standIn();
    }
}

// AutofillNotifier

/** The semantics root whose state the notifier compares. */
abstract class RootNode {
    int id;

    abstract NodeState currentState();
}

/** The semantics listener dispatcher. */
interface Dispatcher {
}

/** The autofill owner. */
interface Host {
}

/** The Android autofill owner. */
final class HostImpl implements Host {
}

/** A semantics listener session. */
final class Session {
    Session(Dispatcher dispatcher, boolean enabled, RootNode root, NodeState state) {
    }
}

/** A node's semantics configuration. */
final class NodeState {
    final Properties properties = new Properties();

    /** SemanticsConfiguration's property map. */
    static final class Properties {
        private final Map<Object, Object> values = new HashMap<>();

        Object get(AccessibilityKey key) {
            return values.get(key);
        }

        boolean contains(AccessibilityKey key) {
            return values.containsKey(key);
        }
    }
}

/** One autofill-tracked node: its host, id and view reporter. */
final class AutofillEntry {
    AutofillHost autofillHost;
    AutofillId autofillId;
    ViewReporter reporter;
}

/** The platform autofill manager wrapper. */
abstract class AutofillHost {
    abstract void notifyState(AutofillId id, int virtualId, boolean available);

    abstract Manager getAutofillManager();

    /** AutofillManager's value notification. */
    interface Manager {
        void notifyValueChanged(AutofillId id, int virtualId, AutofillValue value);
    }
}

/** The semantics keys the notifier reads. */
final class AutofillKeys {
    static final AccessibilityKey TYPE_KEY = new AccessibilityKey("ContentType");
    static final AccessibilityKey TEXT_VALUE_KEY = new AccessibilityKey("EditableText");
    static final AccessibilityKey TOGGLE_KEY = new AccessibilityKey("ToggleableState");
    static final AccessibilityKey DATE_KEY = new AccessibilityKey("DateValue");
    static final AccessibilityKey FOCUSED_KEY = new AccessibilityKey("Focused");

    private AutofillKeys() {
    }
}

/** ContentDataType. */
interface AutofillType {
}

/** The content data types the notifier compares. */
final class AutofillTypes {
    static final AutofillType NONE = new AutofillType() {
    };
    static final AutofillType TEXT = new AutofillType() {
    };
    static final AutofillType TOGGLE = new AutofillType() {
    };

    private AutofillTypes() {
    }
}

/** A node's editable text. */
final class EditableTextValue {
    String text;
}

/** ToggleableState. */
enum ToggleState {
    ON, OFF, INDETERMINATE
}

/** A node's date value. */
final class DateValue {
    AutofillValue value;
}

/** The view's autofill session reporter. */
interface ViewReporter {
    void start(int virtualId);

    void stop(int virtualId);
}

// ModifierNodeFactory, FocusRequesterElement

/** A node that an element creates. */
interface UiNode {
}

/** The node a plain element creates. */
final class BasicNode implements UiNode {
}

/** The node type a plain element updates. */
abstract class NodeImpl implements UiNode {
}

/** FocusRequesterNode. */
final class FocusRequesterNode implements UiNode {
    FocusRequesterHandle focusRequester;
}

/** FocusRequester: its nodes. */
final class FocusRequesterHandle {
    final List<Object> nodes = new ArrayList<>();
}

// ElementWriter (a composer operation)

/** Operation: its argument counts and its write. */
abstract class OperationBase {
    OperationBase(int ints, int objects, int variant) {
    }

    abstract void write(OperationArgs arguments, NodeApplier applier, SlotEditor slots, RememberTracker rememberManager,
            OperationContext errorContext);
}

/** The operation's arguments. */
interface OperationArgs {
    Object objectAt(int index);
}

/** Applier. */
interface NodeApplier {
}

/** RememberManager. */
interface RememberTracker {
}

/** The operation's error context. */
interface OperationContext {
}

/** SlotWriter. */
interface SlotEditor {
    void begin();

    void set(SlotAnchor anchor, int value);

    void end();
}

/** Anchor. */
interface SlotAnchor {
    int resolve(SlotStore store);
}

/** SlotTable. */
interface SlotStore {
}

// NodeInvalidator

/** The owner's scheduler: its queued actions. */
final class SchedulerHost {
    MutableVector pendingActions;
}

/** The node owner. */
interface NodeHost {
}

/** A set of nodes. */
final class NodeSet {
}

/** A bound function reference (kotlin FunctionReferenceImpl) queued as an action. */
final class ReferenceAction extends FunctionReferenceImpl implements Function0 {
    ReferenceAction(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke() {
        throw ComposeStandIns.standIn();
    }
}

// KindedAction

/** The composable function that KindedAction's restart lambda calls. */
final class KindedActionContent {
    private KindedActionContent() {
    }

    static void compose(int index, long offset, Composer composer, int changed) {
        throw ComposeStandIns.standIn();
    }
}

// PopupCallback

/** PopupLayout. */
abstract class PopupLayout {
    abstract void setPopupContentSize(ContentSize size);

    abstract void updatePosition();

    abstract void updateParentCoordinates(LayoutCoords coordinates);

    abstract Handler getHandler();
}

/** IntSize. */
interface ContentSize {
}

/** LayoutCoordinates. */
interface LayoutCoords {
    LayoutCoords getParentCoordinates();
}

/** A Runnable that runs a no-argument callback. */
final class CallbackRunnable implements Runnable {
    final Function0 callback;

    CallbackRunnable(Function0 callback, byte kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        throw ComposeStandIns.standIn();
    }
}

// ResourceTracker (snapshot state observation)

/** The observer base: its monitor and the calls ResourceTracker overrides. */
abstract class TrackerBase {
    final Object monitor = new Object();

    TrackerBase(byte kind) {
    }

    abstract void addEvent(TrackedObject event);

    abstract void flushEvents();

    abstract void clearEvents();

    abstract Function1 getTrackedFrame(TrackedObject event);

    abstract void onSessionEnd(SessionObject session);
}

/** A state object being observed. */
interface TrackedObject {
}

/** A state object that ends a session. */
interface SessionObject extends TrackedObject {
}

/** MutableScatterMap, as ResourceTracker reads it. */
class ObjectMap {
    Object[] keys = new Object[0];
    Object[] values = new Object[0];

    Object get(Object key) {
        throw ComposeStandIns.standIn();
    }

    int findInsertIndex(Object key) {
        throw ComposeStandIns.standIn();
    }

    Object remove(Object key) {
        throw ComposeStandIns.standIn();
    }

    void clear() {
        throw ComposeStandIns.standIn();
    }
}

/** The scatter-map helpers. */
final class ObjectMaps {
    private ObjectMaps() {
    }

    static ObjectMap create() {
        return new ObjectMap();
    }

    static void addValue(ObjectMap map, Object key, Object value) {
        throw ComposeStandIns.standIn();
    }

    static void removeValue(ObjectMap map, Object key) {
        throw ComposeStandIns.standIn();
    }
}

/** The snapshot write observer. */
final class ObserverLambda implements Function1<Object, Object> {
    ObserverLambda(ResourceTracker tracker, byte kind) {
    }

    @Override
    public Object invoke(Object state) {
        throw ComposeStandIns.standIn();
    }
}

/** The handle that unregisters the observer. */
final class ObserverHandle {
    ObserverHandle(ObserverLambda observer, byte kind) {
    }

    void dispose() {
        throw ComposeStandIns.standIn();
    }
}

/** The global snapshot state: the lock and the write observers. */
final class GlobalSnapshots {
    static final Object LOCK = new Object();
    static final Object EMPTY_ACTION = new Object();
    static List writeObservers = new ArrayList();

    private GlobalSnapshots() {
    }

    static void advanceGlobal(Object action) {
        throw ComposeStandIns.standIn();
    }
}

/** A change queued for the next flush. */
abstract class PendingChange {
}

/** A queued addition. */
final class AddChange extends PendingChange {
    Object key;
    Object value;
}

/** A queued removal. */
final class RemoveChange extends PendingChange {
    final Object key;

    RemoveChange(TrackedObject key) {
        this.key = key;
    }
}

/** The per-object frame callback. */
final class FrameLambda implements Function1<Object, Object> {
    FrameLambda(ResourceTracker tracker, TrackedObject event, byte kind) {
    }

    @Override
    public Object invoke(Object value) {
        throw ComposeStandIns.standIn();
    }
}

// SetSelectionCommand

/** EditCommand. */
interface TextEditCommand {
    void applyTo(EditBuffer buffer);
}

/** EditingBuffer: its text and selection. */
abstract class EditBuffer {
    Object text;

    abstract void setSelection(int start, int end);
}

/** PartialGapBuffer. */
interface GapTextBuffer {
    int length();
}

// SpacingTokens

/** Dp. */
final class Dimension {
    final float value;

    Dimension(float value) {
        this.value = value;
    }
}

/** The Dp constructor. */
final class Dimensions {
    private Dimensions() {
    }

    static Dimension of(float value) {
        return new Dimension(value);
    }
}

/** staticCompositionLocalOf. */
final class LocalProvider {
    LocalProvider(ConfigFactory defaultFactory) {
    }

    Object provides(Object value) {
        throw ComposeStandIns.standIn();
    }
}

/** The local's default-value factory. */
final class ConfigFactory implements Function0<Object> {
    ConfigFactory(byte kind) {
    }

    @Override
    public Object invoke() {
        throw ComposeStandIns.standIn();
    }
}

// TextShadow

/** ULong equality. */
final class UnsignedLongs {
    private UnsignedLongs() {
    }

    static boolean areEqual(long first, long second) {
        return first == second;
    }
}

/** Offset equality and toString. */
final class OffsetOps {
    private OffsetOps() {
    }

    static boolean areEqual(long first, long second) {
        return first == second;
    }

    static String format(long packedOffset) {
        throw ComposeStandIns.standIn();
    }
}

/** Color.toString. */
final class ColorOps {
    private ColorOps() {
    }

    static String format(long color) {
        throw ComposeStandIns.standIn();
    }
}

// TypefaceLoader (FontFamilyResolverImpl)

/** AndroidFontResolveInterceptor (a PlatformResolveInterceptor): the font weight adjustment. */
final class FontResolveInterceptor {
    int fontWeightAdjustment;
}

/** Font.ResourceLoader. */
interface FontResourceLoader {
}

/** TypefaceRequestCache: its lock and entries. */
final class TypefaceCache {
    final Object lock = new LockObject();
    final BoundedCache entries = new BoundedCache();
}

/** The shared request cache. */
final class TypefaceCaches {
    static final TypefaceCache SHARED = new TypefaceCache();

    private TypefaceCaches() {
    }
}

/** The cache's lock. */
final class LockObject {
}

/** LruCache: lock, map and size. */
final class BoundedCache {
    final Object lock = new Object();
    final Store store = new Store();
    int size;

    Object get(Object key) {
        throw ComposeStandIns.standIn();
    }

    Object put(Object key, Object value) {
        throw ComposeStandIns.standIn();
    }

    /** The LruCache's map. */
    static final class Store {
        final Map<Object, Object> map = new HashMap<>();
    }
}

/** CoroutineExceptionHandler (the resolver's DropExceptionHandler). */
interface ExceptionHandlerContext {
}

/** The exception handler plus the dispatcher, as one context. */
final class ContextUtils {
    private ContextUtils() {
    }

    static CoroutineContext combine(ExceptionHandlerContext handler, CoroutineDispatcher dispatcher) {
        throw ComposeStandIns.standIn();
    }
}

/** PlatformFontFamilyTypefaceAdapter: holds the platform typeface resolver (loader). */
final class PlatformTypefaceAdapter {
    Object loader;

    PlatformTypefaceAdapter(byte kind) {
    }
}

/** The resolver's callback. */
final class TypefaceCallback {
    TypefaceCallback(TypefaceLoader loader, byte kind) {
    }
}

/** TypefaceResult: the typeface and whether it may be cached. */
final class TypefaceResult {
    final Typeface typeface;
    final boolean cacheable = true;

    TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
    }
}

/** TypefaceRequest. */
final class TypefaceRequest {
    final FontFamilySpec fontFamily;
    final Weight fontWeight;
    final int fontStyle;
    final int fontSynthesis;

    TypefaceRequest(FontFamilySpec fontFamily, Weight fontWeight, int fontStyle, int fontSynthesis, Object resourceLoaderCacheKey) {
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
    }
}

/** FontFamily. */
interface FontFamilySpec {
}

/** DefaultFontFamily. */
interface DefaultFamily extends FontFamilySpec {
}

/** GenericFontFamily. */
interface GenericFamily extends FontFamilySpec {
}

/** FontWeight. */
final class Weight {
    final int value;

    Weight(int value) {
        this.value = value;
    }
}

/** PlatformTypefaces: named, default and the alternate factory. */
abstract class PlatformTypefaces {
    int mode;

    abstract Typeface createNamed(GenericFamily family, Weight weight, int style);

    static Typeface createAlternate(Object name, Weight weight, int style) {
        throw ComposeStandIns.standIn();
    }

    static Typeface createDefault(Object name, Weight weight, int style) {
        throw ComposeStandIns.standIn();
    }
}
