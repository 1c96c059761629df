package unnamed;

import app.zaldebex.core.addon.AddonManifest;
import app.zaldebex.core.addon.CatalogDef;
import app.zaldebex.core.addon.InstalledAddon;
import java.util.ArrayList;
import java.util.List;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Which resources an installed addon serves: "catalog" matches a declared catalog by type and
 * id; any other resource matches a manifest resource of that name whose types hold the type and
 * whose id prefixes (when given) start the id. MediaHelpersKt.addonSupports forwards here.
 */
public final class AddonSupport {
    private AddonSupport() {
    }

    public static boolean supportsResource(InstalledAddon addon, String resource, String type, String id) {
        return addonSupports(addon, resource, type, id);
    }

    public static final boolean addonSupports(InstalledAddon addon, String catalogType, String catalogId, String extra) {
        addon.getClass();
        catalogId.getClass();
        extra.getClass();

        AddonManifest manifest = addon.manifest;

        if (catalogType.equals("catalog")) {
            List catalogs = manifest.catalogs;
            if (catalogs != null && catalogs.isEmpty()) {
                return false;
            }
            for (Object entry : catalogs) {
                CatalogDef catalogDef = (CatalogDef) entry;
                if (Intrinsics.areEqual(catalogDef.type, catalogId) && Intrinsics.areEqual(catalogDef.id, extra)) {
                    return true;
                }
            }
            return false;
        }

        for (Object entry : manifest.resources) {
            JsonElement detailedElement = (JsonElement) entry;
            ValueTriple j;
            if (detailedElement == null) {
                continue;
            }
            if (detailedElement instanceof JsonPrimitive) {
                j = new ValueTriple(JsonElements.contentOrNull((JsonPrimitive) detailedElement), manifest.types, manifest.idPrefixes);
            } else if (detailedElement instanceof JsonObject) {
                JsonObject obj = (JsonObject) detailedElement;
                String nameValue = null;
                JsonElement nameEl = (JsonElement) obj.get("name");
                if (nameEl != null) {
                    nameValue = JsonElements.contentOrNull(JsonElements.asPrimitive(nameEl));
                }
                List types = manifest.types;
                Object typesEl = obj.get("types");
                JsonArray typesArray = typesEl instanceof JsonArray ? (JsonArray) typesEl : null;
                if (typesArray != null) {
                    List<String> localTypes = new ArrayList<>();
                    for (JsonElement typeEl : (List<JsonElement>) typesArray) {
                        String str = JsonElements.contentOrNull(JsonElements.asPrimitive(typeEl));
                        if (str != null) localTypes.add(str);
                    }
                    types = localTypes;
                }
                List prefixes = manifest.idPrefixes;
                Object prefixesEl = obj.get("idPrefixes");
                JsonArray prefixesArray = prefixesEl instanceof JsonArray ? (JsonArray) prefixesEl : null;
                if (prefixesArray != null) {
                    List<String> localPrefixes = new ArrayList<>();
                    for (JsonElement prefixEl : (List<JsonElement>) prefixesArray) {
                        String str = JsonElements.contentOrNull(JsonElements.asPrimitive(prefixEl));
                        if (str != null) localPrefixes.add(str);
                    }
                    prefixes = localPrefixes;
                }
                j = new ValueTriple(nameValue, types, prefixes);
            } else {
                continue;
            }

            String resourceType = (String) j.first;
            List types = (List) j.second;
            List prefixes = (List) j.third;

            if (!Intrinsics.areEqual(resourceType, catalogType) || !types.contains(catalogId)) continue;
            if (prefixes == null) return true;
            if (prefixes.isEmpty()) continue;

            for (Object prefix : prefixes) {
                if (StringsKt.startsWith(extra, (String) prefix, false)) return true;
            }
        }
        return false;
    }
}
