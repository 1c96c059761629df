/*
 * Supplies a serializer on demand: invoke switches on kind and builds a new list serializer on
 * each call, of strings for 28 and of Video for 29.
 */
package unnamed;

import app.zaldebex.core.addon.Video;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

/** Builds a list serializer of Meta: 28 genres, 29 videos. */
public final class MetaSerializers implements Function0 {
    public final byte kind;

    public MetaSerializers(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 28:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 29:
                return new ArrayListSerializer(Video.$serializer.INSTANCE);
            default:
                // Kinds other than 28 and 29, including 0, throw with the kind in the message.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
