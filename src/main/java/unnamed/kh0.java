package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;

/** Kotlin's shared empty list. */
public final class kh0 {
    public static final List j = EmptyList.INSTANCE;

    private kh0() {
    }
}
