package unnamed

import kotlin.jvm.internal.Ref
import android.view.View
import android.view.ViewConfiguration
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.compositionContext
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

// Stand-ins for the Compose, coil and kotlinx internals that the library copies in Kotlin name
// (FlingScroller, FloatAnimatable, SizeTracker, CachedOffsetCalculator, DispatchLambda,
// SuspendingCallLambda, NonEmptyCheckLambda, the flow, timer and scan coroutines). No job
// reaches them. Where a public class or call fits, the name points at it or forwards to it; the
// rest are plain stand-ins with just the members those files use, and bodies that throw.

private fun standIn(): Nothing = throw UnsupportedOperationException("stand-in for a library internal")

// FlingScroller (the mouse-wheel scrolling logic)

/** The scrollable's axis logic: offset and float conversions along its orientation. */
interface ScrollAxisLogic {
    val orientation: Orientation
    val target: Target

    fun toOffset(value: Float): Long
    fun reverseIfNeeded(value: Float): Float
    fun offsetToFloat(offset: Long): Float
    fun reverseOffset(offset: Long): Long
    fun axisValue(offset: Long): Float

    /** ScrollableState: whether it can scroll on. */
    interface Target {
        fun canScrollForward(): Boolean
        fun canScrollBackward(): Boolean
    }
}


/**
 * The holder of the view configuration (its content).
 */
class ConfigHolder(@JvmField val content: Any?)

/** The scroll options. */
interface ScrollerOptions

/** Density: dp to px. */
interface DensityProvider {
    fun dpToPx(dp: Float): Float
}

/** The mouse-wheel scrolling logic's base: axis logic, velocity trackers, density, scroll. */
abstract class ScrollerBase(
    @JvmField val scrollLogic: ScrollAxisLogic,
    @JvmField val options: ScrollerOptions,
    @JvmField val density: DensityProvider,
) {
    val trackers: Trackers get() = standIn()
    val fallbackResult: Boolean get() = standIn()

    suspend fun scroll(block: FlingJob): Unit = standIn()

    suspend fun flingHandler(velocity: VelocityValue): Unit = standIn()

    /** The x and y velocity trackers. */
    interface Trackers {
        val horizontal: AxisTracker
        val vertical: AxisTracker
    }

    /** VelocityTracker1D. */
    interface AxisTracker {
        fun addPoint(timeMillis: Long, position: Float)
        fun velocity(maximumVelocity: Float): Float
    }
}


/** The queue of wheel deltas: Channel(capacity, ...). */
class EventChannel(capacity: Int, flags: Int, onUndeliveredElement: ((Any?) -> Unit)?) {
    fun offer(element: Any?): Any? = standIn()
}

/** ChannelResult.Failed. */
class SendFailure

/**
 * A wheel scroll delta: packed offset, time, and whether it was handled.
 */
class WheelDelta(@JvmField val delta: Long, @JvmField val timeMillis: Long, @JvmField val handled: Boolean) {
    fun mergedWith(other: WheelDelta): WheelDelta = standIn()
}

/** The scroll session: the nested-scroll dispatch. */
interface ScrollSession {
    val sessionLogic: SessionLogic

    interface SessionLogic {
        val dispatchScope: Any?
        fun dispatch(scope: Any?, offset: Long, source: Int): Long
    }
}


/** The scroll block of one fling. */
class FlingJob(
    remaining: Ref.FloatRef,
    animation: Ref.ObjectRef<Any?>,
    latest: Ref.ObjectRef<Any?>,
    flingFactor: Float,
    scroller: FlingScroller,
    maxVelocity: Float,
    logic: ScrollAxisLogic,
    completion: Any?,
)

/** Velocity. */
class VelocityValue(@JvmField val packed: Long)

/** PointerEvent: its changes. */
interface PointerFrame {
    val changes: List<Any?>
}

/** PointerInputChange: its scroll delta and uptime. */
interface PointerChange {
    val scrollDelta: Long
    val uptime: Long
}

/** The platform scroll factors (API 26). */
object ViewConfigCompat {
    @JvmStatic fun verticalScrollFactor(configuration: ViewConfiguration): Float = configuration.scaledVerticalScrollFactor

    @JvmStatic fun horizontalScrollFactor(configuration: ViewConfiguration): Float = configuration.scaledHorizontalScrollFactor
}

/** Offset, packed. */
class OffsetBox(@JvmField val packed: Long) {
    companion object {
        /** Offset plus. */
        @JvmStatic fun add(first: Long, second: Long): Long =
            packFloats(unpackFloat1(first) + unpackFloat1(second), unpackFloat2(first) + unpackFloat2(second))
    }
}

/** The block that polls the next queued delta. */
class PollingLambda(scroller: FlingScroller, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = standIn()
}

/** The source that drains the queue. */
class DrainSource(queue: EventChannel, kind: Int)

/** The sequence block over a drain source. */
class GeneratorBlock(source: DrainSource, completion: Any?) : suspend (SequenceScope<Any?>) -> Unit {
    override suspend fun invoke(scope: SequenceScope<Any?>): Unit = standIn()
}

// FloatAnimatable

/** Creates the animation state holder for a converter. */
interface StateFactory {
    fun stateFor(converter: Any?): AnimationStateHolder
}

/** The animation state holder. */
interface AnimationStateHolder


/** The per-frame value callback. */
interface FrameValueUpdate

/** The per-step callback. */
interface FrameStepNotifier {
    operator fun invoke()
}

/** The context's frame clock. */
object FrameClocks {
    fun of(context: CoroutineContext): FrameClock = standIn()

    /** MonotonicFrameClock. */
    interface FrameClock {
        suspend fun awaitFrame(onFrame: Any): Any?
    }
}

/** One animation frame step. */
class AnimationStep(animatable: FloatAnimatable, durationScale: Float, onValue: FrameValueUpdate)

/** The last frame's action. */
class FrameAction(animatable: FloatAnimatable, onValue: FrameValueUpdate, kind: Int)

// SizeTracker (coil's constraints-based size resolver)

/** The placement block: places the measured placeable. */
class PlacementBlock(placeable: Placeable, kind: Byte) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope): Unit = standIn()
}

// CachedOffsetCalculator (text horizontal positions)

/** The function whose values CachedOffsetCalculator.accumulate adds up (a lambda of the library). */
interface OffsetAccumulator {
    suspend fun valueAt(point: Float): Any?
}

// DispatchLambda, SuspendingCallLambda, NonEmptyCheckLambda

/** ProduceStateScopeImpl: the state and the producer's context. */
class ScopedState(state: MutableState<Any?>, @JvmField val context: CoroutineContext) : MutableState<Any?> by state

/** The flow DispatchLambda collects. */
interface EventStream {
    suspend fun collectInto(collector: ValueSetter)
}

/** A flow collector: deliver = emit. */
interface ValueSink {
    suspend fun deliver(value: Any?)
}

/** What the overlay's auto-hide reads. */
interface DisplayState {
    val suppressAutoHide: Boolean
}

/** The recomposer host: its effect context. */
interface CompositionHost {
    val effectContext: CoroutineContext
}

/** withContext. */
object ContextRunner {
    suspend fun runWith(context: CoroutineContext, block: ViewCompositionContext): Any? = withContext(context) { block(this) }
}

/** The recomposer's run block. */
class ViewCompositionContext(kind: Int, completion: Any?, mask: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = standIn()
}

/** View.compositionContext. */
object ViewTags {
    fun compositionContextOf(view: View): Any? = view.compositionContext
}

/** What NonEmptyCheckLambda emits to (ResultMapper.emit). */
interface EmitTarget {
    fun emit()
}

/**
 * A list state with items.
 */
interface ItemListState {
    val items: List<Any?>
}

/** A state with entries. */
interface ItemState {
    val entries: List<Any?>
}

// FlowCollectCoroutine, FlowCollectWithCoroutine

/** The snapshot-flow read accumulator. */
class Accumulator {
    @JvmField var defaultManager: Any? = null

    suspend fun collectValue(channel: Channel<Any?>, flow: () -> Any?): Any? = standIn()
}

/** The read observer manager. */
interface Manager {
    fun attach(channel: Channel<Any?>)
    fun dispose()
}

/** The default read observer manager. */
class ActionManager : Manager {
    override fun attach(channel: Channel<Any?>): Unit = standIn()

    override fun dispose(): Unit = standIn()
}

/** The pointer event scope. */
interface EventScope {
    suspend fun handleGesture(scope: CoroutineScope, state: GestureState, handler: GestureHandler, context: GestureContext)
}

interface GestureState
interface GestureHandler
interface GestureContext

// LongArrayScanCoroutine

/** The owner of a scatter set: its metadata and elements. */
interface SetOwner {
    val set: ScatterStore

    interface ScatterStore {
        val metadata: LongArray
        val elements: Array<Any?>
    }
}

/** The scan's current index. */
interface IndexCursor {
    var index: Int
}

// TimedActionCoroutine, TimedDelayCoroutine

/** The owner of a ticker. */
interface TimerHost {
    val ticker: Ticker

    interface Ticker {
        suspend fun delayFor(durationMillis: Long)
        suspend fun transfer(from: Long, to: Long)
    }
}

/** What a timed action runs on: perform(duration, spec). */
interface TimedActionHost {
    suspend fun perform(mark: DurationMark, spec: Any?)
}

/** The kind of a timed action (ActionDefaults.defaultAction). */
class ActionKind(@JvmField val kind: Byte)

/** A duration in ms. */
class DurationMark(@JvmField val millis: Long)
