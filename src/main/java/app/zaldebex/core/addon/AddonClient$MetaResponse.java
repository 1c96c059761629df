/*
 * Holds the optional meta object of an addon response and reads and writes it with
 * kotlinx.serialization. The nested $serializer, reached through Companion.serializer(), describes
 * one optional element named meta. deserialize loops over element indices, records presence in a
 * bit mask and passes that mask to the constructor. serialize writes meta back out only when
 * needed. equals, hashCode and toString look only at meta.
 */
package app.zaldebex.core.addon;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;

public final class AddonClient$MetaResponse {
    public static final Companion Companion = new Companion();
    /**
     * Null when the input lacked meta or carried an explicit null.
     */
    public final Meta meta;

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Bit 0 of seen records whether meta was present. When it is clear, meta is null whatever the
     * argument, e.g. seen = 0 gives null.
     */
    public AddonClient$MetaResponse(int seen, Meta meta) {
        if ((seen & 1) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddonClient$MetaResponse)) {
            return false;
        }
        // The comparison is null-safe, so two responses with a null meta are equal.
        return Intrinsics.areEqual(this.meta, ((AddonClient$MetaResponse) obj).meta);
    }

    public int hashCode() {
        Meta meta = this.meta;
        if (meta == null) {
            // A null meta hashes to 0, which matches equals for two absent metas.
            return 0;
        }
        return meta.hashCode();
    }

    public String toString() {
        return "MetaResponse(meta=" + this.meta + ')';
    }

    public static final class $serializer implements GeneratedSerializer {
        /**
         * A single shared instance, created in the static block together with its descriptor.
         */
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            // The descriptor carries the serial name and declares exactly one element.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.AddonClient.MetaResponse", $serializer, 1);
            // The true flag marks meta as optional, so input without it decodes instead of
            // failing.
            descriptorBuilder.addElement("meta", true);
            descriptor = descriptorBuilder;
        }

        private $serializer() {
        }

        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public KSerializer[] childSerializers() {
            // Wrapped as nullable so that an explicit null value decodes to null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(Meta.$serializer.INSTANCE)};
        }

        public final AddonClient$MetaResponse deserialize(Decoder decoder) {
            // Throws NullPointerException on a null decoder.
            decoder.getClass();
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            Meta meta = null;
            boolean running = true;
            int seen = 0;
            while (running) {
                // -1 ends the object and 0 is meta. Any other index throws UnknownFieldException.
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    running = false;
                } else if (index != 0) {
                    throw new UnknownFieldException(index);
                } else {
                    // The current value is passed as the previous value. If meta repeats, this
                    // branch runs again and the bit stays set.
                    meta = (Meta) composite.decodeNullableSerializableElement(serialDescriptor, 0, Meta.$serializer.INSTANCE, meta);
                    seen |= 1;
                }
            }
            // Closes the structure that the loop opened. The loop exits only after -1.
            composite.endStructure(serialDescriptor);
            return new AddonClient$MetaResponse(seen, meta);
        }

        public final void serialize(Encoder encoder, AddonClient$MetaResponse addonClient$MetaResponse) {
            encoder.getClass();
            // A null response throws NullPointerException before anything is written.
            addonClient$MetaResponse.getClass();
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // A null meta is omitted unless shouldEncodeElementDefault reports true for this descriptor. Decoding the
            // omitted field gives null again.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || addonClient$MetaResponse.meta != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 0, Meta.$serializer.INSTANCE, addonClient$MetaResponse.meta);
            }
            composite.endStructure(serialDescriptor);
        }

        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so no serializers are needed here.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for callers that hold the value as Object. Anything other than an
            // AddonClient$MetaResponse throws ClassCastException.
            serialize(encoder, (AddonClient$MetaResponse) obj);
        }
    }
}
