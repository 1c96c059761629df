package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Forwards to Kotlin's Iterable.toList() and collectionSizeOrDefault. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> toList(Iterable<? extends T> elements) {
        return CollectionsKt.toList(elements);
    }

    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        return CollectionsUtil.collectionSizeOrDefault(items, fallback);
    }
}
