package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;

/** Kotlin's shared empty list. */
public final class EmptyValues {
    public static final List LIST = EmptyList.INSTANCE;

    private EmptyValues() {
    }
}
