package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;

/** Kotlin's shared empty list. */
public final class EmptyLists {
    public static final List EMPTY = EmptyList.INSTANCE;

    private EmptyLists() {
    }
}
