package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Kotlin's shared empty map. */
public final class lh0 {
    public static final Map j = MapsKt.emptyMap();

    private lh0() {
    }
}
