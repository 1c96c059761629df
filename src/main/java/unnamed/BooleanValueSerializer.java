package unnamed;

import kotlinx.serialization.internal.BooleanSerializer;

/** Another name for kotlinx.serialization's BooleanSerializer. */
public final class BooleanValueSerializer {
    public static final BooleanSerializer INSTANCE = BooleanSerializer.INSTANCE;

    private BooleanValueSerializer() {
    }
}
