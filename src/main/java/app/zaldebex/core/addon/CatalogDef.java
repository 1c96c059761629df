/*
 * Models an entry with a required type and id, an optional name and a list of extras, and converts
 * it to and from kotlinx.serialization formats. $serializer.deserialize reads keys in any order
 * into locals and sets bit 1 << i for each element index i it meets. It then hands that mask to
 * the constructor, which rejects input lacking type or id and fills defaults for the rest. The
 * serializer for extra is built lazily and shared through the static lazySerializers array, which
 * deserialize, serialize and childSerializers index by element position. serialize always writes
 * type and id and drops name and extra when they hold their defaults.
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
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.DataClassOutlines;

public final class CatalogDef {

    public static final Companion Companion = new Companion();

    /**
     * Slots line up with element indices 0 to 3. Only index 3 (extra) needs a serializer built at
     * runtime, so the other slots stay null and are never read. PUBLICATION mode may run the
     * CatalogSerializers initializer on several racing threads, but all of them see the first
     * stored value.
     */
    public static final Lazy[] lazySerializers = {null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new CatalogSerializers((byte) 23))};
    public final String type;
    public final String id;
    public final String name;
    public final List extra;

    /**
     * Bits 0 and 1 (value 3) mark type and id. If either is clear, for example seen = 13 where 13
     * & 3 = 1, the helper throws MissingFieldException naming the absent elements from the
     * descriptor. The throw null after it ends that path so the final fields are never left
     * unassigned.
     */
    public CatalogDef(int seen, String type, String id, String name, List extra) {
        if (3 != (seen & 0x00000003)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0x00000003, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.type = type;
        this.id = id;
        if ((seen & 0x00000004) == 0) {
            // An absent name becomes null.
            this.name = null;
        } else {
            this.name = name;
        }
        if ((seen & 0x00000008) == 0) {
            // An absent extra becomes EmptyList.INSTANCE, not null. hashCode and equals use extra
            // without a null check.
            this.extra = EmptyList.INSTANCE;
        } else {
            this.extra = extra;
        }
    }

    @Override
    public final int hashCode() {
        // Chains the fields with multiplier 31: type, then id through
        // DataClassOutlines.hashString, then name (0 when null), then extra. type and id are used
        // directly because the mask constructor only succeeds once both were decoded.
        int result = DataClassOutlines.hashString(this.type.hashCode() * 31, 31, this.id);
        String str2 = this.name;
        return this.extra.hashCode() + ((result + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return DataClassOutlines.startToString("CatalogDef(type=", this.type, ", id=", this.id, ", name=") + this.name + ", extra=" + this.extra + ')';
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
        if (!Intrinsics.areEqual(this.type, catalogDef.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, catalogDef.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, catalogDef.name)) {
            return false;
        }
        // List.equals compares element by element, so a decoded empty list equals the EmptyList
        // default.
        if (!Intrinsics.areEqual(this.extra, catalogDef.extra)) {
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
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.CatalogDef", serializer, 4);
            // type and id are registered as required (false) and name and extra as optional, which
            // matches the mask of 3 that the constructor checks.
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
            // Element order again. extra's serializer is forced from its lazy slot here and,
            // unlike name's, is not wrapped as nullable.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), (KSerializer) CatalogDef.lazySerializers[3].getValue()};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final CatalogDef deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            Lazy[] kSerializerArr = CatalogDef.lazySerializers;
            int seen = 0;
            String type = null;
            String id = null;
            String name = null;
            List extra = null;
            boolean decoding = true;
            while (decoding) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    decoding = false;
                } else if (index == 0) {
                    // decodeStringElement yields a non-null String, which is what lets the
                    // constructor and hashCode use type and id directly.
                    type = composite.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    id = composite.decodeStringElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    name = (String) composite.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, name);
                    seen |= 4;
                } else if (index == 3) {
                    // extra goes through the non-nullable element call, which passes the list
                    // decoded so far as the previous value.
                    extra = (List) composite.decodeSerializableElement(serialDescriptor, 3, (KSerializer) kSerializerArr[3].getValue(), extra);
                    seen |= 8;
                } else {
                    // An index outside 0 to 3 aborts the decode.
                    throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // For example, input with only type and id gives seen = 3, so name becomes null and
            // extra becomes EmptyList.INSTANCE.
            return new CatalogDef(seen, type, id, name, extra);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (CatalogDef) obj);
        }

        public final void serialize(Encoder encoder, CatalogDef value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            Lazy[] kSerializerArr = CatalogDef.lazySerializers;
            // type and id are written unconditionally since they have no default to omit.
            composite.encodeStringElement(serialDescriptor, 0, value.type);
            composite.encodeStringElement(serialDescriptor, 1, value.id);
            if (composite.shouldEncodeElementDefault(serialDescriptor, 2) || value.name != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, value.name);
            }
            // The extra list is skipped when it still holds the empty default
            if (composite.shouldEncodeElementDefault(serialDescriptor, 3) || !Intrinsics.areEqual(value.extra, EmptyList.INSTANCE)) {
                // Because areEqual calls List.equals, any empty list counts as the default and is
                // omitted, not only EmptyList.INSTANCE itself. It reads back as EmptyList, which
                // compares equal, so the round trip holds.
                composite.encodeSerializableElement(serialDescriptor, 3, (KSerializer) kSerializerArr[3].getValue(), value.extra);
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
