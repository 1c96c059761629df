package unnamed;

import kotlinx.serialization.internal.StringSerializer;

/** Another name for kotlinx.serialization's StringSerializer. */
public final class zx2 {
    public static final StringSerializer a = StringSerializer.INSTANCE;

    private zx2() {
    }
}
