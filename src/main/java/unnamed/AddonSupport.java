/*
 * Decides whether an installed addon's manifest declares a given resource for a content type and
 * id. Catalog queries look only at the declared catalogs, by exact type and id. Every other
 * resource walks the manifest's resources, where a plain string inherits the manifest-wide types
 * and idPrefixes, while an object may override each. The first declaration whose name and types
 * match, and whose prefixes allow the id, answers true.
 */
package unnamed;

import app.zaldebex.core.addon.AddonManifest;
import app.zaldebex.core.addon.CatalogDef;
import app.zaldebex.core.addon.InstalledAddon;
import java.util.ArrayList;
import java.util.List;
import kotlin.Triple;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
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
    /**
     * Static methods only, so instances are never made.
     */
    private AddonSupport() {
    }

    public static boolean supportsResource(InstalledAddon addon, String resource, String type, String id) {
        return addonSupports(addon, resource, type, id);
    }

    public static final boolean addonSupports(InstalledAddon addon, String resource, String type, String id) {
        // Each getClass call throws NullPointerException for a null argument before any lookup
        // runs.
        addon.getClass();
        type.getClass();
        id.getClass();

        AddonManifest manifest = addon.manifest;

        if (resource.equals("catalog")) {
            List catalogs = manifest.catalogs;
            if (catalogs != null && catalogs.isEmpty()) {
                return false;
            }
            for (Object entry : catalogs) {
                CatalogDef catalogDef = (CatalogDef) entry;
                // Both type and id must equal exactly; a catalog with the right id under another
                // type does not match.
                if (Intrinsics.areEqual(catalogDef.type, type) && Intrinsics.areEqual(catalogDef.id, id)) {
                    return true;
                }
            }
            return false;
        }

        for (Object entry : manifest.resources) {
            JsonElement element = (JsonElement) entry;
            Triple declared;
            if (element == null) {
                continue;
            }
            // A string resource such as "meta" carries no types or prefixes of its own, so the
            // manifest's apply.
            if (element instanceof JsonPrimitive) {
                declared = new Triple(JsonElementKt.getContentOrNull((JsonPrimitive) element), manifest.types, manifest.idPrefixes);
            } else if (element instanceof JsonObject) {
                JsonObject obj = (JsonObject) element;
                String name = null;
                // An object without "name" leaves the name null, and that entry can then match no
                // resource.
                JsonElement nameElement = (JsonElement) obj.get("name");
                if (nameElement != null) {
                    name = JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(nameElement));
                }
                List types = manifest.types;
                Object typesElement = obj.get("types");
                JsonArray typesArray = typesElement instanceof JsonArray ? (JsonArray) typesElement : null;
                // A "types" that is missing or not an array keeps the manifest's types; string
                // entries are kept and JSON null entries dropped.
                if (typesArray != null) {
                    List<String> localTypes = new ArrayList<>();
                    for (JsonElement typeElement : (List<JsonElement>) typesArray) {
                        String value = JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(typeElement));
                        if (value != null) localTypes.add(value);
                    }
                    types = localTypes;
                }
                List prefixes = manifest.idPrefixes;
                Object prefixesElement = obj.get("idPrefixes");
                JsonArray prefixesArray = prefixesElement instanceof JsonArray ? (JsonArray) prefixesElement : null;
                // Same rule as types: an idPrefixes array replaces the manifest's list, even when
                // it is empty.
                if (prefixesArray != null) {
                    List<String> localPrefixes = new ArrayList<>();
                    for (JsonElement prefixElement : (List<JsonElement>) prefixesArray) {
                        String value = JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(prefixElement));
                        if (value != null) localPrefixes.add(value);
                    }
                    prefixes = localPrefixes;
                }
                declared = new Triple(name, types, prefixes);
            } else {
                continue;
            }

            String resourceName = (String) declared.getFirst();
            List types = (List) declared.getSecond();
            List prefixes = (List) declared.getThird();

            // Checked per declaration, so a mismatch here moves on to the next resource entry
            // rather than failing.
            if (!Intrinsics.areEqual(resourceName, resource) || !types.contains(type)) continue;
            // Null prefixes place no limit on ids.
            if (prefixes == null) return true;
            // An empty prefix list admits no id; the loop goes on to later declarations that
            // might.
            if (prefixes.isEmpty()) continue;

            for (Object prefix : prefixes) {
                // Case-sensitive: with prefixes ["tt"], id "tt0111161" matches, but "TT0111161"
                // and "kitsu:1" do not.
                if (StringsKt.startsWith(id, (String) prefix, false)) return true;
            }
        }
        // Reached when no declaration matched, including a manifest with no resources.
        return false;
    }
}
