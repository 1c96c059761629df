package unnamed;

import java.util.Set;

import kotlin.collections.ArraysKt;

/** Forwards to Kotlin's Array.toSet. */
public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    public static <T> Set<T> toSet(T[] elements) {
        return ArraysKt.toSet(elements);
    }
}
