/*
 * Keeps the subtitles list of an addon response and maps it to and from serialized form.
 * Companion.serializer() hands out the $serializer singleton, whose descriptor lists one optional
 * element named subtitles. The list serializer comes from a lazily filled static array that
 * childSerializers, deserialize and serialize all read. deserialize sets bit 0 when the field
 * appears, and the constructor uses that bit to choose the decoded list or EmptyList.INSTANCE.
 * serialize skips a list equal to that default. Only subtitles takes part in equals, hashCode and
 * toString.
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
 * Wrapper holding the subtitles list. When the input has no such field, it defaults to EmptyList.INSTANCE
 * instead of null.
 */
public final class AddonClient$Subtitles {
    public static final Companion Companion = new Companion();
    /**
     * Built lazily with PUBLICATION mode. Concurrent first reads may run the initializer more than
     * once, yet every reader gets the same published serializer.
     */
    public static final Lazy[] serializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new AddonResponseSerializers((byte) 2))};
    public final List<AddonSubtitle> subtitles;

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Bit 0 of seen carries presence. With it clear, subtitles is EmptyList.INSTANCE, which keeps hashCode and
     * equals working.
     */
    public AddonClient$Subtitles(int seen, List subtitles) {
        if ((seen & 1) == 0) {
            this.subtitles = EmptyList.INSTANCE;
        } else {
            this.subtitles = subtitles;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddonClient$Subtitles)) {
            return false;
        }
        // Null-safe list comparison. An empty decoded list counts as equal to EmptyList.INSTANCE.
        return Intrinsics.areEqual(this.subtitles, ((AddonClient$Subtitles) obj).subtitles);
    }

    public int hashCode() {
        // Uses the list's own hash, so two wrappers with equal lists hash alike.
        return this.subtitles.hashCode();
    }

    public String toString() {
        // Shows the list's own string form, for example Subtitles(subtitles=[]) for the default.
        return "Subtitles(subtitles=" + this.subtitles + ')';
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.AddonClient.Subtitles", $serializer, 1);
            // Declaring subtitles optional is what allows input without the field to decode at
            // all.
            descriptorBuilder.addElement("subtitles", true);
            descriptor = descriptorBuilder;
        }

        private $serializer() {
        }

        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public KSerializer[] childSerializers() {
            // Shares slot 0 with both directions, so only one serializer is ever exposed.
            return new KSerializer[]{(KSerializer) AddonClient$Subtitles.serializers[0].getValue()};
        }

        public final AddonClient$Subtitles deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = AddonClient$Subtitles.serializers;
            boolean running = true;
            // Remains null when the field is absent, a value the constructor then discards.
            List subtitles = null;
            int seen = 0;
            while (running) {
                // The loop ends at -1. Index 0 maps to subtitles, and any other index throws UnknownFieldException.
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    running = false;
                } else if (index != 0) {
                    throw new UnknownFieldException(index);
                } else {
                    // If the key occurs twice, the list from the first occurrence is handed in as
                    // the previous value.
                    subtitles = (List) composite.decodeSerializableElement(serialDescriptor, 0, (KSerializer) lazySerializers[0].getValue(), subtitles);
                    // Sets bit 0 so the constructor keeps the decoded subtitles instead of the default.
                    seen |= 1;
                }
            }
            composite.endStructure(serialDescriptor);
            return new AddonClient$Subtitles(seen, subtitles);
        }

        public final void serialize(Encoder encoder, AddonClient$Subtitles addonClient$Subtitles) {
            encoder.getClass();
            // A null object throws NullPointerException before encoding starts.
            addonClient$Subtitles.getClass();
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = AddonClient$Subtitles.serializers;
            // An empty default equal to EmptyList.INSTANCE is skipped unless shouldEncodeElementDefault reports true. Decoding the
            // omitted field gives EmptyList.INSTANCE back.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(addonClient$Subtitles.subtitles, EmptyList.INSTANCE)) {
                // For example, an object decoded from input with no subtitles holds
                // EmptyList.INSTANCE and writes nothing here unless shouldEncodeElementDefault
                // reports true.
                composite.encodeSerializableElement(serialDescriptor, 0, (KSerializer) lazySerializers[0].getValue(), addonClient$Subtitles.subtitles);
            }
            composite.endStructure(serialDescriptor);
        }

        public KSerializer[] typeParametersSerializers() {
            // Nothing is generic here, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Casts the Object argument and delegates. Any other type throws ClassCastException.
            serialize(encoder, (AddonClient$Subtitles) obj);
        }
    }
}
