package unnamed;

import kotlinx.serialization.internal.StringSerializer;

/** Another name for kotlinx.serialization's StringSerializer. */
public final class TextSerializer {
    public static final StringSerializer INSTANCE = StringSerializer.INSTANCE;

    private TextSerializer() {
    }
}
