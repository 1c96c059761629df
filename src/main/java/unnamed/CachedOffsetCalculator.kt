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
        val point = when {
            // A line boundary counts only for upstream lookups.
            upstream -> {
                val line = LayoutLines.z(layout.f, key, upstream)
                key == layout.f.getLineStart(line) || key == layout.e(line)
            }

            else -> false
        }
        // The cache key packs the key and the edge choice. For key 5, start edge, not on a
        // boundary: 5*4+1 = 21.
        val hashKey = key * 4
        val chosenEdge = when {
            isStart -> if (point) 0 else 1
            point -> 2
            else -> 3
        }
        val key2 = hashKey + chosenEdge
        if (cachedKey == key2) return cache
        val offset = when {
            isStart -> layout.i(key, upstream)
            else -> layout.j(key, upstream)
        }
        // Only delta queries replace the cached entry; other queries compute without storing.
        if (isDelta) {
            cachedKey = key2
            cache = offset
        }
        return offset
    }

    suspend fun accumulate(point: Float) {
        cache += ((target as mx).h(point) as Number).toFloat()
    }
}
