package unnamed;

import androidx.compose.runtime.collection.MutableVector;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import androidx.compose.ui.Modifier;

/*
 * Stand-ins for the library internals that MediaHelpersKt names outside its screens (those forward
 * to Compose in MediaHelperRuntime.java and MediaHelperWidgets.kt): ProviderRow's composition
 * local and focus requester, the focus-node, Modifier.Node and LayoutNode internals, the FLAC
 * frame reader's CRC table and the coroutines dispatch internals. No job reaches those members
 * and none has a public counterpart under a fitting shape, so they are plain stand-ins with just
 * the members MediaHelpersKt uses, and bodies that throw.
 */
final class MediaHelperStandIns {
    private MediaHelperStandIns() {
    }

    static RuntimeException standIn() {
        return new UnsupportedOperationException("stand-in for a library internal");
    }
}

// Compose runtime

/** The alignment lambda of a spaced Arrangement (SpacedArrangement spaces with the default alignment). */
final class SpacedAlignment {
    SpacedAlignment(byte kind) {
    }
}

/** The composable lambdas that Compose's shared singletons hold. */
final class IndexedLambda {
    IndexedLambda(byte kind) {
    }
}

/** ComposableSingletons' content lambda and kotlinx.coroutines' uncaught-exception fallback (handleUncaughtCoroutineException). */
final class SharedHandlers {
    static final ComposableLambda defaultContent = null;

    private SharedHandlers() {
    }

    static void handleUncaught(CoroutineContext context, Throwable throwable) {
        throw MediaHelperStandIns.standIn();
    }
}

// ProviderRow

/** ProviderRow's content, under the provided focus requester. */
final class RowContentLambda {
    RowContentLambda(Modifier modifier, Object scrollState, ComposableLambda lastSelected, RequesterHolder requester) {
    }
}

/** rememberFocusRequester's side effect. */
final class RequesterEffectLambda {
    RequesterEffectLambda(Object requester, byte kind) {
    }
}

/** CompositionLocalProvider. */
final class LocalProviders {
    private LocalProviders() {
    }

    static void provide(Object value, Object content, Composer composer, int changed) {
        throw MediaHelperStandIns.standIn();
    }
}

// Focus

/** DelegatableNode's node-tree helpers: the owner, a node's coordinator, its children, and a coordinator's root coordinates. */
final class NodeTree {
    private NodeTree() {
    }

    static Object requireOwner(FocusNode node) {
        throw MediaHelperStandIns.standIn();
    }

    static NodeCoordinator requireCoordinator(SemanticsModifierNode node, int kind) {
        throw MediaHelperStandIns.standIn();
    }

    static void addChildrenTo(MutableVector stack, ModifierNode node) {
        throw MediaHelperStandIns.standIn();
    }

    static ModifierNode popOrNull(MutableVector stack) {
        throw MediaHelperStandIns.standIn();
    }

    static Rect rootCoordinates(NodeCoordinator coordinator) {
        throw MediaHelperStandIns.standIn();
    }
}

/** A focus requester remembered for the last selected item. */
final class RequesterHolder {
    RequesterHolder(ComposableLambda lastSelected) {
    }
}

/** Modifier.Node. */
class ModifierNode {
    ModifierNode node;
    ModifierNode child;
    boolean isAttached;
    int kinds;
    int aggregateKinds;
    NodeCoordinator coordinator;
}

/** DelegatingNode. */
class DelegateNode extends ModifierNode {
    ModifierNode delegate;
}

/** SemanticsModifierNode. */
interface SemanticsModifierNode {
}

/** FocusTargetNode. */
class FocusNode extends ModifierNode {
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

/** LayoutNode (a stand-in): whether it is placed and attached. */
final class LayoutNode {
    boolean isPlaced() {
        throw MediaHelperStandIns.standIn();
    }

    boolean isAttached() {
        throw MediaHelperStandIns.standIn();
    }
}

/** NodeCoordinator. */
final class NodeCoordinator {
    LayoutNode layoutNode;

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

/** An empty long/object payload (size, keys, values). */
final class EmptyPayload {
    EmptyPayload(int size, long[] keys, Object[] values) {
    }
}

/** The library holders that MediaHelpersKt keeps in static fields and never sets (their types unknown). */
final class SharedStore {
}

final class ActiveSinkHolder {
}

final class PendingQueue {
}

/** Kotlin's when-exhaustiveness failure. */
final class Unreachable {
    private Unreachable() {
    }

    static void raise() {
        throw new IllegalStateException();
    }
}

// media3

/** The CRC-8 table of the FLAC frame reader (media3's Util keeps it private). */
final class FlacTables {
    static final int[] crc8 = new int[256];

    private FlacTables() {
    }
}

// Coroutines internals

/** A state that holds a failure: unwrapValue turns it into a failed Result. */
final class ValueWrapper {
    Throwable exception;
}

/** DispatchedContinuation. */
interface DispatchedTask extends Continuation<Object> {
}
