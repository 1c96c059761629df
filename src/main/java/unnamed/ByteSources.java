/*
 * Reads an InputStream fully into one byte array. readAllBytes fills a queue of growing chunks,
 * and concatChunks joins the first totalRead bytes of those chunks in order.
 */
package unnamed;

import com.google.common.io.ByteStreams;
import com.google.common.primitives.Ints;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteSources {
    static {
        ByteStreams.nullOutputStream();
    }

    /**
     * Copies size bytes from the queued chunks in order, so the queue must hold at least that many
     * bytes. A chunk that fits exactly is returned as is. Example: first chunk of 128 with 50
     * bytes read and size 50: copyOf truncates to 50 and the loop is skipped. An empty queue
     * yields an empty array.
     */
    public static byte[] concatChunks(ArrayDeque chunks, int size) {
        if (chunks.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) chunks.remove();
        if (first.length == size) {
            return first;
        }
        int remaining = size - first.length;
        byte[] result = Arrays.copyOf(first, size);
        while (remaining > 0) {
            byte[] chunk = (byte[]) chunks.remove();
            int count = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, size - remaining, count);
            remaining -= count;
        }
        return result;
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        inputStream.getClass();
        ArrayDeque chunks = new ArrayDeque(20);
        // Evaluates to 128. Later chunks grow fourfold below 4096 and twofold after that: 128,
        // 512, 2048, 8192, 16384.
        int chunkSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalRead = 0;
        while (totalRead < 2147483639) {
            int size = Math.min(chunkSize, 2147483639 - totalRead);
            byte[] chunk = new byte[size];
            chunks.add(chunk);
            int offset = 0;
            do {
                int read = inputStream.read(chunk, offset, size - offset);
                if (read != -1) {
                    offset += read;
                    totalRead += read;
                } else {
                    return concatChunks(chunks, totalRead);
                }
            } while (offset < size);
            chunkSize = Ints.saturatedCast(chunkSize * (chunkSize < 4096 ? 4L : 2L));
        }
        // At the cap one extra byte is probed: end of stream returns the full array, otherwise
        // OutOfMemoryError is thrown.
        if (inputStream.read() == -1) {
            return concatChunks(chunks, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
}
