package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's setOf(vararg). */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    @SafeVarargs
    public static <T> Set<T> asSet(T... elements) {
        return SetsKt.setOf(elements);
    }
}
