@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi::class)

package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * A copy of kotlinx.coroutines' StateFlowImpl. Null is stored as the Sentinels.NULL_VALUE sentinel,
 * so the atomic reference never holds null; getValue and
 * collectors turn the sentinel back into null.
 */
class StateFlowImpl(initialValue: Any) :
    AbstractSharedFlow(),
    StateFlow<Any?>,
    FlowCollector<Any?> {

    private val state = AtomicReference<Any>(initialValue)

    /**
     * Even when idle and odd while a thread is waking collectors. An update made during that pass
     * adds 2, keeping it odd, and the waking thread goes round again.
     */
    @JvmField
    var version = 0

    override val value: Any?
        get() {
            val current = state.get()
            return if (current === Sentinels.NULL_VALUE) null else current
        }

    override val replayCache: List<Any?>
        get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        val slot = allocateSlot()
        try {
            val collectorJob = coroutineContext[Job]
            var oldState: Any? = null
            while (true) {
                val newState = state.get()
                // Checked on every pass because a collector that keeps finding pending updates
                // never suspends and would otherwise ignore cancellation.
                if (collectorJob != null && !collectorJob.isActive) throw collectorJob.getCancellationException()
                // Values are compared with equals, so a collector receives each run of equal
                // values only once.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === Sentinels.NULL_VALUE) null else newState)
                    oldState = newState
                }
                // Suspend until the next update unless one is already pending for this slot
                if (slot.state.getAndSet(StateFlowSlot.NONE) !== StateFlowSlot.PENDING) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        while (!slot.state.compareAndSet(StateFlowSlot.NONE, cont)) {
                            // If an updater turned NONE into PENDING before the continuation was parked,
                            // resume at once so that update is not lost.
                            if (slot.state.get() !== StateFlowSlot.NONE) {
                                cont.resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
        } finally {
            freeSlot(slot)
        }
    }

    /**
     * Null becomes Sentinels.NULL_VALUE first because a null expectedState means "set unconditionally" in
     * updateState.
     */
    fun compareAndSet(expect: Any?, value: Any?): Boolean = updateState(expect ?: Sentinels.NULL_VALUE, value ?: Sentinels.NULL_VALUE)

    fun setValue(value: Any?) {
        updateState(expectedState = null, newState = value ?: Sentinels.NULL_VALUE)
    }

    fun updateState(expectedState: Any?, newState: Any): Boolean {
        var curSequence = 0
        var curSlots: Array<*>? = null
        synchronized(this) {
            val oldState = state.get()
            if (expectedState != null && oldState != expectedState) return false // CAS support
            // An equal value changes nothing: no version bump and no collector is woken.
            if (oldState == newState) return true
            state.set(newState)
            curSequence = version
            if (curSequence and 1 != 0) {
                // collectors are already being notified; that loop picks up this update too
                version = curSequence + 2
                return true
            }
            curSequence++
            version = curSequence
            curSlots = slots
        }
        // Collectors are woken outside the lock, so resume never runs while it is held.
        while (true) {
            curSlots?.forEach { slot ->
                if (slot != null) {
                    val slotState = (slot as StateFlowSlot).state
                    while (true) {
                        val current = slotState.get() ?: break
                        if (current === StateFlowSlot.PENDING) break
                        if (current === StateFlowSlot.NONE) {
                            // NONE to PENDING marks an update as pending, so the collector skips its next
                            // suspend.
                            if (slotState.compareAndSet(current, StateFlowSlot.PENDING)) break
                        } else if (slotState.compareAndSet(current, StateFlowSlot.NONE)) {
                            // a collector is suspended on this slot: wake it up
                            @Suppress("UNCHECKED_CAST")
                            (current as CancellableContinuation<Unit>).resume(Unit)
                            break
                        }
                    }
                }
            }
            synchronized(this) {
                // An unchanged version means no update arrived during this pass; making it even
                // ends notification. Otherwise repeat with the latest slots.
                if (version == curSequence) {
                    version = curSequence + 1
                    return true
                }
                curSequence = version
                curSlots = slots
            }
        }
    }

    override suspend fun emit(value: Any?) {
        setValue(value)
    }

    override fun createSlot() = StateFlowSlot()

    override fun createSlotArray(): Array<StateFlowSlot?> = arrayOfNulls(2)
}
