/*
 * Holds one stream entry whose nine fields are all optional and all default to null, and converts
 * it with kotlinx.serialization through the nested $serializer singleton returned by
 * Companion.serializer. deserialize gathers whatever elements appear, marks each in a bitmask and
 * hands the mask to the constructor. The constructor keeps the arguments for set bits and nulls
 * the rest, so there is no required field and an empty object decodes successfully. serialize
 * writes only non-null fields unless the format encodes defaults, and nests behaviorHints through
 * BehaviorHints' own serializer.
 */
package app.zaldebex.core.addon;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DataClassOutlines;

public final class AddonStream {
    public static final Companion Companion = new Companion();

    public final String name;
    public final String title;
    public final String description;
    public final String url;
    public final String ytId;
    public final String infoHash;
    /**
     * Integer rather than int, so an absent index stays null and distinct from 0.
     */
    public final Integer fileIdx;
    public final String externalUrl;
    public final BehaviorHints behaviorHints;

    /**
     * Bit n of seen stands for element n of the descriptor. For example, seen 0x48 keeps url and
     * fileIdx and nulls the other seven fields. With no required-field mask, no value of seen
     * makes this throw.
     */
    public AddonStream(int seen, String name, String title,
            String description, String url, String ytId, String infoHash,
            Integer fileIdx, String externalUrl, BehaviorHints behaviorHints) {
        if ((seen & 1) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((seen & 2) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 4) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        if ((seen & 8) == 0) {
            this.url = null;
        } else {
            this.url = url;
        }
        if ((seen & 0x10) == 0) {
            this.ytId = null;
        } else {
            this.ytId = ytId;
        }
        if ((seen & 0x20) == 0) {
            this.infoHash = null;
        } else {
            this.infoHash = infoHash;
        }
        if ((seen & 0x40) == 0) {
            this.fileIdx = null;
        } else {
            this.fileIdx = fileIdx;
        }
        if ((seen & 0x80) == 0) {
            this.externalUrl = null;
        } else {
            this.externalUrl = externalUrl;
        }
        if ((seen & 0x100) == 0) {
            this.behaviorHints = null;
            return;
        }
        this.behaviorHints = behaviorHints;
    }

    @Override
    public final boolean equals(Object p) {
        if (this == p) {
            return true;
        }
        if (!(p instanceof AddonStream)) {
            return false;
        }
        AddonStream stream = (AddonStream) p;
        if (!Intrinsics.areEqual(this.name, stream.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, stream.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, stream.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, stream.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ytId, stream.ytId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.infoHash, stream.infoHash)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileIdx, stream.fileIdx)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.externalUrl, stream.externalUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.behaviorHints, stream.behaviorHints)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step adds a field's hash (0 when null) and multiplies by 31, except the last field,
        // which is only added. A stream with every field null hashes to 0.
        int hash = (this.name == null ? 0 : this.name.hashCode()) * 31;
        hash = (hash + (this.title == null ? 0 : this.title.hashCode())) * 31;
        hash = (hash + (this.description == null ? 0 : this.description.hashCode())) * 31;
        hash = (hash + (this.url == null ? 0 : this.url.hashCode())) * 31;
        hash = (hash + (this.ytId == null ? 0 : this.ytId.hashCode())) * 31;
        hash = (hash + (this.infoHash == null ? 0 : this.infoHash.hashCode())) * 31;
        hash = (hash + (this.fileIdx == null ? 0 : this.fileIdx.hashCode())) * 31;
        hash = (hash + (this.externalUrl == null ? 0 : this.externalUrl.hashCode())) * 31;
        return hash + (this.behaviorHints == null ? 0 : this.behaviorHints.hashCode());
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order, as AddonStream(name=..., ...,
        // behaviorHints=...).
        StringBuilder builder = DataClassOutlines.startToString("AddonStream(name=", this.name, ", title=", this.title, ", description=");
        DataClassOutlines.appendFields(builder, this.description, ", url=", this.url, ", ytId=");
        DataClassOutlines.appendFields(builder, this.ytId, ", infoHash=", this.infoHash, ", fileIdx=");
        return builder.append(this.fileIdx).append(", externalUrl=").append(this.externalUrl).append(", behaviorHints=").append(this.behaviorHints).append(")").toString();
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // All nine elements are registered optional, so a format never reports a missing field
            // for this type; the registration order fixes each name's bit in seen.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.AddonStream", INSTANCE, 9);
            generated.addElement("name", true);
            generated.addElement("title", true);
            generated.addElement("description", true);
            generated.addElement("url", true);
            generated.addElement("ytId", true);
            generated.addElement("infoHash", true);
            generated.addElement("fileIdx", true);
            generated.addElement("externalUrl", true);
            generated.addElement("behaviorHints", true);
            descriptor = generated;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            // Every child is nullable because each field may hold null, and the list is in
            // descriptor order. fileIdx uses the int serializer and behaviorHints the nested
            // BehaviorHints serializer.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(BehaviorHints.$serializer.INSTANCE)};
        }

        @Override
        public final AddonStream deserialize(Decoder decoder) {
            // Dereferences the argument only to fail with NullPointerException when it is null.
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            String name = null;
            String title = null;
            String description = null;
            String url = null;
            String ytId = null;
            String infoHash = null;
            Integer fileIdx = null;
            String externalUrl = null;
            BehaviorHints behaviorHints = null;
            // seen holds the seen bits, not a count, and becomes the constructor's first argument.
            int seen = 0;
            int reading = 1;
            // Stops when decodeElementIndex returns -1. For input {"url":"u","fileIdx":2} the loop
            // runs cases 3 and 6 and ends with seen 0x48.
            while (reading != 0) {
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = 0;
                        break;
                    case 0:
                        // An explicit null still sets the bit, but since the default is also null,
                        // the result is the same as for an absent key.
                        name = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, name);
                        seen |= 1;
                        break;
                    case 1:
                        title = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, title);
                        seen |= 2;
                        break;
                    case 2:
                        description = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, description);
                        seen |= 4;
                        break;
                    case 3:
                        url = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, url);
                        seen |= 8;
                        break;
                    case 4:
                        ytId = (String) composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, ytId);
                        seen |= 0x10;
                        break;
                    case 5:
                        infoHash = (String) composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, infoHash);
                        seen |= 0x20;
                        break;
                    case 6:
                        fileIdx = (Integer) composite.decodeNullableSerializableElement(descriptor, 6, IntSerializer.INSTANCE, fileIdx);
                        seen |= 0x40;
                        break;
                    case 7:
                        externalUrl = (String) composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, externalUrl);
                        seen |= 0x80;
                        break;
                    case 8:
                        // Decoding of the nested object goes to BehaviorHints' serializer, which
                        // receives any earlier value for this key as the previous value.
                        behaviorHints = (BehaviorHints) composite.decodeNullableSerializableElement(descriptor, 8, BehaviorHints.$serializer.INSTANCE, behaviorHints);
                        seen |= 0x100;
                        break;
                    default:
                        // Any index beyond 8 is not defined by this descriptor.
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(descriptor);
            return new AddonStream(seen, name, title, description, url, ytId, infoHash, fileIdx, externalUrl, behaviorHints);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Reads all fields up front, then writes them in index order. Each field is skipped when
         * null unless the format encodes defaults, so both a null field and an absent key end up
         * not written.
         */
        public final void serialize(Encoder encoder, AddonStream addonStream) {
            encoder.getClass();
            addonStream.getClass();
            BehaviorHints behaviorHints = addonStream.behaviorHints;
            String externalUrl = addonStream.externalUrl;
            Integer fileIdx = addonStream.fileIdx;
            String infoHash = addonStream.infoHash;
            String ytId = addonStream.ytId;
            String url = addonStream.url;
            String description = addonStream.description;
            String title = addonStream.title;
            String name = addonStream.name;

            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            if (composite.shouldEncodeElementDefault(descriptor, 0) || name != null) {
                composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, name);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1) || title != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, title);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2) || description != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, description);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 3) || url != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, url);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 4) || ytId != null) {
                composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, ytId);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 5) || infoHash != null) {
                composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, infoHash);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 6) || fileIdx != null) {
                // A fileIdx of 0 is non-null and therefore written; only null is treated as the
                // default.
                composite.encodeNullableSerializableElement(descriptor, 6, IntSerializer.INSTANCE, fileIdx);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 7) || externalUrl != null) {
                composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, externalUrl);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 8) || behaviorHints != null) {
                composite.encodeNullableSerializableElement(descriptor, 8, BehaviorHints.$serializer.INSTANCE, behaviorHints);
            }
            // Closes the object only after all nine checks, pairing with the beginStructure above.
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so it returns the shared empty array.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (AddonStream) o);
        }
    }

    public static final class Companion {
        /**
         * Returns the single $serializer instance used to encode or decode streams.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
