package unnamed;

import app.zaldebex.core.fmhy.Feature;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import androidx.compose.ui.Modifier;

/*
 * Stand-ins for the library internals that MediaHelpersKt names outside its screens (those forward
 * to Compose in MediaHelperRuntime.java and MediaHelperWidgets.kt): ProviderRow's composition
 * local and focus requester, the focus-node and Modifier.Node internals, media3's
 * ParsableByteArray, FLAC stream info and CEA-608 track output, okio's Buffer helpers, Bundle's
 * Pair and the coroutines dispatch internals. No job reaches those members and none has a public
 * counterpart under a fitting shape, so they are plain stand-ins with just the members
 * MediaHelpersKt uses, and bodies that throw.
 */
final class MediaHelperStandIns {
    private MediaHelperStandIns() {
    }

    static RuntimeException standIn() {
        return new UnsupportedOperationException("stand-in for a library internal");
    }
}

// Compose runtime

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

/** ComposableSingletons and the coroutines' uncaught-exception fallback. */
final class SharedHandlers {
    static final HashState defaultContent = null;

    private SharedHandlers() {
    }

    static void handleUncaught(CoroutineContext context, Throwable throwable) {
        throw MediaHelperStandIns.standIn();
    }
}

// ProviderRow

final class RowContentLambda {
    RowContentLambda(Modifier modifier, Object scrollState, HashState lastSelected, RequesterHolder requester) {
    }
}

final class RequesterEffectLambda {
    RequesterEffectLambda(Object requester, byte kind) {
    }
}

// Focus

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
