package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Kotlin's Set.plus(Iterable). */
public final class SetsUtil {
    private SetsUtil() {
    }

    public static <T> LinkedHashSet<T> plus(Set<T> set, Iterable<T> elements) {
        LinkedHashSet<T> result = new LinkedHashSet<>(set);
        for (T element : elements) {
            result.add(element);
        }
        return result;
    }
}
