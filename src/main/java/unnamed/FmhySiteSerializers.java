/*
 * Builds a new child serializer for FmhySite on each invoke, chosen by the kind fixed at
 * construction. The serializers come from kotlinx.serialization's collection serializers and the
 * element types' companion serializer().
 */
package unnamed;

import app.zaldebex.core.fmhy.ContentKind;
import app.zaldebex.core.fmhy.Feature;
import app.zaldebex.core.fmhy.Rating;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.StringSerializer;

/** Builds a child serializer of FmhySite: 0 features, 1 kind, 2 tags, 28 urls, 29 rating. */
public final class FmhySiteSerializers implements Function0 {
    public final byte kind;

    public FmhySiteSerializers(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Features decode into a LinkedHashSet, so duplicates are dropped and first-seen
                // order is kept.
                return new LinkedHashSetSerializer(Feature.Companion.serializer());
            case 1:
                return ContentKind.Companion.serializer();
            // Tags and urls are both lists of strings, so kinds 2 and 28 share one string-list
            // serializer.
            case 2:
            case 28:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 29:
                return Rating.Companion.serializer();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
