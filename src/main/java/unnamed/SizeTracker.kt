package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * size() suspends until measure supplies non-zero constraints.
 */
class SizeTracker : SizeSource, MeasureModifier {
    @JvmField
    var constraints: Long = 0L

    @JvmField
    var waiters: ArrayList<Any?> = ArrayList()

    // Waits until usable constraints are present and derives the size from them.
    override suspend fun size(): ResolvedSize {
        // The waiter is removed in finally, which covers both cancellation and normal resume.
        if (ConstraintsUtil.isZero(constraints)) {
            var pending: Any? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    pending = continuation
                    waiters.add(continuation)
                }
            } finally {
                waiters.remove(pending)
            }
        }
        val current = constraints
        val maxWidth = ConstraintsUtil.maxWidth(current)
        // Int.MAX_VALUE means unbounded and becomes UndefinedDimension.
        val width: SizeDimension = if (maxWidth != Int.MAX_VALUE) {
            PixelDimension.validate(maxWidth)
            PixelDimension(maxWidth)
        } else {
            UndefinedDimension
        }
        val maxHeight = ConstraintsUtil.maxHeight(current)
        val height: SizeDimension = if (maxHeight != Int.MAX_VALUE) {
            PixelDimension.validate(maxHeight)
            PixelDimension(maxHeight)
        } else {
            UndefinedDimension
        }
        return ResolvedSize(width, height)
    }

    override fun measure(scope: MeasureContext, measurable: MeasurableItem, measureConstraints: Long): MeasureOutcome {
        // Constraints are stored before measuring so suspended size() calls resume with this
        // pass's values.
        updateConstraints(measureConstraints)
        val placeable = measurable.measure(measureConstraints)
        val width = placeable.width
        val height = placeable.height
        return scope.layout(width, height, EmptyCollections.EMPTY_MAP, PlacementBlock(placeable, 2.toByte()))
    }

    @Suppress("UNCHECKED_CAST")
    fun updateConstraints(newConstraints: Long) {
        // Zero constraints are stored but never wake waiters.
        constraints = newConstraints
        if (!ConstraintsUtil.isZero(newConstraints)) {
            val pending = waiters
            if (!pending.isEmpty()) {
                // The list is swapped before resuming, so code that runs during a resume adds to
                // the new list, and the removal in finally does not alter the list being iterated.
                waiters = ArrayList()
                val size = pending.size
                var i = 0
                while (i < size) {
                    val waiter = pending[i]
                    i++
                    (waiter as Continuation<Unit>).resume(Unit)
                }
            }
        }
    }
}
