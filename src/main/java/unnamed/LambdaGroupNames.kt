@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import android.graphics.Rect as AndroidRect
import android.view.ScrollCaptureSession
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.IntRect
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.job

// The names that AddonCatalogTask, AddonFetchCoroutine and SuspendTaskLambda give to kotlin,
// kotlinx.coroutines, lifecycle and compose parts. Where a real class fits, the name points at
// it or forwards to it. The library internals that have no public counterpart are plain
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
    abstract fun invokeSuspend(o: Any?): Any?

    abstract fun create(i: Continuation<Any?>?, p: Any?): Continuation<Any?>

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        create(completion as Continuation<Any?>, value) as Continuation<Unit>
}


fun Function1<Any?, Any?>.call(value: Any?): Any? = invoke(value)
fun Function2<Any?, Any?, Any?>.h(receiver: Any?, argument: Any?): Any? = invoke(receiver, argument)
fun Function3<Any?, Any?, Any?, Any?>.g(first: Any?, second: Any?, third: Any?): Any? = invoke(first, second, third)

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

object Errors {
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}

object NothingValues {
    @JvmStatic fun throwNothingValue(): Nothing = throw KotlinNothingValueException()
}

object WhenErrors {
    @JvmStatic fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}

object Strings {
    @JvmStatic fun concat(first: String, second: String?): String = first + second
}

object CollectionAdds {
    @JvmStatic fun addAll(items: Iterable<*>, into: MutableCollection<Any?>): Boolean = into.addAll(items)
}

/** Ref.ObjectRef, its element read as value. */
class ValueRef {
    @JvmField var value: Any? = null
}

/** The flows' sentinels: a stored null, a finished producer, a state flow without a value. */
object Sentinels {
    @JvmField val NULL_VALUE: Any = kotlinx.coroutines.flow.internal.NULL
    @JvmField val DONE: Any = kotlinx.coroutines.flow.internal.DONE
}

object FlowSentinels {
    @JvmField val NO_VALUE: Any = kotlinx.coroutines.flow.NO_VALUE
}

/**
 * CancellableContinuationImpl (internal to kotlinx.coroutines): v = initCancellability,
 * i = resume, x = invokeOnCancellation, t = getResult, o = cancel.
 */
class hq(mode: Int, delegate: Continuation<Any?>) {
    fun v(): Unit = standIn()

    fun i(value: Any?): Unit = standIn()

    fun x(handler: Any?): Unit = standIn()

    fun t(): Any? = standIn()

    fun o(cause: Throwable?): Boolean = standIn()
}

/** DisposableHandle: a = dispose. */
interface lc0 : DisposableHandle {
    fun a() = dispose()
}

/** ChannelFlow (internal to kotlinx.coroutines): j = context, k = capacity, l = onBufferOverflow. */
interface or {
    val j: CoroutineContext
    val k: Int
    val l: BufferOverflow
}


fun ReceiveChannel<Any?>.c(cause: java.util.concurrent.CancellationException?) = cancel(cause)

/** The channel's iterator: b = hasNext, c = next. */
class kn(channel: ReceiveChannel<Any?>) {
    private val iterator: ChannelIterator<Any?> = channel.iterator()

    fun b(continuation: Continuation<Any?>): Any? = suspendCall(continuation) { iterator.hasNext() }

    fun c(): Any? = iterator.next()
}

/** The producer coroutine of a channel flow: m0 = start. */
class z92(context: CoroutineContext, channel: Channel<Any?>) : ReceiveChannel<Any?> by channel {
    fun m0(start: CoroutineStart, receiver: Any?, block: Any?): Unit = standIn()
}

/** until, its bounds read as j (first) and k (last). */
object sw0 {
    @JvmStatic fun Y(start: Int, end: Int): Span = (start until end).let { Span(it.first, it.last) }

    class Span(@JvmField val j: Int, @JvmField val k: Int)
}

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

class RequestBlockGroup(loader: Any?, request: Any?, completion: Continuation<Any?>?, kind: Byte) : suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? = standIn()
}

class StateReaderGroup(source: Any?, kind: Byte) : () -> Any? {
    override fun invoke(): Any? = standIn()
}

class CollectorGroup(target: Any?, scope: Any?, kind: Byte)

class ws1(priority: Any?, mutex: Any?, block: Any?, scope: Any?, completion: Continuation<Any?>?) : suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? = standIn()
}

class UiTaskCoroutine(state: Any?, item: Any?, scope: Any?, request: Any?, completion: Continuation<Any?>?, kind: Byte) : suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? = standIn()
}

class TapGestureCoroutine(scope: Any?, tracker: Any?, onPress: Any?, onTap: Any?, completion: Continuation<Any?>?)

class RenderTaskCoroutine(session: Any?, completion: Continuation<Any?>?)

class InputWatchBlock(state: Any?, inputMethods: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = standIn()
}

class FlowForwardBlock(context: Any?, upstream: Any?, producer: Any?, kind: Int)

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

/** ScopedTaskCoroutine = SuspendTaskLambda; completion is not kept (the lambda gets it when started). */
fun ScopedTaskCoroutine(target: Any?, addon: app.zaldebex.core.addon.InstalledAddon, type: String, id: String, completion: Continuation<Any?>?, kind: Byte) =
    SuspendTaskLambda(target, addon, type, id, kind)

fun ScopedTaskCoroutine(target: Any?, dependency: Any?, argumentA: Any?, argumentB: Any?, completion: Continuation<Any?>?, kind: Byte) =
    SuspendTaskLambda(target, dependency, argumentA, argumentB, kind)

fun ScopedTaskCoroutine(dependency: Any?, argumentA: Any?, argumentB: Any?, completion: Continuation<Any?>?, kind: Byte) =
    SuspendTaskLambda(dependency, argumentA, argumentB, kind)

/** SuspendTaskBlock = AddonFetchCoroutine, as a block for SuspendTaskLambda's suspend code. */
fun SuspendTaskBlock(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int): suspend CoroutineScope.() -> Any? =
    AddonFetchCoroutine(first, second, third, fourth, null, kind.toByte()) as suspend CoroutineScope.() -> Any?

fun SuspendTaskBlock(first: Any?, second: Any?, third: Any?, kind: Int): suspend CoroutineScope.() -> Any? =
    AddonFetchCoroutine(first, second, third, null, kind.toByte()) as suspend CoroutineScope.() -> Any?

// compose foundation / ui / runtime internals

/** MutableInteractionSource: a = emit. */
interface rr1 {
    fun a(interaction: Any?, continuation: Continuation<Any?>): Any?
}

interface i92
interface l61
interface iv1
interface qp0
interface qs1
interface mk2
interface fl2
interface gp1
interface j21
interface za
interface tb
interface dw2
interface h92

/** A bring-into-view node: x = its container. */
interface um {
    val x: Container

    interface Container {
        val C: Queue
        val F: Boolean
        fun L0(delayMillis: Long)
    }

    interface Queue {
        val a: Requests
    }

    /** MutableVector: j = content, l = size, a = add(index, element). */
    interface Requests {
        val j: Array<Any?>
        val l: Int
        fun a(index: Int, element: Any?)
    }
}

/** The rect provider of a bring-into-view request (a lambda group of the library). */
interface t5

/** The bounds of a bring-into-view request. */
class sm(node: um, coordinates: iv1, rect: t5) {
    fun b(): Any? = standIn()
}

/** A queued bring-into-view request: its bounds and its continuation. */
class l00(@JvmField val a: sm, @JvmField val b: hq)


fun androidx.compose.ui.geometry.Rect.e(other: androidx.compose.ui.geometry.Rect) = intersect(other)

object o00 {
    @JvmStatic fun K0(container: um.Container, bounds: androidx.compose.ui.geometry.Rect, first: Long, second: Long, mask: Int): Boolean = standIn()
}

/** Scroll state: b = scroll scope, c = mutex, d = in progress. */
interface x70 {
    val b: Any?
    val c: Any?
    val d: MutableState<Boolean>
}

interface ns1 {
    val value: Any?
}

object v6 {
    @JvmStatic fun Y(target: qp0, continuation: Continuation<Any?>, mask: Int): Any? = standIn()
}

object ay2 {
    /** isBlank. */
    @JvmStatic fun l0(text: CharSequence): Boolean = text.isBlank()
}

object gu0 {
    @JvmField val b = java.util.concurrent.atomic.AtomicBoolean()
}

/** Snapshot globals: c = the lock and sendApplyNotifications, j.h = the global snapshot. */
object at2 {
    @JvmField val c = Any()
    @JvmField var j = Globals()

    fun c(): Unit = standIn()

    class Globals {
        @JvmField var h: Snapshot? = null
    }

    interface Snapshot {
        fun h(): Boolean
    }
}

/** An image loader: a.c = its coroutine context. */
interface ec2 {
    val a: Parts

    interface Parts {
        val c: Lazy<Any?>
    }
}

object zw0 {
    @JvmStatic fun r(request: j21, job: Deferred<Any?>): Handle = standIn()

    interface Handle {
        fun d(): Deferred<Any?>
    }
}

interface wc2 {
    fun g(scope: Any?, value: za, continuation: Continuation<Any?>): Any?
}

interface o4 {
    fun h(action: Any?, continuation: Continuation<Any?>): Any?
}

interface hl2 {
    var k: Any?
    val l: Any?
}

class jt2(reader: Any?, completion: Continuation<Any?>?)

class lc1(body: jt2) {
    fun e(collector: Any?, continuation: Continuation<Any?>): Any? = standIn()
}

interface v72 {
    val c: Any?
}

/** A suspend-lambda group with its own q and r. */
class t33(@JvmField val q: Any?, @JvmField val r: Any?, completion: Continuation<Any?>?) {
    @JvmField var o: Any? = null
    @JvmField var p: Any? = null

    fun r(result: Any?): Any? = standIn()
}

// AddonFetchCoroutine's library kinds

interface ReceiverScope
interface TargetState
interface StateHolder
interface AnimationSpec
interface ListState
interface ListItem
interface ScrollRequest
interface PointerScope
interface FrameListener

/** Compose State as called from Java: getValue, setValue. */
interface MutableValueState {
    fun getValue(): Any?
    fun setValue(value: Any?)
}

abstract class TargetAnimator {
    abstract val targetState: MutableValueState

    abstract fun currentValue(): Any?

    companion object {
        @JvmStatic fun animateTo(animator: TargetAnimator, target: Any?, spec: AnimationSpec, continuation: Continuation<Any?>): Any? = standIn()
    }
}

interface ScrollCaptureDelegate {
    fun captureImage(session: ScrollCaptureSession, request: IntRect, continuation: Continuation<Any?>): Any?
}


object RectConversions {
    @JvmStatic fun toRect(rect: IntRect): AndroidRect = rect.toAndroidRect()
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

class PressTracker(scope: PointerScope)

object GestureDetection {
    @JvmStatic fun awaitEachGesture(scope: PointerScope, handler: Any?, continuation: Continuation<Any?>): Any? = standIn()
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

class SnapshotFlowBody(reader: SourceReader)

class FlowBuffer(body: SnapshotFlowBody) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>): Unit = standIn()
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

enum class SchedulerState { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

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

object RuntimeErrors {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object SnapshotGlobals {
    @JvmField val lock = Any()
    @JvmField val idleAction: Any? = null
    @JvmField var applyObservers: List<Any?> = emptyList()

    @JvmStatic fun advance(action: Any?): Unit = standIn()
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
