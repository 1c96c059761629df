/*
 * Computes horizontal positions of text offsets from a TextLayout and keeps the most recent one,
 * keyed by offset and edge. The second constructor holds an OffsetAccumulator instead, and
 * accumulate adds its values into the same cache field. The constructor used decides which method
 * can run, because each one casts target to its own type.
 */
@file:OptIn(InternalPlatformTextApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.ui.text.android.InternalPlatformTextApi
import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.android.getLineForOffset

class CachedOffsetCalculator {
    @JvmField
    var cache = 0f

    @JvmField
    var cachedKey: Int

    @JvmField
    val target: Any

    constructor(layout: TextLayout) {
        target = layout
        // -1 never equals a packed key for a non-negative offset, so the first lookup always
        // computes.
        cachedKey = -1
    }

    constructor(cachedKey: Int, accumulator: OffsetAccumulator) {
        this.cachedKey = cachedKey
        target = accumulator
    }

    fun offset(
        key: Int,
        upstream: Boolean,
        isDelta: Boolean,
        isStart: Boolean
    ): Float {
        val layout = target as TextLayout
        // Only upstream lookups can count as a line boundary, so downstream lookups always take
        // edge 1 or 3.
        val atLineBoundary = when {
            upstream -> {
                val line = layout.layout.getLineForOffset(key, upstream)
                key == layout.layout.getLineStart(line) || key == layout.getLineEnd(line)
            }

            else -> false
        }
        // The offset and one of four edge cases are packed into one int key. For key 5 as a start
        // not at a line boundary, 5*4+1 gives 21.
        val keyBase = key * 4
        val chosenEdge = when {
            isStart -> if (atLineBoundary) 0 else 1
            atLineBoundary -> 2
            else -> 3
        }
        val packedKey = keyBase + chosenEdge
        if (cachedKey == packedKey) return cache
        val offset = when {
            isStart -> layout.getPrimaryHorizontal(key, upstream)
            else -> layout.getSecondaryHorizontal(key, upstream)
        }
        // Only delta calls store their result, but any call can return a value stored earlier.
        if (isDelta) {
            cachedKey = packedKey
            cache = offset
        }
        return offset
    }

    suspend fun accumulate(point: Float) {
        cache += ((target as OffsetAccumulator).valueAt(point) as Number).toFloat()
    }
}
