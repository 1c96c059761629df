package unnamed;

import app.zaldebex.core.fmhy.ContentKind;
import app.zaldebex.core.fmhy.Feature;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.StringSerializer;

/** Builds a child serializer of FmhySite: 0 features, 1 kind, 2 tags. */
public final class MatchOptions implements Function0 {
    public final byte kind;

    public MatchOptions(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new LinkedHashSetSerializer(Feature.Companion.serializer());
            case 1:
                return ContentKind.Companion.serializer();
            case 2:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
