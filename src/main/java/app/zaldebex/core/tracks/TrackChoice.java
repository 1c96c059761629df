/*
 * Pairs a nullable audio language with a nullable subtitle language and converts the pair through
 * kotlinx.serialization. Both elements are required in the input, even though either may hold
 * null. The nested $serializer always writes both, so its own output satisfies the two-bit check
 * in the mask constructor. Equality and hashing cover only these two strings.
 */
package app.zaldebex.core.tracks;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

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
import unnamed.DataClassOutlines;
/**
 * Track-choice model: the user's remembered audio and subtitle language.
 */
public final class TrackChoice {
    /** Remembered audio language, or null. */
    public final String audioLanguage;
    /** Remembered subtitle language, or null. */
    public final String subtitleLanguage;

    /**
     * Static entry point that hands callers the single $serializer instance.
     */
    public static final Companion Companion = new Companion();

    // Used by the serializer: bits in seen mark the fields that were present; both are required.
    public TrackChoice(int seen, String audioLanguage, String subtitleLanguage) {
        // Bit 1 is the audio element and bit 2 the subtitle element, and the mask 3 needs both.
        // For example, input that holds only audioLanguage gives seen = 1 and is rejected. An
        // explicit null subtitle is accepted.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            // Stops the constructor if throwMissingFieldException ever returns, so the fields are
            // never left unassigned.
            throw null;
        }
        this.audioLanguage = audioLanguage;
        this.subtitleLanguage = subtitleLanguage;
    }

    /**
     * Either argument may be null. Nothing is validated.
     */
    public TrackChoice(String audioLanguage, String subtitleLanguage) {
        this.audioLanguage = audioLanguage;
        this.subtitleLanguage = subtitleLanguage;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackChoice)) {
            return false;
        }
        TrackChoice choice = (TrackChoice) o;
        if (!Intrinsics.areEqual(audioLanguage, choice.audioLanguage)) {
            return false;
        }
        if (!Intrinsics.areEqual(subtitleLanguage, choice.subtitleLanguage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String audioLanguage = this.audioLanguage;
        // A null language adds 0. For example, two null languages hash to 0 * 31 + 0 = 0.
        int hash = (audioLanguage == null ? 0 : audioLanguage.hashCode()) * 31;
        String subtitleLanguage = this.subtitleLanguage;
        return hash + (subtitleLanguage != null ? subtitleLanguage.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The output has the form TrackChoice(audioLanguage=..., subtitleLanguage=...).
        return DataClassOutlines.joinFields("TrackChoice(audioLanguage=", audioLanguage, ", subtitleLanguage=", subtitleLanguage, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // false marks both elements as required, which is where the 3 mask in the seen
            // constructor comes from.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("app.zaldebex.core.tracks.TrackChoice", INSTANCE, 2);
            elements.addElement("audioLanguage", false);
            elements.addElement("subtitleLanguage", false);
            descriptor = elements;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer string = StringSerializer.INSTANCE;
            // Both slots are nullable string serializers, in element order 0 then 1.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(string), BuiltinSerializersKt.getNullable(string)};
        }

        @Override
        public final TrackChoice deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String audioLanguage = null;
            boolean reading = true;
            int seen = 0;
            String subtitleLanguage = null;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        // The value read so far is passed in, so a repeated element is decoded
                        // against the earlier one. Reading a null still sets the bit.
                        audioLanguage = (String) input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, audioLanguage);
                        seen |= 1;
                        continue;
                    case 1:
                        subtitleLanguage = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, subtitleLanguage);
                        seen |= 2;
                        continue;
                    default:
                        // An index other than 0 or 1 stops decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // The mask constructor throws if either element was absent.
            return new TrackChoice(seen, audioLanguage, subtitleLanguage);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, TrackChoice choice) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            KSerializer string = StringSerializer.INSTANCE;
            // Both elements are written even when they are null. Leaving one out would make the
            // output unreadable by deserialize.
            output.encodeNullableSerializableElement(descriptor, 0, string, choice.audioLanguage);
            output.encodeNullableSerializableElement(descriptor, 1, string, choice.subtitleLanguage);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge for generic callers. A value of any other type fails the cast.
            serialize(encoder, (TrackChoice) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
