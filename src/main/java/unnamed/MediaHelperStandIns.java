package unnamed;

import app.zaldebex.core.fmhy.Feature;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import java.util.List;

/*
 * Stand-ins for the library internals that MediaHelpersKt names: the hand-expanded Compose code of
 * its screens (Composer, ScopeUpdateScope, Modifier and Modifier.Node, Updater, ComposeUiNode,
 * the Box/Column measure policies, LazyColumn/LazyRow, the focus internals, viewModel(), the
 * compiled composable and lambda classes), media3's ParsableByteArray, FLAC stream info and
 * CEA-608 track output, okio's Buffer, Bundle's Pair and the coroutines dispatch internals. No
 * job reaches those members (the app's screens are the plain Compose ones in AddonScreens.kt and
 * SitesScreen.kt); none of these has a public counterpart under a fitting shape, so they are plain
 * stand-ins with just the members MediaHelpersKt uses, and bodies that throw.
 */
final class MediaHelperStandIns {
    private MediaHelperStandIns() {
    }

    static RuntimeException standIn() {
        return new UnsupportedOperationException("stand-in for a library internal");
    }
}

// Compose runtime

/** androidx.compose.runtime.Composer as the expanded code calls it. */
final class Composer {
    boolean inserting;
    long compoundKeyHash;

    void startRestartGroup(int key) {
        throw MediaHelperStandIns.standIn();
    }

    ScopeUpdate endRestartGroup() {
        throw MediaHelperStandIns.standIn();
    }

    void startReplaceGroup(int key) {
        throw MediaHelperStandIns.standIn();
    }

    /** Ends a node (true) or a replace group (false). */
    void end(boolean node) {
        throw MediaHelperStandIns.standIn();
    }

    void skipToGroupEnd() {
        throw MediaHelperStandIns.standIn();
    }

    boolean shouldExecute(int flags, boolean parametersChanged) {
        throw MediaHelperStandIns.standIn();
    }

    boolean changed(Object value) {
        throw MediaHelperStandIns.standIn();
    }

    boolean changedFlag(boolean value) {
        throw MediaHelperStandIns.standIn();
    }

    boolean changedInstance(Object value) {
        throw MediaHelperStandIns.standIn();
    }

    Object rememberedValue() {
        throw MediaHelperStandIns.standIn();
    }

    void updateRememberedValue(Object value) {
        throw MediaHelperStandIns.standIn();
    }

    Object consume(Object local) {
        throw MediaHelperStandIns.standIn();
    }

    LocalValues currentLocals() {
        throw MediaHelperStandIns.standIn();
    }

    void startReusableNode() {
        throw MediaHelperStandIns.standIn();
    }

    void createNode(Object factory) {
        throw MediaHelperStandIns.standIn();
    }

    void useNode() {
        throw MediaHelperStandIns.standIn();
    }
}

/** Composer.Empty. */
final class Composers {
    static final Brush EMPTY = new Brush();

    private Composers() {
    }
}

/** ScopeUpdateScope: the block that recomposes the scope. */
final class ScopeUpdate {
    Object updateBlock;
}

/** CompositionLocalMap. */
final class LocalValues {
}

/** The State returned by collectAsState. */
interface ComposeState {
    Object getValue();
}

/** structuralEqualityPolicy(). */
final class EqualityPolicy {
    static final androidx.compose.runtime.SnapshotMutationPolicy defaultPolicy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();

    private EqualityPolicy() {
    }
}

/** ComposableLambdaImpl (key, tracked, block). */
final class HashState {
    HashState(int key, boolean tracked, Object block) {
    }
}

/** The composable lambdas that Compose's shared singletons hold. */
final class IndexedLambda {
    IndexedLambda(byte kind) {
    }
}

/** ComposableSingletons and the coroutines' uncaught-exception fallback. */
final class SharedHandlers {
    static final HashState defaultContent = null;

    private SharedHandlers() {
    }

    static void handleUncaught(CoroutineContext context, Throwable throwable) {
        throw MediaHelperStandIns.standIn();
    }
}

/** The expanded code's suspend block for LaunchedEffect. */
interface SuspendBlock {
}

/** kotlin.jvm.functions.Function0 as the screens' callbacks. */
interface Action {
}

/** Kotlin function references (FunctionReferenceImpl). */
class FunctionRefBase {
}

final class FunctionRef extends FunctionRefBase {
    FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
    }
}

final class MethodRef extends FunctionRefBase {
    MethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
    }
}

// The compiled lambdas of the screens (content, remembered callbacks, recompose blocks)

final class BinaryLambda {
    BinaryLambda(Object first, Object second, byte kind) {
    }
}

final class ContainerLambda {
    ContainerLambda(Object container, byte kind) {
    }
}

final class MetaContentLambda {
    MetaContentLambda(Object meta, Object state, Object focus, Object viewModel, Object navigator, Object container, byte kind) {
    }
}

final class EffectLambda implements SuspendBlock {
    EffectLambda(Object meta, Object focus, Object state, Object continuation, byte kind) {
    }
}

final class FocusEffectLambda implements SuspendBlock {
    FocusEffectLambda(Object focus, Object continuation, byte kind) {
    }
}

final class ClickLambda {
    ClickLambda(Action action, byte kind) {
    }
}

final class CardContentLambda {
    CardContentLambda(Object first, Object second, byte kind) {
    }
}

final class ChipContentLambda {
    ChipContentLambda(boolean active, String text, byte kind) {
    }
}

final class RowContentLambda {
    RowContentLambda(Modifier modifier, Object scrollState, HashState lastSelected, RequesterHolder requester) {
    }
}

final class RequesterEffectLambda {
    RequesterEffectLambda(Object requester, byte kind) {
    }
}

final class ScopeLambda {
    ScopeLambda(byte kind, int flags, Object first, Object second) {
    }
}

final class ContainerScopeLambda {
    ContainerScopeLambda(Object container, int flags, byte kind) {
    }
}

final class TriScopeLambda {
    TriScopeLambda(Object first, Object second, Object third, int flags, byte kind) {
    }
}

final class ChipScopeLambda {
    ChipScopeLambda(String text, boolean active, Action onClick, int flags, byte kind) {
    }
}

final class EpisodeCardScopeLambda {
    EpisodeCardScopeLambda(Object episode, Float progress, Action action, Action focus, Action onFocusChanged, int flags) {
    }
}

// viewModel()

/** KClass. */
final class KClassRef {
}

/** Reflection.getOrCreateKotlinClass. */
final class Reflection {
    private Reflection() {
    }

    static KClassRef classOf(Class type) {
        throw MediaHelperStandIns.standIn();
    }
}

/** InitializerViewModelFactoryBuilder. */
final class ViewModelFactoryBuilder {
    ViewModelFactoryBuilder(byte kind) {
    }

    void addInitializer(KClassRef type, ClickAction initializer) {
        throw MediaHelperStandIns.standIn();
    }

    Object build() {
        throw MediaHelperStandIns.standIn();
    }
}

/** LocalViewModelStoreOwner. */
final class OwnerLocals {
    private OwnerLocals() {
    }

    static androidx.lifecycle.ViewModelStoreOwner current(Composer composer) {
        throw MediaHelperStandIns.standIn();
    }
}

/** viewModel(modelClass, owner, key, factory, extras). */
final class ViewModelHelper {
    private ViewModelHelper() {
    }

    static Object viewModel(KClassRef type, androidx.lifecycle.ViewModelStoreOwner owner, Object factory, Object extras, Composer composer) {
        throw MediaHelperStandIns.standIn();
    }
}

/** The owner's default CreationExtras, and a coordinator's bounds in the root. */
final class ExtrasUtils {
    private ExtrasUtils() {
    }

    static Object defaultExtras(androidx.lifecycle.ViewModelStoreOwner owner) {
        throw MediaHelperStandIns.standIn();
    }

    static Rect rootCoordinates(Placement coordinator) {
        throw MediaHelperStandIns.standIn();
    }
}

// Modifiers, layout and nodes

/** androidx.compose.ui.Modifier. */
interface Modifier {
    Modifier then(Modifier other);
}

/** Modifier.Companion. */
final class Modifiers {
    static final Modifier empty = null;

    private Modifiers() {
    }
}

/** FillElement. */
abstract class FillModifier implements Modifier {
}

final class ClickableHandler implements Modifier {
    ClickableHandler(ClickAction onClick) {
    }

    @Override
    public Modifier then(Modifier other) {
        throw MediaHelperStandIns.standIn();
    }
}

final class DragHandler implements Modifier {
    DragHandler(ClickAction onDrag) {
    }

    @Override
    public Modifier then(Modifier other) {
        throw MediaHelperStandIns.standIn();
    }
}

/** BackgroundElement (color, brush, shape). */
final class BackgroundElement implements Modifier {
    BackgroundElement(long color, GradientSpec brush, ShapeSpec shape, int kind) {
    }

    @Override
    public Modifier then(Modifier other) {
        throw MediaHelperStandIns.standIn();
    }
}

/** Shape. */
class ShapeSpec {
}

/** RectangleShape. */
final class RectShape extends ShapeSpec {
}

final class ShapeDefaults {
    static final RectShape rectangle = null;

    private ShapeDefaults() {
    }
}

/** RoundedCornerShape. */
final class Shapes {
    private Shapes() {
    }

    static ShapeSpec rounded(float radius) {
        throw MediaHelperStandIns.standIn();
    }
}

/** Brush (and Composer.Empty's type in the expanded code). */
final class Brush {
    static GradientSpec verticalGradient(int mask, List colors) {
        throw MediaHelperStandIns.standIn();
    }
}

/** LinearGradient (start, end, colors). */
final class GradientSpec {
    GradientSpec(long start, long end, List colors) {
    }
}

/** The app's colors. */
final class Palette {
    static final long background = 0L;
    static final long primary = 0L;
    static final long surface = 0L;

    private Palette() {
    }
}

/** ContentScale. */
final class ContentScales {
    static final Object crop = null;

    private ContentScales() {
    }
}

/** Modifier factories and node-tree helpers. */
final class ModifierFactory {
    static final FillModifier fillMaxSize = null;

    private ModifierFactory() {
    }

    static Modifier testTag(Modifier modifier, String tag) {
        throw MediaHelperStandIns.standIn();
    }

    static Modifier height(Modifier modifier, float height) {
        throw MediaHelperStandIns.standIn();
    }

    static Modifier width(Modifier modifier, float width) {
        throw MediaHelperStandIns.standIn();
    }

    static Modifier fillMaxWidth(Modifier modifier, float fraction) {
        throw MediaHelperStandIns.standIn();
    }

    static Object requireOwner(FocusNode node) {
        throw MediaHelperStandIns.standIn();
    }

    static Placement requireCoordinator(SemanticsNode node, int kind) {
        throw MediaHelperStandIns.standIn();
    }

    static void addChildrenTo(ArrayStore stack, Modifier_Node node) {
        throw MediaHelperStandIns.standIn();
    }

    static Modifier_Node popOrNull(ArrayStore stack) {
        throw MediaHelperStandIns.standIn();
    }
}

/** PaddingValues. */
final class Insets {
    Insets(float start, float top, float end, float bottom) {
    }
}

/** Arrangement.spacedBy(space, alignment). */
final class SpacedArrangement {
    SpacedArrangement(float space, IllegalStateHandler alignment) {
    }
}

/** Alignment.Horizontal. */
final class HorizontalAlign {
}

/** Alignments, ComposeUiNode's setters and CoroutineExceptionHandler's key. */
final class UiConstants {
    static final Object topStart = null;
    static final Object center = null;
    static final HorizontalAlign centerHorizontally = null;
    static final HorizontalAlign startHorizontally = null;
    static final Object setMeasurePolicy = null;
    static final Object setLocals = null;
    static final Object setKeyHash = null;
    static final Object setModifier = null;
    static final CoroutineContext.Key<CoroutineExceptionHandler> exceptionHandlerKey = CoroutineExceptionHandler.Key;

    private UiConstants() {
    }
}

/** ComposeUiNode.Companion. */
final class UiNodes {
    static final Object companion = null;

    private UiNodes() {
    }
}

/** LayoutNode. */
final class Ancestor {
    static final Object factory = null;

    boolean isPlaced() {
        throw MediaHelperStandIns.standIn();
    }

    boolean isAttached() {
        throw MediaHelperStandIns.standIn();
    }
}

/** Updater.set and the node's end of updates. */
final class NodeUpdater {
    private NodeUpdater() {
    }

    static void set(Object setter, Composer composer, Object value) {
        throw MediaHelperStandIns.standIn();
    }

    static void commit(Composer composer) {
        throw MediaHelperStandIns.standIn();
    }
}

/** Box's measure policy. */
final class BoxPolicy {
}

final class BoxLayout {
    private BoxLayout() {
    }

    static BoxPolicy rememberBoxPolicy(Object alignment, boolean propagateMinConstraints) {
        throw MediaHelperStandIns.standIn();
    }

    static void box(Modifier modifier, Composer composer, int changed) {
        throw MediaHelperStandIns.standIn();
    }
}

/** BoxScope.align. */
final class BoxAlign {
    private BoxAlign() {
    }

    static Modifier align(Object alignment) {
        throw MediaHelperStandIns.standIn();
    }
}

/** Column's measure policy. */
final class ColumnPolicy {
}

/** columnMeasurePolicy. */
final class ColumnLayout {
    private ColumnLayout() {
    }

    static ColumnPolicy columnPolicy(Object vertical, HorizontalAlign horizontal, Composer composer, int changed) {
        throw MediaHelperStandIns.standIn();
    }
}

/** Arrangement.Center and CompositionLocalProvider. */
final class LayoutHelpers {
    static final Object center = null;

    private LayoutHelpers() {
    }

    static void provide(Object value, Object content, Composer composer, int changed) {
        throw MediaHelperStandIns.standIn();
    }
}

/** LazyColumn. */
final class LazyLists {
    private LazyLists() {
    }

    static void lazyColumn(Modifier modifier, Object state, Insets padding, SpacedArrangement arrangement, Object horizontal,
            Object fling, boolean reverse, Object overscroll, ClickAction content, Composer composer, int changed, int defaults) {
        throw MediaHelperStandIns.standIn();
    }
}

/** LazyRow. */
final class LazyRows {
    private LazyRows() {
    }

    static void lazyRow(ListState state, Modifier modifier, Object reverse, Insets padding, SpacedArrangement horizontal,
            SpacedArrangement vertical, Object fling, boolean userScroll, Object overscroll, ClickAction content, Composer composer, int changed) {
        throw MediaHelperStandIns.standIn();
    }
}

/** The app's widgets the screens call, and materializeModifier/LaunchedEffect/SideEffect. */
final class Widgets {
    private Widgets() {
    }

    static Modifier materialize(Composer composer, Modifier modifier) {
        throw MediaHelperStandIns.standIn();
    }

    static void backdropImage(String url, float width, float height, Modifier modifier, Object contentScale, Composer composer, int changed, int defaults) {
        throw MediaHelperStandIns.standIn();
    }

    static void loadingIndicator(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        throw MediaHelperStandIns.standIn();
    }

    static void messageText(String text, Modifier modifier, Composer composer, int changed) {
        throw MediaHelperStandIns.standIn();
    }

    static void textButton(String text, Action onClick, Modifier modifier, boolean enabled, Object first, Object second,
            Composer composer, int changed, int defaults) {
        throw MediaHelperStandIns.standIn();
    }

    static void searchField(String value, ClickAction onValueChange, String hint, Modifier modifier, int keyboard, boolean enabled,
            int imeAction, Object onSearch, Composer composer, int changed, int defaults) {
        throw MediaHelperStandIns.standIn();
    }

    static void clickableCard(Action onClick, Modifier modifier, Action onFocusChanged, ShapeSpec shape, float focusedScale,
            long containerColor, long focusedColor, boolean selected, Object content, Composer composer, int changed, int defaults) {
        throw MediaHelperStandIns.standIn();
    }

    static void launchedEffect(SuspendBlock block, Composer composer, Object key) {
        throw MediaHelperStandIns.standIn();
    }

    static void sideEffect(Object key, ClickAction effect, Composer composer) {
        throw MediaHelperStandIns.standIn();
    }
}

/** composableLambda and Modifier.focusRequester. */
final class ComposeHelpers {
    private ComposeHelpers() {
    }

    static Object composableLambda(int key, Object block, Composer composer) {
        throw MediaHelperStandIns.standIn();
    }

    static Modifier focusRequester(Modifier modifier, FocusRequestHandle requester) {
        throw MediaHelperStandIns.standIn();
    }
}

// Focus

/** FocusRequester. */
final class FocusRequestHandle {
}

/** A focus requester remembered for the last selected item. */
final class RequesterHolder {
    RequesterHolder(HashState lastSelected) {
    }
}

/** Modifier.Node. */
class Modifier_Node {
    Modifier_Node node;
    Modifier_Node child;
    boolean isAttached;
    int kinds;
    int aggregateKinds;
    Placement coordinator;
}

/** DelegatingNode. */
class DelegateNode extends Modifier_Node {
    Modifier_Node delegate;
}

/** SemanticsModifierNode. */
interface SemanticsNode {
}

/** FocusTargetNode. */
class FocusNode extends Modifier_Node {
    Enum focusState() {
        throw MediaHelperStandIns.standIn();
    }

    FocusResult focusRect(Rect bounds) {
        throw MediaHelperStandIns.standIn();
    }
}

/** FocusOwner. */
interface FocusOwner {
    FocusNode activeFocusTarget();
}

/** AndroidComposeView. */
final class AndroidComposeView {
    Object getFocusOwner() {
        throw MediaHelperStandIns.standIn();
    }
}

/** The focused rectangle, or none. */
final class FocusResult {
    static final FocusResult EMPTY = new FocusResult();
}

/** NodeCoordinator. */
final class Placement {
    Ancestor layoutNode;

    void invalidateLayer() {
        throw MediaHelperStandIns.standIn();
    }
}

/** androidx.compose.ui.geometry.Rect. */
final class Rect {
    boolean isValid() {
        throw MediaHelperStandIns.standIn();
    }
}

/** InlineClassHelper's failure. */
final class NodeChecks {
    private NodeChecks() {
    }

    static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

// Graphics and misc

/** The scale of a ContentScale (ScaleFactor). */
final class ScalePair {
    ScalePair(float scaleX, float scaleY) {
    }
}

/** The pool sizes the compose graphics layers keep. */
final class PriorityPool {
    PriorityPool(int capacity) {
    }
}

/** An empty long/object payload (size, keys, values). */
final class EmptyPayload {
    EmptyPayload(int size, long[] keys, Object[] values) {
    }
}

final class SharedStore {
}

final class ActiveSinkHolder {
}

final class PendingQueue {
}

/** Arrays.asList's fixed list. */
final class FixedListWrapper {
    FixedListWrapper(Object[] elements) {
    }
}

/** Bundle's (key, value) pair. */
final class KeyValuePair {
    Object first;
    Object second;
}

/** Kotlin's when-exhaustiveness failure. */
final class Unreachable {
    private Unreachable() {
    }

    static void raise() {
        throw new IllegalStateException();
    }
}

/** okio's indexOf over a string of characters. */
final class CharSearch {
    private CharSearch() {
    }

    static boolean containsChar(String chars, char c) {
        throw MediaHelperStandIns.standIn();
    }
}

/** Feature's constants under the name the site cards use. */
final class FeatureFlag {
    static final Feature UHD_4K = Feature.UHD_4K;
    static final Feature FHD_1080P = Feature.FHD_1080P;
    static final Feature DUAL_AUDIO = Feature.DUAL_AUDIO;
    static final Feature EXTERNAL_SUBS = Feature.EXTERNAL_SUBS;
    static final Feature AD_TOGGLE = Feature.AD_TOGGLE;
    static final Feature POPUP_FREE = Feature.POPUP_FREE;
    static final Feature DUB = Feature.DUB;

    private FeatureFlag() {
    }
}

// media3 (ParsableByteArray, FLAC, CEA-608)

/** ParsableByteArray. */
final class BitReader {
    byte[] data;
    int position;
    int limit;

    int bytesLeft() {
        throw MediaHelperStandIns.standIn();
    }

    int readUnsignedByte() {
        throw MediaHelperStandIns.standIn();
    }

    int peekUnsignedByte() {
        throw MediaHelperStandIns.standIn();
    }

    int readUnsignedShort() {
        throw MediaHelperStandIns.standIn();
    }

    long readUnsignedInt() {
        throw MediaHelperStandIns.standIn();
    }

    int readInt() {
        throw MediaHelperStandIns.standIn();
    }

    long readUtf8EncodedLong() {
        throw MediaHelperStandIns.standIn();
    }

    void skipBytes(int count) {
        throw MediaHelperStandIns.standIn();
    }

    void setPosition(int position) {
        throw MediaHelperStandIns.standIn();
    }
}

/** FlacStreamMetadata. */
final class FlacStreamInfo {
    int channels;
    int bitsPerSampleKey;
    int minBlockSize;
    int maxBlockSize;
    int sampleRate;
    int sampleRateCode;
    long totalSamples;
}

/** FlacFrameReader.SampleNumberHolder. */
final class FlacFrameSink {
    long sampleNumber;
}

/** The CRC-8 table and log tag of the FLAC frame reader. */
final class FlacTables {
    static final int[] crc8 = new int[256];
    static final String tag = "FlacFrameReader";

    private FlacTables() {
    }
}

/** TrackOutput. */
interface CeaTrackOutput {
    void sampleData(int length, BitReader data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}

/** Assertions.checkState. */
final class Checks {
    private Checks() {
    }

    static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}

// Coroutines internals

/** Result.Failure. */
final class ValueWrapper {
    Throwable exception;
}

/** Result.exceptionOrNull. */
final class ResultHelper {
    private ResultHelper() {
    }

    static Throwable exceptionOrNull(Object result) {
        throw MediaHelperStandIns.standIn();
    }
}

/** A continuation as the debug string names it. */
interface TaskContinuation {
}

/** DispatchedContinuation. */
interface DispatchedTask extends TaskContinuation {
}

/** CoroutineExceptionHandler. */
interface ExceptionHandler extends CoroutineContext.Element {
    void handle(CoroutineContext context, Throwable throwable);
}
