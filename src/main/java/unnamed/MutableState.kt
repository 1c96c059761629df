@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.FlowCollector

/**
 * Null is stored as the Sentinels.NULL_VALUE sentinel, so the atomic reference never holds null; getValue and
 * collectors turn the sentinel back into null.
 */
class MutableState(initialValue: Any) :
    v1(),
    in0,
    ew2,
    ls1 {

    private val state = AtomicReference<Any>(initialValue)

    /**
     * Even when idle and odd while a thread is waking collectors. An update made during that pass
     * adds 2, keeping it odd, and the waking thread goes round again.
     */
    @JvmField
    var version = 0

    override fun getValue(): Any? {
        val current = state.get()
        return if (current === Sentinels.NULL_VALUE) null else current
    }

    override suspend fun e(collector: FlowCollector<Any?>): Nothing {
        val slot = a() as hw2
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
                    collector.l(if (newState === Sentinels.NULL_VALUE) null else newState)
                    oldState = newState
                }
                // Suspend until the next update unless one is already pending for this slot
                if (slot.a.getAndSet(xj3.D) !== xj3.E) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        while (!slot.a.compareAndSet(xj3.D, cont)) {
                            // If an updater turned D into E before the continuation was parked,
                            // resume at once so that update is not lost.
                            if (slot.a.get() !== xj3.D) {
                                cont.resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
        } finally {
            d(slot)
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
            curSlots = j
        }
        // Collectors are woken outside the lock, so resume never runs while it is held.
        while (true) {
            curSlots?.forEach { slot ->
                if (slot != null) {
                    val slotState = (slot as hw2).a
                    while (true) {
                        val current = slotState.get() ?: break
                        if (current === xj3.E) break
                        if (current === xj3.D) {
                            // D to E marks an update as pending, so the collector skips its next
                            // suspend.
                            if (slotState.compareAndSet(current, xj3.E)) break
                        } else if (slotState.compareAndSet(current, xj3.D)) {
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
                curSlots = j
            }
        }
    }

    override suspend fun l(value: Any?) {
        setValue(value)
    }

    override fun b() = hw2()

    override fun c(): Array<hw2?> = arrayOfNulls(2)
}
