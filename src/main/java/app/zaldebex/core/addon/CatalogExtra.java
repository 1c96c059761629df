/*
 * Represents one named extra with a required flag and an optional list of options, and converts it
 * to and from kotlinx.serialization formats. $serializer.deserialize collects keys into locals and
 * a presence mask. The mask constructor then demands name and substitutes false and null for the
 * other two fields. The options serializer is created lazily through the static lazySerializers
 * array and is wrapped as nullable wherever it is used. serialize always writes name and skips
 * isRequired when false and options when null, unless the encoder asks for defaults.
 */
package app.zaldebex.core.addon;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CatalogSerializers;
import kotlin.Lazy;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.DataClassOutlines;

public final class CatalogExtra {

    public static final Companion Companion = new Companion();

    /**
     * Slot 2 matches the element index of options. Slots 0 and 1 stay null because name and
     * isRequired use fixed built-in serializers.
     */
    public static final Lazy[] lazySerializers = {null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new CatalogSerializers((byte) 24))};
    public final String name;
    public final boolean isRequired;
    public final List options;

    /**
     * Only bit 0 (name) is required. seen = 6 gives 6 & 1 = 0 and throws MissingFieldException,
     * while seen = 1 builds an instance with isRequired false and options null.
     */
    public CatalogExtra(int seen, String name, boolean isRequired, List options) {
        if (1 != (seen & 0x00000001)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0x00000001, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = name;
        if ((seen & 0x00000002) == 0) {
            // An absent isRequired becomes false, the same value serialize treats as the default
            // and omits.
            this.isRequired = false;
        } else {
            this.isRequired = isRequired;
        }
        if ((seen & 0x00000004) == 0) {
            this.options = null;
        } else {
            this.options = options;
        }
    }

    @Override
    public final int hashCode() {
        // name is used without a null check because the constructor requires it. A null options
        // options adds 0.
        int hash = DataClassOutlines.hashBoolean(this.name.hashCode() * 31, 31, this.isRequired);
        List options = this.options;
        return hash + (options == null ? 0 : options.hashCode());
    }

    @Override
    public final String toString() {
        return "CatalogExtra(name=" + this.name + ", isRequired=" + this.isRequired + ", options=" + this.options + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogExtra)) {
            return false;
        }
        CatalogExtra catalogExtra = (CatalogExtra) other;
        if (!Intrinsics.areEqual(this.name, catalogExtra.name)) {
            return false;
        }
        // isRequired is a primitive, so plain != compares it. The other fields go through
        // null-safe areEqual.
        if (this.isRequired != catalogExtra.isRequired) {
            return false;
        }
        if (!Intrinsics.areEqual(this.options, catalogExtra.options)) {
            return false;
        }
        return true;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.CatalogExtra", serializer, 3);
            // name is required (false) while isRequired and options are optional, which matches
            // the constructor's mask of 1.
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("isRequired", true);
            pluginGeneratedSerialDescriptor.addElement("options", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The options slot is wrapped as nullable, matching a field that may be null.
            return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable((KSerializer) CatalogExtra.lazySerializers[2].getValue())};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final CatalogExtra deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            Lazy[] kSerializerArr = CatalogExtra.lazySerializers;
            String name = null;
            boolean decoding = true;
            int seen = 0;
            // isRequired starts false, so a missing key leaves the same value the constructor
            // would substitute.
            boolean isRequired = false;
            List options = null;
            while (decoding) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    decoding = false;
                } else if (index == 0) {
                    name = composite.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    isRequired = composite.decodeBooleanElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    // An explicit null still sets bit 4, which gives the same null options as an
                    // absent key.
                    options = (List) composite.decodeNullableSerializableElement(serialDescriptor, 2, (KSerializer) kSerializerArr[2].getValue(), options);
                    seen |= 4;
                } else {
                    // An index outside 0 to 2 aborts the decode.
                    throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            return new CatalogExtra(seen, name, isRequired, options);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (CatalogExtra) obj);
        }

        public final void serialize(Encoder encoder, CatalogExtra value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            Lazy[] kSerializerArr = CatalogExtra.lazySerializers;
            composite.encodeStringElement(serialDescriptor, 0, value.name);
            // A false isRequired is omitted and reads back as false, so the round trip still
            // yields an equal object.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 1) || value.isRequired) {
                composite.encodeBooleanElement(serialDescriptor, 1, value.isRequired);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 2) || value.options != null) {
                // Only a non-null list is written unless defaults are forced, in which case an
                // explicit null may be encoded.
                composite.encodeNullableSerializableElement(serialDescriptor, 2, (KSerializer) kSerializerArr[2].getValue(), value.options);
            }
            composite.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
