/*
 * Serves both as a Coil size resolver and a Compose layout modifier, passing layout constraints to
 * image size requests. measure records each incoming constraint set through updateConstraints.
 * size() suspends while the stored constraints are zero and parks its continuation in waiters. A
 * later non-zero update resumes all parked callers. The max width and height then become pixel
 * dimensions, or undefined when unbounded.
 */
package unnamed

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import coil3.size.Dimension
import coil3.size.Size
import coil3.size.SizeResolver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SizeTracker : SizeResolver, LayoutModifier {
    /**
     * Starts as fixed zero, so any size() call made before the first measure pass suspends.
     */
    var constraints: Constraints = Constraints.fixed(0, 0)

    @JvmField
    var waiters: ArrayList<Any?> = ArrayList()

    // Waits until usable constraints are present and derives the size from them.
    override suspend fun size(): Size {
        // With zero constraints there is nothing to size from, so the caller waits for
        // updateConstraints instead of getting a zero-pixel size.
        if (constraints.isZero) {
            var pending: Any? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    pending = continuation
                    waiters.add(continuation)
                }
            } finally {
                // Runs on cancellation too, so a cancelled caller leaves no stale continuation;
                // after a normal resume the list was already replaced and nothing is found.
                waiters.remove(pending)
            }
        }
        // For example, constraints with maxWidth 1080 and an unbounded height give
        // Size(Pixels(1080), Undefined).
        val current = constraints
        val maxWidth = current.maxWidth
        // Int.MAX_VALUE means unbounded and becomes Dimension.Undefined.
        val width: Dimension = if (maxWidth != Int.MAX_VALUE) {
            Dimension.Pixels(maxWidth)
        } else {
            Dimension.Undefined
        }
        val maxHeight = current.maxHeight
        val height: Dimension = if (maxHeight != Int.MAX_VALUE) {
            Dimension.Pixels(maxHeight)
        } else {
            Dimension.Undefined
        }
        return Size(width, height)
    }

    /**
     * Constraints are stored before the child is measured, and the child is laid out unchanged at
     * its own measured size.
     */
    override fun MeasureScope.measure(measurable: Measurable, measureConstraints: Constraints): MeasureResult {
        updateConstraints(measureConstraints)
        val placeable = measurable.measure(measureConstraints)
        val width = placeable.width
        val height = placeable.height
        return layout(width, height, emptyMap(), PlacementBlock(placeable, 2.toByte()))
    }

    @Suppress("UNCHECKED_CAST")
    fun updateConstraints(newConstraints: Constraints) {
        constraints = newConstraints
        if (!newConstraints.isZero) {
            val pending = waiters
            if (!pending.isEmpty()) {
                // A fresh list is swapped in first, so the loop walks a fixed snapshot while later
                // callers register in the new list.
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
