package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Forwards to Kotlin's collection functions: C0 = first, D0 = firstOrNull, z0 = distinct. */
public final class cu {
    private cu() {
    }

    public static Object C0(List list) {
        return CollectionsKt.first(list);
    }

    public static Object D0(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static List z0(Iterable items) {
        return CollectionsKt.distinct(items);
    }
}
