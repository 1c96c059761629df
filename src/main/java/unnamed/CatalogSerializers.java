/*
 * A Function0 whose invoke builds a new serializer on each call, chosen by the kind fixed at
 * construction.
 */
package unnamed;

import app.zaldebex.core.addon.CatalogExtra;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

/** Builds a list serializer of a catalog: 23 CatalogDef.extra, 24 CatalogExtra.options. */
public final class CatalogSerializers implements Function0 {
    public final byte kind;

    public CatalogSerializers(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 23:
                return new ArrayListSerializer(CatalogExtra.$serializer.INSTANCE);
            case 24:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            // Any kind other than 23 or 24 throws an IllegalArgumentException naming it; for
            // example, kind 5 gives "kind 5".
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
