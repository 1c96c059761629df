/*
 * Wraps the streams list of an addon response for kotlinx.serialization. The $serializer
 * singleton, exposed through Companion.serializer(), knows one optional element named streams. The
 * list serializer for that element is built lazily in the static serializers array and shared by
 * childSerializers, deserialize and serialize. Decoding notes in bit 0 whether streams appeared,
 * and the constructor uses that bit to pick the decoded list or EmptyList.INSTANCE. Encoding
 * leaves out a list equal to that default. Value equality, hashing and the string form all depend
 * on streams alone.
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
 * Wrapper holding the streams list. Absent input yields EmptyList.INSTANCE, never null.
 */
public final class AddonClient$Streams {
    public static final Companion Companion = new Companion();
    /**
     * The lazy slot uses PUBLICATION mode. Racing first reads may each build a serializer, but
     * only one value is kept and handed to all callers.
     */
    public static final Lazy[] serializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new AddonResponseSerializers((byte) 1))};
    public final List<AddonStream> streams;

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Bit 0 of seen says streams was present. For example, seen = 0 ignores streams and uses EmptyList.INSTANCE.
     */
    public AddonClient$Streams(int seen, List streams) {
        if ((seen & 1) == 0) {
            this.streams = EmptyList.INSTANCE;
        } else {
            this.streams = streams;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddonClient$Streams)) {
            return false;
        }
        // areEqual handles null on either side, and an empty decoded list matches
        // EmptyList.INSTANCE.
        return Intrinsics.areEqual(this.streams, ((AddonClient$Streams) obj).streams);
    }

    public int hashCode() {
        // Delegates to the list's own hashCode, so equal lists give equal hashes.
        return this.streams.hashCode();
    }

    public String toString() {
        // Prints the list's own string form, for example Streams(streams=[]) for the default.
        return "Streams(streams=" + this.streams + ')';
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.AddonClient.Streams", $serializer, 1);
            // The optional flag is what lets input without streams decode to the default.
            descriptorBuilder.addElement("streams", true);
            descriptor = descriptorBuilder;
        }

        private $serializer() {
        }

        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public KSerializer[] childSerializers() {
            // Reads the same lazy slot as decoding and encoding, so one serializer serves all
            // three.
            return new KSerializer[]{(KSerializer) AddonClient$Streams.serializers[0].getValue()};
        }

        public final AddonClient$Streams deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = AddonClient$Streams.serializers;
            boolean running = true;
            // Left null when the field is missing, and the constructor then replaces it with the
            // default.
            List streams = null;
            int seen = 0;
            while (running) {
                // Reads until -1. Index 0 is the only known field, and anything else throws UnknownFieldException.
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    running = false;
                } else if (index != 0) {
                    throw new UnknownFieldException(index);
                } else {
                    // On a repeated key, the earlier list is supplied as the previous value.
                    streams = (List) composite.decodeSerializableElement(serialDescriptor, 0, (KSerializer) lazySerializers[0].getValue(), streams);
                    // Marks presence, which the constructor needs in order to keep the decoded
                    // streams.
                    seen |= 1;
                }
            }
            composite.endStructure(serialDescriptor);
            return new AddonClient$Streams(seen, streams);
        }

        public final void serialize(Encoder encoder, AddonClient$Streams addonClient$Streams) {
            encoder.getClass();
            // A null object throws NullPointerException here.
            addonClient$Streams.getClass();
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = AddonClient$Streams.serializers;
            // Written only when it differs from EmptyList.INSTANCE or when shouldEncodeElementDefault reports true, so the default
            // survives a round trip by omission.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(addonClient$Streams.streams, EmptyList.INSTANCE)) {
                // Uses the lazily created list serializer from slot 0, the same one that decoding
                // uses.
                composite.encodeSerializableElement(serialDescriptor, 0, (KSerializer) lazySerializers[0].getValue(), addonClient$Streams.streams);
            }
            composite.endStructure(serialDescriptor);
        }

        public KSerializer[] typeParametersSerializers() {
            // No type parameters exist, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Generic entry point. The cast throws ClassCastException for any other type.
            serialize(encoder, (AddonClient$Streams) obj);
        }
    }
}
