package unnamed;

import kotlinx.serialization.internal.IntSerializer;

/** Another name for kotlinx.serialization's IntSerializer. */
public final class IntegerSerializer {
    public static final IntSerializer INSTANCE = IntSerializer.INSTANCE;

    private IntegerSerializer() {
    }
}
