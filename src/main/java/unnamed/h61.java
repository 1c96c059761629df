package unnamed;

import kotlinx.serialization.internal.IntSerializer;

/** Another name for kotlinx.serialization's IntSerializer. */
public final class h61 {
    public static final IntSerializer a = IntSerializer.INSTANCE;

    private h61() {
    }
}
