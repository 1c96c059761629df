package unnamed

class CachedOffsetCalculator {
    @JvmField
    var cache = 0f

    @JvmField
    var cachedKey: Int

    @JvmField
    val target: Any

    constructor(layout: a53) {
        target = layout
        // -1 matches no packed key built from a non-negative key.
        cachedKey = -1
    }

    constructor(cachedKey: Int, accumulator: mx) {
        this.cachedKey = cachedKey
        target = accumulator
    }

    fun offset(
        key: Int,
        upstream: Boolean,
        isDelta: Boolean,
        isStart: Boolean
    ): Float {
        val layout = target as a53
        val atLineBoundary = when {
            // A line boundary counts only for upstream lookups.
            upstream -> {
                val line = LayoutLines.z(layout.f, key, upstream)
                key == layout.f.getLineStart(line) || key == layout.e(line)
            }

            else -> false
        }
        // The cache key packs the key and the edge choice. For key 5, start edge, not on a
        // boundary: 5*4+1 = 21.
        val keyBase = key * 4
        val chosenEdge = when {
            isStart -> if (atLineBoundary) 0 else 1
            atLineBoundary -> 2
            else -> 3
        }
        val packedKey = keyBase + chosenEdge
        if (cachedKey == packedKey) return cache
        val offset = when {
            isStart -> layout.i(key, upstream)
            else -> layout.j(key, upstream)
        }
        // Only delta queries replace the cached entry; other queries compute without storing.
        if (isDelta) {
            cachedKey = packedKey
            cache = offset
        }
        return offset
    }

    suspend fun accumulate(point: Float) {
        cache += ((target as mx).h(point) as Number).toFloat()
    }
}
