/*
 * Carries the metas list of an addon response and converts it with kotlinx.serialization. The
 * $serializer, returned by Companion.serializer(), declares one optional element named metas. It
 * takes the list serializer from the lazily built serializers array, which childSerializers and
 * both directions share. deserialize tracks presence in a bit mask, and the constructor uses that
 * mask to keep either the decoded list or the default. serialize omits a list equal to that
 * default. equals, hashCode and toString rely on metas only.
 */
package app.zaldebex.core.addon;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.AddonResponseSerializers;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlin.Lazy;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Wrapper holding the metas list, which defaults to EmptyList.INSTANCE when the input lacks it.
 */
public final class AddonClient$Metas {
    public static final Companion Companion = new Companion();
    /**
     * One lazy slot per element. PUBLICATION mode lets concurrent first reads build the serializer
     * more than once, but all of them receive the one published value.
     */
    public static final Lazy[] serializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new AddonResponseSerializers((byte) 0))};
    public final List<MetaPreview> metas;

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Bit 0 of seen records presence. When it is clear, metas becomes EmptyList.INSTANCE rather than null, so
     * hashCode does not fail on an absent field.
     */
    public AddonClient$Metas(int seen, List metas) {
        if ((seen & 1) == 0) {
            this.metas = EmptyList.INSTANCE;
        } else {
            this.metas = metas;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddonClient$Metas)) {
            return false;
        }
        // A decoded empty list compares equal to EmptyList.INSTANCE, because EmptyList equals any
        // empty list.
        return Intrinsics.areEqual(this.metas, ((AddonClient$Metas) obj).metas);
    }

    public int hashCode() {
        // Calls hashCode directly. The constructor default covers the absent-field case.
        return this.metas.hashCode();
    }

    public String toString() {
        return "Metas(metas=" + this.metas + ')';
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.AddonClient.Metas", $serializer, 1);
            // The true flag makes metas optional, which is what lets the constructor default
            // apply.
            descriptorBuilder.addElement("metas", true);
            descriptor = descriptorBuilder;
        }

        private $serializer() {
        }

        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public KSerializer[] childSerializers() {
            // Uses the same lazy instance as deserialize and serialize.
            return new KSerializer[]{(KSerializer) AddonClient$Metas.serializers[0].getValue()};
        }

        public final AddonClient$Metas deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = AddonClient$Metas.serializers;
            boolean running = true;
            // Stays null only when the key never appears, and the constructor then ignores it.
            List metas = null;
            int seen = 0;
            while (running) {
                // -1 ends the object and 0 is metas. Any other index throws UnknownFieldException.
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    running = false;
                } else if (index != 0) {
                    throw new UnknownFieldException(index);
                } else {
                    // When the key repeats, the earlier list is passed as the previous value.
                    metas = (List) composite.decodeSerializableElement(serialDescriptor, 0, (KSerializer) lazySerializers[0].getValue(), metas);
                    // Without this bit, the constructor would discard the decoded metas for the
                    // default.
                    seen |= 1;
                }
            }
            composite.endStructure(serialDescriptor);
            return new AddonClient$Metas(seen, metas);
        }

        public final void serialize(Encoder encoder, AddonClient$Metas addonClient$Metas) {
            encoder.getClass();
            // Throws NullPointerException if the object is null.
            addonClient$Metas.getClass();
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = AddonClient$Metas.serializers;
            // A list equal to EmptyList.INSTANCE is omitted unless shouldEncodeElementDefault reports true. Decoding then restores EmptyList.INSTANCE
            // from the constructor default.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(addonClient$Metas.metas, EmptyList.INSTANCE)) {
                // For example, a decoded empty metas array equals EmptyList.INSTANCE. It is
                // therefore not written back unless shouldEncodeElementDefault reports true.
                composite.encodeSerializableElement(serialDescriptor, 0, (KSerializer) lazySerializers[0].getValue(), addonClient$Metas.metas);
            }
            composite.endStructure(serialDescriptor);
        }

        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Casts and delegates. Any other type throws ClassCastException.
            serialize(encoder, (AddonClient$Metas) obj);
        }
    }
}
