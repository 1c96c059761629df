package unnamed;

import kotlinx.serialization.internal.LongSerializer;

/** Another name for kotlinx.serialization's LongSerializer. */
public final class jj1 {
    public static final LongSerializer a = LongSerializer.INSTANCE;

    private jj1() {
    }
}
