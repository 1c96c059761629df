/*
 * Turns pointer scroll events into queued wheel deltas and flings along one axis. shouldFling
 * scales the summed event delta and offers it to velocityQueue only when the target can scroll
 * that way. animateDecay merges the triggering delta with anything still queued and feeds both
 * velocity trackers. It then runs a FlingJob that shares Ref holders with awaitNextDelta, which
 * can replace the latest delta, the remaining distance and the animation state in place. Once the
 * scroll returns, the tracked velocity, or a fallback built from the remaining distance, goes to
 * flingHandler.
 */
package unnamed

import kotlin.jvm.internal.Ref
import android.os.Build
import android.view.ViewConfiguration
import androidx.compose.animation.core.AnimationState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.util.packFloats
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull

class FlingScroller(
    logic: ScrollAxisLogic,
    val viewConfigHolder: ConfigHolder,
    options: ScrollerOptions,
    density: DensityProvider,
) : ScrollerBase(logic, options, density) {
    var lastFling: Job? = null
    val velocityQueue: EventChannel

    init {
        // Created once per scroller. shouldFling offers into it, and animateDecay drains it
        // through sumOfItems.
        velocityQueue = EventChannel(
            Int.MAX_VALUE,
            6,
            null
        )
    }

    /**
     * Reverses delta for the axis, dispatches it as an offset through the session's logic, then
     * reverses the result back. The returned float therefore uses the same sign convention as
     * delta.
     */
    fun toVelocity(session: ScrollSession, delta: Float): Float {
        val logic = this.scrollLogic
        val offset = logic.toOffset(logic.reverseIfNeeded(delta))
        val sessionLogic = session.sessionLogic
        return logic.offsetToFloat(
            logic.reverseOffset(
                sessionLogic.dispatch(
                    sessionLogic.dispatchScope,
                    offset,
                    1
                )
            )
        )
    }

    suspend fun animateDecay(logic: ScrollAxisLogic, event: WheelDelta, flingFactor: Float, maxVelocity: Float): Unit {
        val trackers = this.trackers
        val latest = Ref.ObjectRef<Any?>()
        latest.element = event
        // Packed deltas hold the x float in the high 32 bits and the y float in the low 32 bits.
        // Each axis tracker gets its own sample at the event time.
        trackers.horizontal.addPoint(
            event.timeMillis,
            Float.fromBits((event.delta shr 32).toInt())
        )
        trackers.vertical.addPoint(
            event.timeMillis,
            Float.fromBits((event.delta and 0xFFFFFFFFL).toInt())
        )
        // Deltas queued since this event add one merged tracker sample. They are also folded into
        // latest, so the fling starts from the whole backlog.
        val queued = sumOfItems(velocityQueue)
        if (queued != null) {
            trackers.horizontal.addPoint(
                queued.timeMillis,
                Float.fromBits((queued.delta shr 32).toInt())
            )
            trackers.vertical.addPoint(
                queued.timeMillis,
                Float.fromBits((queued.delta and 0xFFFFFFFFL).toInt())
            )
            latest.element = (latest.element as WheelDelta).mergedWith(queued)
        }
        val remaining = Ref.FloatRef()
        // If the merged delta is zero on this axis, for example up then down by the same amount,
        // the method returns with no scroll and no fling.
        remaining.element = logic.offsetToFloat(logic.reverseOffset((latest.element as WheelDelta).delta))
        if (remaining.element == 0f) {
            return
        }
        val animation = Ref.ObjectRef<Any?>()
        animation.element = AnimationState(0.0f)
        // remaining, animation and latest are passed as Ref holders, the same holder types
        // awaitNextDelta overwrites.
        scroll(
            FlingJob(
                remaining,
                animation,
                latest,
                flingFactor,
                this,
                maxVelocity,
                logic,
                null,
            )
        )
        // Read only after scroll returns, so tracker samples added while scrolling are included.
        // Float.MAX_VALUE is passed to both trackers.
        val trackedVelocity: Long = packFloats(
            trackers.horizontal.velocity(Float.MAX_VALUE),
            trackers.vertical.velocity(Float.MAX_VALUE)
        )
        var velocity = trackedVelocity
        // A packed value of 0L means both components are +0f.
        if (velocity == 0L) {
            // No tracked velocity: derive one from the remaining distance.
            val speed = Math.min(Math.abs(remaining.element) / 100.0f, maxVelocity)
            // E.g. remaining = 500 with maxVelocity 10: min(5, 10) = 5, times 1000 gives 5000, signed by remaining
            // and reversed if the axis needs it.
            val fallback = logic.reverseIfNeeded(Math.signum(remaining.element)) * speed * 1000.0f
            // The fallback goes on this axis's component and the other component is zero. A zero
            // fallback keeps the packed value at 0L.
            velocity = if (fallback == 0.0f) {
                0L
            } else if (logic.orientation == Orientation.Horizontal) {
                packFloats(fallback, 0.0f)
            } else {
                packFloats(0.0f, fallback)
            }
        }
        flingHandler(VelocityValue(velocity))
    }

    /**
     * Returns true only when a delta was queued and the offer did not yield a SendFailure.
     * Otherwise it returns fallbackResult.
     */
    fun shouldFling(event: PointerFrame): Boolean {
        val density = this.density
        val viewConfig = viewConfigHolder.content as ViewConfiguration
        // From API 27 the platform scroll factors are used. Up to API 26 the factor is 64 dp in
        // pixels. Both are negated, so the scaled delta has the opposite sign to the raw one.
        val yOffset = -(
            if (Build.VERSION.SDK_INT > 26) ViewConfigCompat.verticalScrollFactor(viewConfig)
            else density.dpToPx(64.0f)
        )
        val xOffset = -(
            if (Build.VERSION.SDK_INT > 26) ViewConfigCompat.horizontalScrollFactor(viewConfig)
            else density.dpToPx(64.0f)
        )
        val changes = event.changes
        var total = OffsetBox(0L)
        // Deltas are summed per component. For example, two changes of (0, 1) sum to (0, 2). At 2
        // px per dp on API 26 that gives totalY = 2 × −128 = −256.
        for (item in changes) {
            val scrollDelta = (item as PointerChange).scrollDelta
            total = OffsetBox(OffsetBox.add(total.packed, scrollDelta))
        }
        val sum = total.packed
        val totalX = Float.fromBits((sum shr 32).toInt()) * xOffset
        val totalY = Float.fromBits((sum and 0xFFFFFFFFL).toInt()) * yOffset
        // Repacks the scaled x into the high bits and y into the low bits, matching the layout
        // read elsewhere.
        val scaledDelta = (totalX.toRawBits().toLong() shl 32) or (totalY.toRawBits().toLong() and 0xFFFFFFFFL)
        val logic = this.scrollLogic
        val velocityScalar = logic.axisValue(
            logic.reverseOffset(scaledDelta)
        )
        var shouldFling = false
        // A zero value along the axis never queues anything. Otherwise the sign picks which scroll
        // direction must still be possible.
        if (velocityScalar != 0.0f) {
            shouldFling = if (velocityScalar > 0.0f) {
                logic.target.canScrollForward()
            } else {
                logic.target.canScrollBackward()
            }
        }
        if (shouldFling) {
            // changes is non-empty here, because an empty list sums to zero and skips this branch.
            // The first change's uptime timestamps the queued delta.
            val queued = WheelDelta(scaledDelta, (event.changes.first() as PointerChange).uptime, false)
            return velocityQueue.offer(queued) !is SendFailure
        }
        return fallbackResult
    }

    companion object {
        suspend fun awaitNextDelta(
            scroller: FlingScroller,
            latest: Ref.ObjectRef<Any?>,
            remaining: Ref.FloatRef,
            logic: ScrollAxisLogic,
            animationRef: Ref.ObjectRef<Any?>,
            timeoutMillis: Long,
        ): Boolean {
            // A negative timeout returns false without polling.
            if (timeoutMillis < 0L) {
                return false
            }
            // Null means the timeout elapsed before a new delta arrived.
            val next = withTimeoutOrNull(timeoutMillis, PollingLambda(scroller, null, 5)) as WheelDelta?
            if (next == null) {
                return false
            }
            // The new latest keeps the previous handled flag but takes the polled delta and time.
            val handled = (latest.element as WheelDelta).handled
            val delta = next.delta
            val time = next.timeMillis
            latest.element = WheelDelta(delta, time, handled)
            remaining.element = logic.axisValue(logic.reverseOffset(delta))
            // The animation state restarts at 0 for the new segment of distance.
            animationRef.element = AnimationState(0.0f)
            val trackers = scroller.trackers
            trackers.horizontal.addPoint(
                next.timeMillis,
                Float.fromBits((next.delta shr 32).toInt())
            )
            trackers.vertical.addPoint(
                next.timeMillis,
                Float.fromBits((next.delta and 0xFFFFFFFFL).toInt())
            )
            // True only when the new delta has a nonzero component on this axis.
            return remaining.element != 0f
        }

        /**
         * Folds every item yielded from the queue with mergedWith, in order. Returns null when
         * nothing is yielded.
         */
        fun sumOfItems(queue: EventChannel): WheelDelta? {
            val source = DrainSource(queue, 0)
            var merged: WheelDelta? = null
            val iterator = iterator(GeneratorBlock(source, null))
            while (iterator.hasNext()) {
                val current = iterator.next() as WheelDelta
                if (merged != null) {
                    merged = merged.mergedWith(current)
                } else {
                    merged = current
                }
            }
            return merged
        }
    }
}
