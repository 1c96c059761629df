/*
 * Builds, on each invoke, a list serializer for one of three addon response element types, chosen
 * by a byte given at construction. As a Function0 it can serve as a lazy initializer or any other
 * no-argument supplier.
 */
package unnamed;

import app.zaldebex.core.addon.AddonStream;
import app.zaldebex.core.addon.AddonSubtitle;
import app.zaldebex.core.addon.MetaPreview;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

/** Builds the list serializer of an addon response wrapper: 0 metas, 1 streams, 2 subtitles. */
public final class AddonResponseSerializers implements Function0 {
    public final byte kind;

    public AddonResponseSerializers(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new ArrayListSerializer(MetaPreview.$serializer.INSTANCE);
            case 1:
                return new ArrayListSerializer(AddonStream.$serializer.INSTANCE);
            case 2:
                return new ArrayListSerializer(AddonSubtitle.$serializer.INSTANCE);
            default:
                // Any kind other than 0, 1 or 2 fails at invoke time, not when the object is
                // built.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
