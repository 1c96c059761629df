package unnamed;

import app.zaldebex.core.fmhy.Rating;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

/** Builds a child serializer of FmhySite: 28 urls, 29 rating. */
public final class SerializerProvider implements Function0 {
    public final byte kind;

    public SerializerProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 28:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 29:
                return Rating.Companion.serializer();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
