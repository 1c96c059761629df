package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Kotlin's Array.asList. */
public final class ArraysUtil {
    private ArraysUtil() {
    }

    public static <T> List<T> asList(T[] elements) {
        return ArraysKt.asList(elements);
    }
}
