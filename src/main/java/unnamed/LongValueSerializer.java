package unnamed;

import kotlinx.serialization.internal.LongSerializer;

/** Another name for kotlinx.serialization's LongSerializer. */
public final class LongValueSerializer {
    public static final LongSerializer INSTANCE = LongSerializer.INSTANCE;

    private LongValueSerializer() {
    }
}
