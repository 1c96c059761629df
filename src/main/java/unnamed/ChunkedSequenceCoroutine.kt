/*
 * Lazily splits an iterator's elements into lists of up to 40 and yields each full list. A new
 * list is started after each yield, so lists already yielded are not changed afterwards.
 */
package unnamed

private suspend fun SequenceScope<ArrayList<Any?>>.ChunkedSequenceCoroutine(
        iterator: Iterator<Any?>,
    ) {
        val bufferSize = 40
        var skipCount = 0
        var buffer = ArrayList<Any?>(bufferSize)
        while (iterator.hasNext()) {
            val element = iterator.next()
            if (skipCount > 0) {
                --skipCount
                continue
            }
            buffer.add(element)
            if (buffer.size == bufferSize) {
                yield(buffer)
                buffer = ArrayList<Any?>(bufferSize)
            }
        }
        // A last partial chunk is still yielded. An empty iterator yields nothing.
        if (buffer.isNotEmpty()) {
            yield(buffer)
        }
    }
