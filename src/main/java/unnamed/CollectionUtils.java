package unnamed;

import java.util.Set;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Forwards to Kotlin's Iterable.toList() and collectionSizeOrDefault. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> toList(Iterable<? extends T> elements) {
        return CollectionsKt.toList(elements);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> elements) {
        return CollectionsKt.toSet(elements);
    }

    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        return CollectionsUtil.collectionSizeOrDefault(items, fallback);
    }
}
