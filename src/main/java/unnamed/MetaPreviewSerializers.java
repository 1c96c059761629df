/*
 * Supplies a serializer on demand: each invoke call builds a fresh ArrayListSerializer over
 * StringSerializer for kind 0 and rejects every other kind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

/** Builds a list serializer of MetaPreview: 0 genres. */
public final class MetaPreviewSerializers implements Function0 {
    public final byte kind;

    public MetaPreviewSerializers(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            default:
                // The message carries the kind, so a wrong selector shows up in the exception
                // text.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
