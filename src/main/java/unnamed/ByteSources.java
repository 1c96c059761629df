package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteSources {
    static {
        new NullSink();
    }

    /**
     * Joins queued chunks into one array of exactly size bytes, consuming the deque. An empty
     * deque yields an empty array. If the first chunk already holds size bytes it is returned
     * without copying.
     */
    public static byte[] concatChunks(ArrayDeque arrayDeque, int size) {
        if (arrayDeque.isEmpty()) {
            return new byte[0];
        }
        byte[] bArr = (byte[]) arrayDeque.remove();
        if (bArr.length == size) {
            return bArr;
        }
        int length = size - bArr.length;
        byte[] copyOf = Arrays.copyOf(bArr, size);
        while (length > 0) {
            byte[] bArr2 = (byte[]) arrayDeque.remove();
            int min = Math.min(length, bArr2.length);
            System.arraycopy(bArr2, 0, copyOf, size - length, min);
            length -= min;
        }
        return copyOf;
    }

    /**
     * The first chunk is 128 bytes, because highestOneBit(0) is 0. Chunks then grow 128, 512,
     * 2048, 8192 and double after that. The total is capped at 2147483639, which is
     * Integer.MAX_VALUE minus 8.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        inputStream.getClass();
        ArrayDeque arrayDeque = new ArrayDeque(20);
        int min = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int i = 0;
        while (i < 2147483639) {
            int min2 = Math.min(min, 2147483639 - i);
            byte[] bArr = new byte[min2];
            arrayDeque.add(bArr);
            int i2 = 0;
            do {
                int read = inputStream.read(bArr, i2, min2 - i2);
                if (read != -1) {
                    i2 += read;
                    i += read;
                } else {
                    return concatChunks(arrayDeque, i);
                }
            } while (i2 < min2);
            min = TimeFactory.saturatedCast(min * (min < 4096 ? 4L : 2L));
        }
        // The cap was reached. One more read tells an input of exactly the cap from a larger one.
        if (inputStream.read() == -1) {
            return concatChunks(arrayDeque, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
}
