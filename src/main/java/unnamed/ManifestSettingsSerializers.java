/*
 * Returns a new serializer for one list or enum field on every invoke, chosen by the kind byte
 * fixed at construction, so one instance always yields the same serializer type.
 */
package unnamed;

import app.zaldebex.core.addon.CatalogDef;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonElementSerializer;

/**
 * Builds a child serializer of AddonManifest (3 types, 4 catalogs, 5 resources, 6 idPrefixes) or
 * AppSettings (18 addonUrls, 19 maxQuality, 20 siteLanguages).
 */
public final class ManifestSettingsSerializers implements Function0 {
    public final byte kind;

    public ManifestSettingsSerializers(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            // Kinds 3, 6, 18 and 20 all hold lists of plain strings and so share one branch.
            case 3:
            case 6:
            case 18:
            case 20:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 4:
                return new ArrayListSerializer(CatalogDef.$serializer.INSTANCE);
            case 5:
                return new ArrayListSerializer(JsonElementSerializer.INSTANCE);
            case 19:
                return EnumsKt.createSimpleEnumSerializer(VideoQuality.class.getName(), VideoQuality.values());
            // Any kind outside 3 to 6 and 18 to 20 fails with IllegalArgumentException naming it,
            // so kind 7 gives the message "kind 7".
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
