/*
 * Lazily yields the set's elements by scanning its metadata words one byte per slot. A byte below
 * 128 yields the element at that slot, and the cursor is set to that slot's index first.
 */
package unnamed

private suspend fun SequenceScope<Any?>.LongArrayScanCoroutine(
        owner: SetOwner,
        cursor: IndexCursor,
    ) {
        var i = -1
        val metadata = owner.set.metadata
        val min = 0
        val max = metadata.size - 2
        if (max < min) return
        while (true) {
            var word = metadata[i + 1]
            // Skip groups of 8 slots that hold no element.
            val mask = word.inv() shl 7 and word and -9187201950435737472L
            if (mask != -9187201950435737472L) {
                // Only 7 bytes of the word at index max are read, and the scan then ends.
                val limit = if (i + 1 == max) 7 else 8
                var j = 0
                while (j < limit) {
                    val mask = 255L
                    val masked = word and mask
                    if (masked < 128L) {
                        // The slot index is the word index times 8 plus the byte position. For
                        // example, word 2 and byte 3 give slot 19.
                        val k = (i + 1 shl 3) + j
                        cursor.index = k
                        yield(owner.set.elements[k])
                    }
                    word = word shr 8
                    ++j
                }
                if (limit != 8) {
                    return
                }
            }
            if (i + 1 == max) {
                return
            }
            ++i
        }
    }
