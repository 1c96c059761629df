package unnamed

import android.os.Handler
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.emoji2.text.EmojiCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.common.TrackGroup
import java.util.UUID
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Stand-ins for the library internals that ValueHolder and StateFlowImpl name (media3, emoji2,
// okhttp, lifecycle, Compose and kotlinx.coroutines parts) and ComposeHelper's CompositionLocal.
// No job reaches them but the navigator's CompositionLocal. Where a public class or call fits,
// the name points at it or forwards to it; the rest are plain stand-ins with just the members
// those files use, and bodies that throw.

private fun standIn(): Nothing = throw UnsupportedOperationException("stand-in for a library internal")

// ComposeHelper

/**
 * staticCompositionLocalOf(defaultFactory), held as [local]: ComposeHelper.wrapperState, the
 * navigator's CompositionLocal (NavigatorLocals.localNavigator is its local). The kind is not read.
 */
class LocalValue(defaultFactory: Function0<Any?>, kind: Byte) {
    @JvmField
    val local: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf(defaultFactory)
}

// ValueHolder's DepthSortedSet (kind 15)

/** Stands in for Compose's internal DepthSortedSet: its node comparator. */
object DepthSortedSet {
    @JvmField
    val comparator: Comparator<LayoutNodeRef> = Comparator { _, _ -> standIn() }
}

// ValueHolder's interfaces

/** DataSource.Factory (media3) as ValueHolder's kind 12 gives it. */
interface DataSourceProvider {
    fun createDataSource(): MediaDataSource
}

interface MediaDataSource

class SourceOptions(kind: Byte)

class ConfiguredDataSource(options: SourceOptions) : MediaDataSource

/** ViewModelProvider.Factory over its initializers (lifecycle's InitializerViewModelFactory). */
interface ModelFactory {
    fun create(modelClass: Class<*>, extras: CreationExtras): ViewModel?
}

/** ViewModelInitializer: its class and initializer. */
interface ModelInitializer {
    val modelClass: ClassRef
    val initializer: java.util.function.Function<CreationExtras, Any?>?
}

/** getOrCreateKotlinClass. */
object ClassRefs {
    @JvmStatic
    fun of(type: Class<*>): ClassRef = standIn()
}

/** Flow as ValueHolder implements it: collect. */
interface ValueFlow {
    suspend fun collect(collector: ValueCollector)
}

/** The upstream a collect block reads. */
interface UpstreamSource

/** AddonCatalogTask's collect block (case 8) over an upstream. */
class ScopedCollectBlock(upstream: UpstreamSource, collector: ValueCollector, completion: Continuation<Any?>?, kind: Byte)

/** ScopeCoroutine (kotlinx.coroutines internal). */
class ScopeCoroutineImpl(continuation: Continuation<Any?>, context: CoroutineContext)

/** startUndispatchedOrReturn (kotlinx.coroutines internal). */
object CoroutineStarts {
    fun startUndispatchedOrReturn(coroutine: ScopeCoroutineImpl, flag: Boolean, receiver: Any?, block: Any?): Any? = standIn()
}

/** A collector that forwards to another one. */
class ForwardingCollector(collector: ValueCollector, kind: Byte) : ValueCollector {
    override fun emit(value: Any?, continuation: Continuation<Any?>): Any? = standIn()
}

/** SequenceableLoader.Callback (media3). */
interface LoadingCallback {
    fun onContinueLoadingRequested(source: LoadableSource)
}

interface LoadableSource

/** PopupPositionProvider (Compose), sizes and offsets packed in longs. */
interface PositionProvider {
    fun calculatePosition(anchorBounds: IntRect, windowSize: Long, layoutDirection: LayoutDirection, popupContentSize: Long): Long
}

/** Gives the popup's offset. */
interface OffsetProvider {
    fun get(): Any?
}

interface OffsetHolder {
    val packedOffset: Long
}

/** The popup's alignment along one axis. */
object PositionMath {
    @JvmStatic
    fun alignAxis(start: Int, contentSize: Int, windowSize: Int, leftToRight: Boolean): Int = standIn()
}

// ValueHolder's kinds

/** MergingMediaPeriod (media3): the children still preparing, the children, the merged groups, the callback. */
interface MergedMediaPeriod {
    var pendingPrepareCount: Int
    val children: Array<PeriodChild>
    var trackGroups: TrackGroupList
    val callback: PeriodCallback
}

/** A child period (its track groups once prepared). */
interface PeriodChild {
    val trackGroups: TrackGroupList

    fun assertPrepared()
}

/** MediaPeriod.Callback. */
interface PeriodCallback {
    fun onPrepared(period: MergedMediaPeriod)

    fun onContinueLoadingRequested(period: MergedMediaPeriod)
}

/** TrackGroupArray. */
class TrackGroupList(groups: Array<TrackGroup?>) {
    val length: Int get() = standIn()

    fun get(index: Int): TrackGroup = standIn()
}

/** DrawContext (Compose): canvas and packed size. */
interface DrawingContext {
    fun getCanvas(): Canvas

    fun getSize(): Long

    fun setSize(size: Long)
}

/** Kotlin's error(message) and require's failure, as the Java copies call them. */
object Failures {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}

/** LayoutNode: whether it is attached. */
interface LayoutNodeRef {
    fun isAttached(): Boolean
}

/** A linked hash table (capacity, load factor, access order). */
class LinkedTable(capacity: Int, loadFactor: Float, accessOrder: Boolean, kind: Byte)

/** AccessibilityNodeProviderCompat's platform providers. */
class NodeProviderApi26(holder: ValueHolder)

class NodeProviderLegacy(holder: ValueHolder)

/** RealConnectionPool (okhttp internal) and its task runner. */
class ConnectionPoolCore(scheduler: TaskScheduler, maxIdleConnections: Int)

interface TaskScheduler {
    companion object {
        val DEFAULT: TaskScheduler get() = standIn()
    }
}

/** The owner a holder checks. */
interface OwnerState

/** TextUnit's packed type and value, and TextUnitType's equality. */
object TextUnitValues {
    @JvmStatic
    fun type(textUnit: Long): Long = standIn()

    @JvmStatic
    fun value(textUnit: Long): Float = standIn()
}

object TextUnitTypes {
    @JvmStatic
    fun isSame(first: Long, second: Long): Boolean = standIn()
}

/** A DRM session's configuration and handle. */
interface DrmConfig

interface SessionHandle

/** The DRM scheme's UUID (media3's C). */
object MediaIds {
    val SCHEME_UUID: UUID get() = standIn()
}

/** A Compose State<Boolean> that never changes. */
class FixedState(override val value: Boolean) : State<Boolean>

/** EmojiCompat's instance with its private lock, load state, init callbacks and main handler. */
abstract class EmojiLoader(
    @JvmField val lock: Any,
    @JvmField val loadState: Byte,
    @JvmField val initCallbacks: MutableCollection<Any?>,
    @JvmField val mainHandler: Handler,
) {
    abstract fun getLoadState(): Int

    companion object {
        @JvmStatic
        fun getInstance(): EmojiLoader = standIn()
    }
}

/** EmojiCompat.InitCallback that sets the state. */
class EmojiInitCallback(state: androidx.compose.runtime.MutableState<Boolean>, holder: ValueHolder)

/** Runs the init callbacks for a load state. */
class CallbackDispatcher(callbacks: List<*>, loadState: Byte, error: Throwable?) : Runnable {
    override fun run(): Unit = standIn()
}

/** The metadata loading task and its thread factory. */
class LoadTask(holder: ValueHolder, callback: EmojiCompat.MetadataRepoLoaderCallback, executor: Any, kind: Byte) : Runnable {
    override fun run(): Unit = standIn()
}

class NamedThreadFactory(name: String, kind: Byte) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = standIn()
}

// StateFlowImpl.kt (a copy of kotlinx.coroutines' StateFlowImpl)

/** Stands in for kotlinx.coroutines' internal AbstractSharedFlow: its slot array and slot allocation. */
abstract class AbstractSharedFlow {
    @JvmField
    var slots: Array<StateFlowSlot?>? = null

    fun allocateSlot(): StateFlowSlot = standIn()

    fun freeSlot(slot: StateFlowSlot): Unit = standIn()

    abstract fun createSlot(): StateFlowSlot

    abstract fun createSlotArray(): Array<StateFlowSlot?>
}

/** Stands in for kotlinx.coroutines' internal StateFlowSlot: its state, and the private NONE and PENDING slot states. */
class StateFlowSlot {
    @JvmField
    val state = AtomicReference<Any?>()

    companion object {
        val NONE: Any get() = standIn()
        val PENDING: Any get() = standIn()
    }
}
