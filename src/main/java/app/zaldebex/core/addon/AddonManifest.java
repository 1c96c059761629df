/*
 * Holds an addon manifest as an immutable value and converts it to and from any
 * kotlinx.serialization format through the nested $serializer singleton, which Companion hands
 * out. Decoding collects each element into a local, records it in a bitmask and passes the mask to
 * the constructor. The constructor throws unless id and name arrived and gives every absent
 * optional field its default. Encoding walks the same nine element indices in order and skips an
 * optional element whose value equals that default, unless the format asks for defaults. The
 * static serializers array is shared by both directions and supplies the list serializers lazily.
 */
package app.zaldebex.core.addon;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import unnamed.ManifestSettingsSerializers;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import unnamed.DataClassOutlines;

public final class AddonManifest {
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element index: slots 0 to 4 stay null because those string elements use
     * StringSerializer directly, and slots 5 to 8 are read alike by childSerializers, deserialize
     * and serialize.
     */
    public static final Lazy[] serializers;
    public final String id;
    public final String version;
    public final String name;
    public final String description;
    public final String logo;
    public final List types;
    public final List catalogs;
    public final List resources;
    public final List idPrefixes;

    static {
        // Each slot wraps a factory object in a PUBLICATION lazy, so concurrent first reads may
        // run the factory more than once, but every reader ends up using the first value stored.
        ManifestSettingsSerializers factory = new ManifestSettingsSerializers((byte) 3);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        serializers = new Lazy[]{null, null, null, null, null, LazyKt.lazy(mode, factory),
                LazyKt.lazy(mode, new ManifestSettingsSerializers((byte) 4)), LazyKt.lazy(mode, new ManifestSettingsSerializers((byte) 5)), LazyKt.lazy(mode, new ManifestSettingsSerializers((byte) 6))};
    }

    /**
     * Called by deserialize with the seen mask as first argument. Bit n set means element n was
     * present in the input; a clear bit makes the constructor ignore the matching argument and
     * store the default instead.
     */
    public AddonManifest(int seen, String id, String version, String name,
            String description, String logo, List types, List catalogs, List resources,
            List idPrefixes) {
        // Mask 5 covers bits 0 and 2, the required id and name. For example, seen 0x15 (id, name,
        // logo) passes since 0x15 & 5 is 5, while seen 0x11 gives 1 and fails.
        if (5 != (seen & 5)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 5, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws, so this is not reached; it only ends the
            // branch so the final fields count as assigned.
            throw null;
        }
        this.id = id;
        if ((seen & 2) == 0) {
            // An absent version becomes "0.0.0", the same string serialize compares against before
            // leaving version out, so the default round-trips.
            this.version = "0.0.0";
        } else {
            this.version = version;
        }
        this.name = name;
        if ((seen & 8) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        if ((seen & 0x10) == 0) {
            this.logo = null;
        } else {
            this.logo = logo;
        }
        // All three lists share EmptyList.INSTANCE as their default, the same value
        // serialize compares against before omitting them.
        int typesBit = seen & 0x20;
        EmptyList emptyList = EmptyList.INSTANCE;
        if (typesBit == 0) {
            this.types = emptyList;
        } else {
            this.types = types;
        }
        if ((seen & 0x40) == 0) {
            this.catalogs = emptyList;
        } else {
            this.catalogs = catalogs;
        }
        if ((seen & 0x80) == 0) {
            this.resources = emptyList;
        } else {
            this.resources = resources;
        }
        // idPrefixes defaults to null rather than to the shared empty list, which is why serialize
        // tests it against null.
        if ((seen & 0x100) == 0) {
            this.idPrefixes = null;
            return;
        }
        this.idPrefixes = idPrefixes;
    }

    /**
     * Compares all nine fields with null-safe equality in declaration order and returns at the
     * first mismatch. Lists compare through their own equals, so different list instances with
     * equal contents still match.
     */
    @Override
    public final boolean equals(Object p) {
        if (this == p) {
            return true;
        }
        if (!(p instanceof AddonManifest)) {
            return false;
        }
        AddonManifest manifest = (AddonManifest) p;
        if (!Intrinsics.areEqual(this.id, manifest.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.version, manifest.version)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, manifest.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, manifest.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logo, manifest.logo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.types, manifest.types)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.catalogs, manifest.catalogs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resources, manifest.resources)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idPrefixes, manifest.idPrefixes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds fields in declaration order into a running hash multiplied by 31 between fields. A
        // null description, logo or idPrefixes adds 0, so instances that equals accepts hash
        // alike.
        int hash = DataClassOutlines.hashString(DataClassOutlines.hashString(this.id.hashCode() * 31, 31, this.version), 31, this.name);
        int descriptionHash = (hash + (this.description == null ? 0 : this.description.hashCode())) * 31;
        int resourcesHash = DataClassOutlines.hashList(DataClassOutlines.hashList(DataClassOutlines.hashList((descriptionHash + (this.logo == null ? 0 : this.logo.hashCode())) * 31, 31, this.types), 31, this.catalogs), 31, this.resources);
        return resourcesHash + (this.idPrefixes == null ? 0 : this.idPrefixes.hashCode());
    }

    @Override
    public final String toString() {
        // Builds AddonManifest(id=..., version=..., ...) with every field in declaration order;
        // the fields appended at the end print null as "null".
        StringBuilder builder = DataClassOutlines.startToString("AddonManifest(id=", this.id, ", version=", this.version, ", name=");
        DataClassOutlines.appendFields(builder, this.name, ", description=", this.description, ", logo=");
        return builder.append(this.logo).append(", types=").append(this.types).append(", catalogs=").append(this.catalogs).append(", resources=").append(this.resources).append(", idPrefixes=").append(this.idPrefixes).append(")").toString();
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element names are the wire keys and their registration order fixes the indices.
            // Index n must match bit 1 << n in the seen mask and slot n in childSerializers and
            // the serializers array. The boolean marks an element optional; only id and name are
            // registered as required.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.AddonManifest", INSTANCE, 9);
            generated.addElement("id", false);
            generated.addElement("version", true);
            generated.addElement("name", false);
            generated.addElement("description", true);
            generated.addElement("logo", true);
            generated.addElement("types", true);
            generated.addElement("catalogs", true);
            generated.addElement("resources", true);
            generated.addElement("idPrefixes", true);
            descriptor = generated;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            // Order follows the descriptor. version uses the non-null string serializer because
            // its default is a non-null string, while description, logo and idPrefixes are wrapped
            // nullable to match their null defaults.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), (KSerializer) serializers[5].getValue(), (KSerializer) serializers[6].getValue(), (KSerializer) serializers[7].getValue(), BuiltinSerializersKt.getNullable((KSerializer) serializers[8].getValue())};
        }

        @Override
        public final AddonManifest deserialize(Decoder decoder) {
            // Dereferences the argument only to fail with NullPointerException when it is null.
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            Lazy[] serializers = AddonManifest.serializers;
            String id = null;
            String version = null;
            String name = null;
            String description = null;
            String logo = null;
            List types = null;
            List catalogs = null;
            List resources = null;
            List prefixes = null;
            int reading = 1;
            int seen = 0;
            // Loops until decodeElementIndex reports -1 for the end of the structure. A format may
            // return elements in any order, which is why each case sets its own bit instead of
            // counting.
            while (reading != 0) {
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = 0;
                        break;
                    case 0:
                        id = composite.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        version = composite.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        name = composite.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        // The previous value goes in as the last argument, so a repeated key is
                        // decoded with the earlier value available. The bit is set even when the
                        // decoded value is null.
                        description = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, description);
                        seen |= 8;
                        break;
                    case 4:
                        logo = (String) composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, logo);
                        seen |= 0x10;
                        break;
                    case 5:
                        types = (List) composite.decodeSerializableElement(descriptor, 5, (KSerializer) serializers[5].getValue(), types);
                        seen |= 0x20;
                        break;
                    case 6:
                        catalogs = (List) composite.decodeSerializableElement(descriptor, 6, (KSerializer) serializers[6].getValue(), catalogs);
                        seen |= 0x40;
                        break;
                    case 7:
                        resources = (List) composite.decodeSerializableElement(descriptor, 7, (KSerializer) serializers[7].getValue(), resources);
                        seen |= 0x80;
                        break;
                    case 8:
                        prefixes = (List) composite.decodeNullableSerializableElement(descriptor, 8, (KSerializer) serializers[8].getValue(), prefixes);
                        seen |= 0x100;
                        break;
                    default:
                        // An index outside 0 to 8 means the decoder produced an element this
                        // descriptor does not define.
                        throw new UnknownFieldException(index);
                }
            }
            // endStructure runs before the constructor so the format finishes the object first; a
            // missing id or name is only detected afterwards, inside the constructor.
            composite.endStructure(descriptor);
            return new AddonManifest(seen, id, version, name, description, logo, types, catalogs, resources, prefixes);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes elements in index order. Each optional element is written when the format encodes
         * defaults or when its value differs from the constructor default. So a manifest decoded
         * from {"id":"a","name":"b"} encodes back to just those two keys when defaults are not
         * encoded.
         */
        public final void serialize(Encoder encoder, AddonManifest manifest) {
            encoder.getClass();
            manifest.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            Lazy[] serializers = AddonManifest.serializers;
            String id = manifest.id;
            List idPrefixes = manifest.idPrefixes;
            List resources = manifest.resources;
            List catalogs = manifest.catalogs;
            List types = manifest.types;
            String logo = manifest.logo;
            String description = manifest.description;
            String version = manifest.version;
            composite.encodeStringElement(descriptor, 0, id);
            // Version is compared by string equality, so an explicit "0.0.0" in the input is
            // dropped on output just like an absent one.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(version, "0.0.0")) {
                composite.encodeStringElement(descriptor, 1, version);
            }
            composite.encodeStringElement(descriptor, 2, manifest.name);
            if (composite.shouldEncodeElementDefault(descriptor, 3) || description != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, description);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 4) || logo != null) {
                composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, logo);
            }

            EmptyList dispatcher = EmptyList.INSTANCE;
            if (composite.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(types, dispatcher)) {
                composite.encodeSerializableElement(descriptor, 5, (KSerializer) serializers[5].getValue(), types);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 6) || !Intrinsics.areEqual(catalogs, dispatcher)) {
                composite.encodeSerializableElement(descriptor, 6, (KSerializer) serializers[6].getValue(), catalogs);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 7) || !Intrinsics.areEqual(resources, dispatcher)) {
                composite.encodeSerializableElement(descriptor, 7, (KSerializer) serializers[7].getValue(), resources);
            }
            // Only null counts as the default here, so an empty idPrefixes list is still written.
            if (composite.shouldEncodeElementDefault(descriptor, 8) || idPrefixes != null) {
                composite.encodeNullableSerializableElement(descriptor, 8, (KSerializer) serializers[8].getValue(), idPrefixes);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so it returns the shared empty array.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Untyped entry point from KSerializer; it casts and delegates, so any other type fails
         * with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (AddonManifest) o);
        }
    }

    public static final class Companion {
        /**
         * Returns the single $serializer instance, which callers pass to a format to encode or
         * decode manifests.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
