package app.zaldebex.core.addon;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.EmptyValues;
import unnamed.GeneratedSerialDescriptor;
import unnamed.HashMixer;
import unnamed.HashUtil;
import unnamed.Initializer;
import unnamed.LazyFactory;
import unnamed.LazyMode;
import kotlin.Lazy;
import unnamed.ObjectsUtil;
import unnamed.PluginGenerated;
import unnamed.PluginSerializer;
import unnamed.SerializerUtils;
import unnamed.StringValueSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import unnamed.TrackChooser;
import kotlinx.serialization.UnknownFieldException;

/**
 * A catalog entry in which type and id are required, name is optional, and extra defaults to an
 * empty list rather than null.
 */
public final class CatalogDef {

    public static final Companion Companion = new Companion();

    /**
     * Indexed by element index. Only slot 3 (extra) holds a serializer, built on first use and
     * then shared by childSerializers, deserialize and serialize.
     */
    public static final Lazy[] lazySerializers = {null, null, null, LazyFactory.lazy(LazyMode.PUBLICATION, new Initializer((byte) 23))};
    public final String type;
    public final String id;
    public final String name;
    public final List extra;

    public CatalogDef(int seen, String type, String id, String name, List extra) {
        // Mask 3 requires both type (bit 1) and id (bit 2). For example, seen = 13 lacks id and is
        // rejected.
        if (3 != (seen & 0x00000003)) {
            TrackChooser.throwMissingFields(seen, 0x00000003, $serializer.INSTANCE.getDescriptor());
            // Reached only if throwMissingFields returns. This throws NullPointerException, so no
            // instance is built with a required field missing.
            throw null;
        }
        this.type = type;
        this.id = id;
        if ((seen & 0x00000004) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((seen & 0x00000008) == 0) {
            // An absent extra becomes EmptyValues.LIST, not null. hashCode and equals use extra
            // without a null check.
            this.extra = EmptyValues.LIST;
        } else {
            this.extra = extra;
        }
    }

    @Override
    public final int hashCode() {
        // type and id are used without null checks, relying on the constructor's required-field
        // check.
        int result = HashMixer.mixString(this.type.hashCode() * 31, 31, this.id);
        String str2 = this.name;
        return this.extra.hashCode() + ((result + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return HashUtil.builderOf("CatalogDef(type=", this.type, ", id=", this.id, ", name=") + this.name + ", extra=" + this.extra + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogDef)) {
            return false;
        }
        CatalogDef catalogDef = (CatalogDef) other;
        if (!ObjectsUtil.areEqual(this.type, catalogDef.type)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.id, catalogDef.id)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.name, catalogDef.name)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.extra, catalogDef.extra)) {
            return false;
        }
        return true;
    }

    @PluginGenerated
    public static final class $serializer implements PluginSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE is assigned before the descriptor is built because the descriptor
            // constructor takes it.
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            GeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new GeneratedSerialDescriptor("app.zaldebex.core.addon.CatalogDef", serializer, 4);
            // false marks type and id as required, matching mask 3 in the constructor.
            pluginGeneratedSerialDescriptor.addElement("type", false);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("name", true);
            pluginGeneratedSerialDescriptor.addElement("extra", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringValueSerializer.INSTANCE, StringValueSerializer.INSTANCE, SerializerUtils.nullable(StringValueSerializer.INSTANCE), (KSerializer) CatalogDef.lazySerializers[3].getValue()};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final CatalogDef deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            Lazy[] kSerializerArr = CatalogDef.lazySerializers;
            int seen = 0;
            String type = null;
            String id = null;
            String name = null;
            List extra = null;
            boolean decoding = true;
            while (decoding) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                if (decodeElementIndex == -1) {
                    decoding = false;
                } else if (decodeElementIndex == 0) {
                    type = beginStructure.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    id = beginStructure.decodeStringElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (decodeElementIndex == 2) {
                    name = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringValueSerializer.INSTANCE, name);
                    seen |= 4;
                } else if (decodeElementIndex == 3) {
                    // extra uses the lazily built serializer from slot 3 and receives any earlier
                    // value for a repeated key.
                    extra = (List) beginStructure.decodeSerializableElement(serialDescriptor, 3, (KSerializer) kSerializerArr[3].getValue(), extra);
                    seen |= 8;
                } else {
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
            beginStructure.endStructure(serialDescriptor);
            return new CatalogDef(seen, type, id, name, extra);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (CatalogDef) obj);
        }

        public final void serialize(Encoder encoder, CatalogDef value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            Lazy[] kSerializerArr = CatalogDef.lazySerializers;
            // Required fields are always written, with no default check.
            beginStructure.encodeStringElement(serialDescriptor, 0, value.type);
            beginStructure.encodeStringElement(serialDescriptor, 1, value.id);
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || value.name != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, StringValueSerializer.INSTANCE, value.name);
            }
            // The extra list is skipped when it still holds the empty default
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 3) || !ObjectsUtil.areEqual(value.extra, EmptyValues.LIST)) {
                beginStructure.encodeSerializableElement(serialDescriptor, 3, (KSerializer) kSerializerArr[3].getValue(), value.extra);
            }
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return SerializerUtils.EMPTY_SERIALIZERS;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
