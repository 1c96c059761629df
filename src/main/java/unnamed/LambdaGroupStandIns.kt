@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import android.view.ScrollCaptureSession
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntRect
import coil3.request.Disposable
import coil3.request.ImageRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// The kotlin, kotlinx.coroutines, lifecycle, compose and coil parts that AddonCatalogTask,
// AddonFetchCoroutine and SuspendTaskLambda call. Where a real class fits, they use it or forward
// to it. The library internals that have no public counterpart are plain
// stand-ins with just the members the three files call: no app job reaches them, and their
// bodies throw.

private fun standIn(): Nothing = throw UnsupportedOperationException("stand-in for a library internal")

// kotlin and kotlinx.coroutines

/**
 * SuspendLambda under the member names AddonFetchCoroutine overrides: invokeSuspend takes the
 * raw result (so ResultChecks.throwOnFailure still sees a failure) and create takes
 * (completion, receiver).
 */
abstract class SuspendLambdaBase(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    @Suppress("ACCIDENTAL_OVERRIDE")
    abstract fun invokeSuspend(result: Any?): Any?

    abstract fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?>

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        create(completion as Continuation<Any?>, value) as Continuation<Unit>
}


/** Result's throwOnFailure, on the raw value a resumed state machine receives. */
object ResultChecks {
    @JvmStatic fun throwOnFailure(result: Any?) {
        if (result is Result.Failure) throw result.exception
    }
}

/** A caught failure kept as a value (what Result.Failure is inside kotlin). */
class FailureResult(@JvmField val exception: Throwable)

object ResultUtils {
    @JvmStatic fun exceptionOf(result: Any?): Throwable? = (result as? FailureResult)?.exception
}

/** The flows' sentinels: a stored null, a finished producer, a state flow without a value. */
object Sentinels {
    @JvmField val NULL_VALUE: Any = kotlinx.coroutines.flow.internal.NULL
    @JvmField val DONE: Any = kotlinx.coroutines.flow.internal.DONE
    @JvmField val NO_VALUE: Any = kotlinx.coroutines.flow.NO_VALUE
}

/** CancellableContinuationImpl (internal to kotlinx.coroutines), with the members the bring-into-view code calls. */
class CancellableContinuationImpl(mode: Int, delegate: Continuation<Any?>) {
    fun initCancellability(): Unit = standIn()

    fun resume(value: Any?): Unit = standIn()

    fun invokeOnCancellation(handler: Any?): Unit = standIn()

    fun getResult(): Any? = standIn()

    fun cancel(cause: Throwable?): Boolean = standIn()
}

/** A channel's iterator, its suspend hasNext called with the caller's continuation. */
class ContinuationChannelIterator(channel: ReceiveChannel<Any?>) {
    private val iterator: ChannelIterator<Any?> = channel.iterator()

    fun hasNext(continuation: Continuation<Any?>): Any? = suspendCall(continuation) { iterator.hasNext() }

    fun next(): Any? = iterator.next()
}

/** ProducerCoroutine (internal to kotlinx.coroutines): the producer of a channel flow. */
class ProducerCoroutine(context: CoroutineContext, channel: Channel<Any?>) : ReceiveChannel<Any?> by channel {
    fun start(start: CoroutineStart, receiver: Any?, block: Any?): Unit = standIn()
}

/** MutableInteractionSource.emit, called with the caller's continuation. */
fun MutableInteractionSource.emit(interaction: Interaction, continuation: Continuation<Any?>): Any? =
    suspendCall(continuation) { emit(interaction) }

// Lambda groups that only the library cases build.

/** Suspend blocks of other lambda groups (kinds 7 and 19). */
class SuspendBlockGroup : suspend (Any?) -> Any? {
    constructor(first: Any?, completion: Continuation<Any?>?, kind: Byte)
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Byte)

    override suspend fun invoke(receiver: Any?): Any? = standIn()
}

/** Callbacks of another lambda group (kinds 7 and 27). */
class CallbackGroup(first: Any?, second: Any?, kind: Byte) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?): Unit = standIn()
}

/** The async block of coil's RealImageLoader.execute (a lambda group of coil). */
class RequestBlockGroup(loader: Any?, request: Any?, completion: Continuation<Any?>?, kind: Byte) : suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? = standIn()
}

/** The reader of a snapshot flow (a lambda group of the library). */
class StateReaderGroup(source: Any?, kind: Byte) : () -> Any? {
    override fun invoke(): Any? = standIn()
}

/** The collector of a snapshot flow's values (a lambda group of the library). */
class CollectorGroup(target: Any?, scope: Any?, kind: Byte)

/** The coroutineScope block of DefaultScrollableState.scroll: runs the block under the mutex at the priority. */
class ScrollMutateBlock(priority: Any?, mutex: Any?, block: Any?, scope: Any?, completion: Continuation<Any?>?) : suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? = standIn()
}

/** The withContext block of repeatOnLifecycle (a lambda group of lifecycle). */
class LifecycleRepeatBlock(lifecycle: Any?, state: Any?, scope: Any?, block: Any?, completion: Continuation<Any?>?, kind: Byte) : suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? = standIn()
}

/** The per-gesture block of tap detection (a suspend lambda of compose foundation). */
class TapGestureCoroutine(scope: Any?, tracker: Any?, onPress: Any?, onTap: Any?, completion: Continuation<Any?>?)

class RenderTaskCoroutine(session: Any?, completion: Continuation<Any?>?)

class InputWatchBlock(state: Any?, inputMethods: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = standIn()
}

/** The repeatOnLifecycle block of flowWithLifecycle: sends the upstream's values to the producer (lifecycle). */
class FlowForwardBlock(context: Any?, upstream: Any?, producer: Any?, kind: Int)

/** The recomposer's snapshot apply observer (a lambda group of compose runtime). */
class ObserverBlock(runner: Any?, kind: Int)

class EventHandlerBlock(scope: Any?, state: Any?, handler: Any?, host: Any?)

class ScopedTaskBlock(private val first: Any?, private val second: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    /** Kind 13: probes every url of one batch (first) with the prober (second) at once. */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        13 -> (first as List<*>).map { url -> scope.async { (second as MirrorProber).probe(url as String) } }.awaitAll()
        else -> standIn()
    }
}

class WaitTaskBlock(events: Any?, kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = standIn()
}

// compose foundation / ui / runtime internals

/** DefaultScrollableState (internal to compose foundation): its scroll scope, mutex and in-progress flag. */
interface DefaultScrollableState {
    val scrollScope: ScrollScope
    val scrollMutex: MutatorMutex
    val isScrollingState: MutableState<Boolean>
}

/** ScrollingLogic (internal to compose foundation): the outer scroll scope it keeps and its nested scroll scope. */
interface ScrollingLogic {
    var outerStateScope: Any?
    val nestedScrollScope: Any?
}

/** NestedScrollScope (internal to compose foundation). */
interface NestedScrollScope

/** BringIntoViewResponderNode (compose foundation): its responder. */
interface BringIntoViewResponderNode {
    val responder: ContentInViewNode
}

/** ContentInViewNode (internal to compose foundation): its queued requests and its animation. */
interface ContentInViewNode {
    val bringIntoViewRequests: BringIntoViewRequestPriorityQueue
    val isAnimationRunning: Boolean
    fun launchAnimation(delayMillis: Long)

    /** A queued bring-into-view request: its bounds and its continuation. */
    class Request(@JvmField val currentBounds: LocalRect, @JvmField val continuation: CancellableContinuationImpl)

    companion object {
        /** isMaxVisible with its default arguments (mask). */
        @JvmStatic fun isMaxVisible(node: ContentInViewNode, bounds: androidx.compose.ui.geometry.Rect, first: Long, second: Long, mask: Int): Boolean = standIn()
    }
}

/** BringIntoViewRequestPriorityQueue (internal to compose foundation): its requests. */
interface BringIntoViewRequestPriorityQueue {
    val requests: MutableVector<Any?>
}

/** The bounds provider handed to bringIntoView (a lambda group of the library). */
interface BoundsProvider

/** BringIntoViewResponderNode's localRect: the bounds of a bring-into-view request. */
class LocalRect(node: BringIntoViewResponderNode, coordinates: LayoutCoordinates, boundsProvider: BoundsProvider) : () -> Any? {
    override fun invoke(): Any? = standIn()
}

/** The target of the details screen's first effect and the suspend call on it with its default arguments (mask). */
interface EffectTarget

object EffectTargets {
    @JvmStatic fun runWithDefaults(target: EffectTarget, continuation: Continuation<Any?>, mask: Int): Any? = standIn()
}

/** GlobalSnapshotManager (internal to compose ui): whether an apply notification is already sent. */
object GlobalSnapshotManager {
    @JvmField val sent = java.util.concurrent.atomic.AtomicBoolean()
}

/** RealImageLoader (internal to coil): its options' lazy main coroutine context. */
interface RealImageLoader {
    val options: Options

    interface Options {
        val mainCoroutineContextLazy: Lazy<Any?>
    }
}

/** coil's getDisposable (internal): the request's disposable over its job. */
object RequestDisposables {
    @JvmStatic fun getDisposable(request: ImageRequest, job: Deferred<Any?>): Disposable = standIn()
}

/** A call that only ends by throwing, on a scope and a value (unknown library code). */
interface EndlessCall {
    fun invoke(scope: Any?, value: EndlessCallValue, continuation: Continuation<Any?>): Any?
}

interface EndlessCallValue

/** The loader that each distinct key's async block calls (unknown library code). */
interface KeyLoader

/** The consumer of a snapshot flow's values (unknown library code). */
interface SnapshotFlowTarget

/** The state that a snapshot flow reads (unknown library code). */
interface SnapshotFlowSource

/** The receiver scope of a positioned lambda (unknown library code). */
interface PositionedScope

/** A holder of a position (unknown library code). */
interface PositionHolder {
    val position: Any?
}

/** A suspend-lambda group of the library: its captured first and second, the scope and position it gets, invokeSuspend. */
class PositionedLambdaGroup(@JvmField val first: Any?, @JvmField val second: Any?, completion: Continuation<Any?>?) {
    @JvmField var scope: Any? = null
    @JvmField var position: Any? = null

    fun invokeSuspend(result: Any?): Any? = standIn()
}

// AddonFetchCoroutine's library kinds

interface FrameListener

abstract class TargetAnimator {
    abstract val targetState: MutableState<Any?>

    abstract fun currentValue(): Any?

    companion object {
        @JvmStatic fun animateTo(animator: TargetAnimator, target: Any?, spec: AnimationSpec<*>, continuation: Continuation<Any?>): Any? = standIn()
    }
}

interface ScrollCaptureDelegate {
    fun captureImage(session: ScrollCaptureSession, request: IntRect, continuation: Continuation<Any?>): Any?
}


interface GestureEvent
interface GestureStopped : GestureEvent
interface GestureCancelled : GestureEvent
interface GestureDelta : GestureEvent

interface EventSource {
    val channel: EventChannel?

    interface EventChannel {
        fun receive(continuation: Continuation<Any?>): Any?
    }
}

/** ChannelResult: value. */
interface ReceiveResult {
    val value: Any?
}

interface ClosedResult

interface ClosedWithCause : ClosedResult {
    val cause: Throwable?
}

interface ValueCollector {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}

interface UpstreamFlow {
    fun collect(collector: Any?, continuation: Continuation<Any?>): Any?
}

/** PressGestureScopeImpl (internal to compose foundation): the press tracker of tap detection. */
class PressTracker(scope: PointerInputScope)

/** awaitEachGesture (compose foundation), called with the caller's continuation. */
object GestureDetection {
    @JvmStatic fun awaitEachGesture(scope: PointerInputScope, handler: Any?, continuation: Continuation<Any?>): Any? = standIn()
}

interface RenderSession {
    val context: CoroutineContext
    val dispatcher: CoroutineDispatcher
}

interface CallbackOwner {
    fun registry(): MutableCollection<Any?>
}

interface PendingTask {
    var scope: CoroutineScope?
}

// SuspendTaskLambda's library cases

interface TextInputRequest
interface SelectionState
interface LayoutState
interface FocusState
interface SnapshotSource
interface TextStyleSpec
interface DensitySpec
interface PointerHandler
interface PointerState
interface RecomposeLoop
interface FrameAwaiter
interface ViewState
interface ActionHandler
interface EventHost

interface TextInputHost {
    val view: Any?

    suspend fun runSession(node: TextInputNode): Nothing
}

interface TextInputState {
    var activeSession: TextInputNode?
}

class SharedHolder(view: Any?)

class RequestForwarder(request: TextInputRequest)

class TextInputNode(view: Any?, forwarder: RequestForwarder, inputMethods: SharedHolder)

object InputFeatures {
    @JvmField var enabled = false
}

interface TextFieldController {
    val styleInputs: StyleInputs

    interface StyleInputs {
        val style: Any?
        val density: Any?
        val fonts: Any?
    }
}

class SourceReader(source: SnapshotSource, kind: Int)

/** The block of snapshotFlow (a suspend lambda of compose runtime) over its reader. */
class SnapshotFlowBody(reader: Any?, completion: Continuation<Any?>?) {
    constructor(reader: SourceReader) : this(reader, null)
}

/** SafeFlow (internal to kotlinx.coroutines): the flow that snapshotFlow builds over its block. */
class SafeFlow(body: SnapshotFlowBody) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>): Unit = standIn()

    /** collect, called with the caller's continuation. */
    fun collect(collector: Any?, continuation: Continuation<Any?>): Any? = standIn()
}

class LayoutCollector(controller: TextFieldController, selection: SelectionState, layout: LayoutState, focus: FocusState, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit = standIn()
}

object TextFieldSupport {
    @JvmStatic fun release(controller: TextFieldController): Unit = standIn()
}

interface ViewRequester {
    suspend fun bringIntoView(rect: Any?)
}

interface TextValue {
    val selection: Long
}

interface LayoutResultHolder {
    val layout: TextLayout

    interface TextLayout {
        val input: Input

        fun cursorRect(offset: Int): Any

        interface Input {
            val text: Text
        }

        interface Text {
            val content: String
        }
    }
}

interface OffsetTranslator {
    fun translate(offset: Int): Int
}

object TextRangeSupport {
    @JvmStatic fun end(range: Long): Int = standIn()
}

object TextMetrics {
    @JvmStatic fun defaultSize(style: TextStyleSpec, density: DensitySpec, fonts: FontResolver): Long = standIn()
}


interface PointerConfig {
    val options: MutableState<Any?>
}

class PointerEventLoop(handler: PointerHandler, options: Any?, start: Int, owner: PointerHandler, state: PointerState, marker: Marker, enabled: Boolean) {
    suspend fun run(): Any? = standIn()
}

enum class Marker { NONE }

interface RecomposeScheduler {
    val stateLock: Any
    val closeCause: Throwable?
    val state: MutableStateFlow<Any?>
    var runnerJob: Job?
    val info: Any?

    fun pendingWork(): Any?

    fun knownCompositions(): List<Any?>

    companion object {
        @JvmField val running = MutableStateFlow<Any?>(null)
    }
}


/** The snapshot system's globals (internal to compose runtime): the lock, the global snapshot, the apply observers, advancing the global snapshot. */
object SnapshotGlobals {
    @JvmField val lock = Any()
    @JvmField val idleAction: Any? = null
    @JvmField var applyObservers: List<Any?> = emptyList()
    @JvmField var globalSnapshot: GlobalSnapshot? = null

    @JvmStatic fun advance(action: Any?): Unit = standIn()

    @JvmStatic fun advance(): Unit = standIn()

    interface GlobalSnapshot {
        fun hasPendingChanges(): Boolean
    }
}

class DisposeHandle(observer: Any?, kind: Int) {
    fun dispose(): Unit = standIn()
}

/** A persistent linked set: first, last and the links between them. */
class LinkedKeySet(@JvmField val first: Any?, @JvmField val last: Any?, @JvmField val links: Links) {
    fun isEmpty(): Boolean = standIn()

    interface Links {
        fun containsKey(key: Any?): Boolean
        fun put(key: Any?, value: Any?): Links
        operator fun get(key: Any?): Any?
    }
}

class KeyLink(@JvmField val previous: Any?, @JvmField val next: Any?)

interface CompositionRecord {
    val table: Map<Any?, Any?>
}

interface RecomposeScopeRecord {
    val owner: Owner?

    interface Owner {
        fun invalidate(scope: Any?, instance: Any?): Any?
    }
}

object RunningRegistry {
    @JvmStatic fun remove(info: Any?): Unit = standIn()
}

object EventCollection {
    @JvmStatic suspend fun collectAll(source: EventSource, handler: EventHandlerBlock): Unit = standIn()
}

interface ScrollReceiver {
    fun scrollBy(mode: Int, offset: Long): Long
}

interface AxisMapper {
    fun orient(offset: Long): Long
    fun axisDelta(offset: Long): Float
}

interface DragDelta {
    val offset: Long
    val uptime: Long
    val isFinal: Boolean

    fun merge(other: DragDelta): DragDelta
}

interface AxisVelocity {
    fun addPosition(timeMillis: Long, position: Float)
}

interface DragController {
    val axis: Axis
    val events: Any?
    val velocity: Pair<Any?, Any?>

    interface Axis {
        fun offsetOf(delta: Float): Long
        fun restrictToAxis(offset: Long): Long
        fun orient(offset: Long): Long
        fun axisValue(offset: Long): Float
    }

    companion object {
        @JvmStatic fun pollPending(events: Any?): DragDelta? = standIn()
    }
}
