package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Forwards to Kotlin's List.first(); C0 = first. */
public final class cu {
    private cu() {
    }

    public static Object C0(List list) {
        return CollectionsKt.first(list);
    }
}
