package unnamed;

import kotlinx.serialization.internal.StringSerializer;

/** Another name for kotlinx.serialization's StringSerializer. */
public final class StringValueSerializer {
    public static final StringSerializer INSTANCE = StringSerializer.INSTANCE;

    private StringValueSerializer() {
    }
}
