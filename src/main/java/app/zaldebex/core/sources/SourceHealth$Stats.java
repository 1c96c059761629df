/*
 * Holds a source's failure count, success count and optional average startup time, and converts
 * them to and from any kotlinx.serialization format. The nested $serializer writes the three
 * fields as optional elements and leaves out any field that still has its default value. When
 * reading, it records each element it found as one bit in a mask. The mask constructor then puts
 * back the default for every bit that is not set, so a record written with omitted defaults reads
 * back as an equal object.
 */
package app.zaldebex.core.sources;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DataClassOutlines;

/**
 * Health statistics of a source: failure and success counts and the average startup time.
 */
public final class SourceHealth$Stats {
    /**
     * Defaults to 0 when the element is absent from the input, and the serializer omits it when it
     * is 0.
     */
    public final int failures;
    public final int successes;
    /**
     * Nullable. Null is both the value restored for a missing element and the value that serialize
     * leaves out.
     */
    public final Long avgStartupMs;

    /**
     * Static entry point that hands callers the single $serializer instance.
     */
    public static final Companion Companion = new Companion();

    // Used by the serializer: bits in seen mark the fields that were present.
    public SourceHealth$Stats(int seen, int failures, int successes, Long avgStartupMs) {
        // Each bit stands for one element: 1 is failures, 2 is successes and 4 is avgStartupMs.
        // For example, seen = 6 sets failures to 0 whatever value was passed in.
        if ((seen & 1) == 0) {
            this.failures = 0;
        } else {
            this.failures = failures;
        }
        if ((seen & 2) == 0) {
            this.successes = 0;
        } else {
            this.successes = successes;
        }
        if ((seen & 4) == 0) {
            this.avgStartupMs = null;
            // Returning early here is safe because every final field is already assigned on this
            // path.
            return;
        }
        this.avgStartupMs = avgStartupMs;
    }

    /**
     * Stores the values as given. Neither count is checked for being negative.
     */
    public SourceHealth$Stats(int failures, int successes, Long avgStartupMs) {
        this.failures = failures;
        this.successes = successes;
        this.avgStartupMs = avgStartupMs;
    }

    /**
     * Builds the all-default value, the same object that decoding an empty structure produces.
     */
    public SourceHealth$Stats() {
        this(0, 0, null);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SourceHealth$Stats)) {
            return false;
        }
        SourceHealth$Stats stats = (SourceHealth$Stats) o;
        if (failures != stats.failures) {
            return false;
        }
        if (successes != stats.successes) {
            return false;
        }
        if (!Intrinsics.areEqual(avgStartupMs, stats.avgStartupMs)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the same three fields that equals compares, with 31 as the multiplier, so equal
        // stats always hash alike. A null average adds 0.
        int hash = Integer.hashCode(failures) * 31;
        int withSuccesses = DataClassOutlines.hashInt(this.successes, hash, 31);
        Long avgStartupMs = this.avgStartupMs;
        return withSuccesses + (avgStartupMs == null ? 0 : avgStartupMs.hashCode());
    }

    @Override
    public final String toString() {
        // The output has the form Stats(failures=1, successes=2, avgStartupMs=null).
        return DataClassOutlines.startToString("Stats(failures=", failures, ", successes=", successes, ", avgStartupMs=")
                .append(avgStartupMs).append(")").toString();
    }

    /**
     * Stateless singleton. Its descriptor fixes the element order 0, 1, 2 that childSerializers,
     * deserialize and serialize all rely on.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The true flag marks each element as optional, so input may leave out any of the
            // three without a missing-field error.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("app.zaldebex.core.sources.SourceHealth.Stats", INSTANCE, 3);
            elements.addElement("failures", true);
            elements.addElement("successes", true);
            elements.addElement("avgStartupMs", true);
            descriptor = elements;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // The array positions must match the descriptor indices: two ints, then a nullable
            // long at index 2.
            KSerializer nullableLong = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
            KSerializer[] serializers = new KSerializer[3];
            serializers[1] = serializers[0] = IntSerializer.INSTANCE;
            serializers[2] = nullableLong;
            return serializers;
        }

        @Override
        public final SourceHealth$Stats deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            // Every beginStructure is paired with the endStructure below, after the element loop
            // has finished.
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Long avgStartupMs = null;
            boolean reading = true;
            int seen = 0;
            int failures = 0;
            int successes = 0;
            while (reading) {
                // The loop reads elements in whatever order the format supplies them. A value of
                // -1 means no elements are left.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        failures = input.decodeIntElement(descriptor, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        successes = input.decodeIntElement(descriptor, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        // The value read so far is passed in, so a repeated element is decoded
                        // against the earlier one.
                        avgStartupMs = (Long) input.decodeNullableSerializableElement(descriptor, 2, LongSerializer.INSTANCE, avgStartupMs);
                        seen |= 4;
                        continue;
                    default:
                        // Any index outside 0 to 2 stops decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // Hands the mask to the seen constructor, which fills in defaults for the absent
            // elements.
            return new SourceHealth$Stats(seen, failures, successes, avgStartupMs);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, SourceHealth$Stats stats) {
            Long avgStartupMs = stats.avgStartupMs;
            int successes = stats.successes;
            int failures = stats.failures;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Default values are only written when the encoder asks for them.
            if (output.shouldEncodeElementDefault(descriptor, 0) || failures != 0) {
                output.encodeIntElement(descriptor, 0, failures);
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || successes != 0) {
                output.encodeIntElement(descriptor, 1, successes);
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || avgStartupMs != null) {
                output.encodeNullableSerializableElement(descriptor, 2, LongSerializer.INSTANCE, avgStartupMs);
            }
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so there are no parameter serializers to report.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge for callers that only know the generic serializer. A value of any
            // other type fails the cast.
            serialize(encoder, (SourceHealth$Stats) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
