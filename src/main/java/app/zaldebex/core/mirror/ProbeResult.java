/*
 * Holds one probe record, with value equality: a url, an alive flag, a nullable latencyMs, a
 * nullable finalUrl and checkedAtMs. It also converts that record to and from
 * kotlinx.serialization formats. The nested $serializer singleton writes the five elements in
 * index order. When reading, it collects values plus a bitmask of seen indices, which the seen
 * constructor checks before building the object. Four elements must be present in input.
 * checkedAtMs may be absent and then becomes 0, and serialize drops it when it is 0 unless the
 * format asks for defaults.
 */
package app.zaldebex.core.mirror;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DataClassOutlines;

public final class ProbeResult {

    /**
     * Shared holder whose serializer() returns the same $serializer.INSTANCE as the static
     * serializer().
     */
    public static final Companion Companion = new Companion();

    /** The serializer, as Kotlin callers ask for it (the nested Companion class hides the field). */
    public static KSerializer<ProbeResult> serializer() {
        return $serializer.INSTANCE;
    }

    public final String  url;

    public final boolean alive;

    /**
     * Nullable, yet its key is still required when decoding: a missing latencyMs key fails, while
     * an explicit null is accepted.
     */
    public final Long latencyMs;

    /** Where the request actually landed after redirects. */
    public final String finalUrl;

    /**
     * Takes 0 when absent from decoded input.
     */
    public final long checkedAtMs;

    /** Deserialization constructor: the first four fields are required, checkedAtMs defaults to 0. */
    public ProbeResult(int seen, String url, boolean alive, Long latencyMs, String finalUrl, long checkedAtMs) {
        // Bits 1, 2, 4 and 8 stand for url, alive, latencyMs and finalUrl, so all four present
        // gives 15. Example: input without finalUrl gives seen = 7, and 7 != 15, so the
        // missing-field exception is raised with seen, the required mask 15 and the descriptor.
        if (15 != (seen & 0xf)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.url = url;
        this.alive = alive;
        this.latencyMs = latencyMs;
        this.finalUrl = finalUrl;
        // Bit 0x10 is checkedAtMs. When it is clear, the checkedAtMs argument is ignored and 0 is
        // stored, which matches the value serialize omits.
        if ((seen & 0x10) == 0) {
            this.checkedAtMs = 0L;
            return;
        }
        this.checkedAtMs = checkedAtMs;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ProbeResult)) return false;
        ProbeResult that = (ProbeResult) obj;
        if (!Intrinsics.areEqual(this.url, that.url)) return false;
        if (this.alive != that.alive) return false;
        if (!Intrinsics.areEqual(this.latencyMs, that.latencyMs)) return false;
        if (!Intrinsics.areEqual(this.finalUrl, that.finalUrl)) return false;
        if (this.checkedAtMs != that.checkedAtMs) return false;
        return true;
    }

    @Override public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. A null latencyMs or finalUrl
        // contributes 0, and checkedAtMs is added last through Long.hashCode.
        int result = DataClassOutlines.hashBoolean(url.hashCode() * 31, 31, alive);
        result = (result + (latencyMs != null ? latencyMs.hashCode() : 0)) * 31;
        result = (result + (finalUrl != null ? finalUrl.hashCode() : 0)) * 31;
        return Long.hashCode(checkedAtMs) + result;
    }

    @Override public String toString() {
        return "ProbeResult(url=" + url + ", alive=" + alive + ", latencyMs=" + latencyMs
                + ", finalUrl=" + finalUrl + ", checkedAtMs=" + checkedAtMs + ")";
    }

    /**
     * Stores the arguments as given, with no checks and no defaults; the 0 default for checkedAtMs
     * applies only on the decoding path.
     */
    public ProbeResult(String url, boolean alive, Long latencyMs, String finalUrl, long checkedAtMs) {
        this.url = url;
        this.alive = alive;
        this.latencyMs = latencyMs;
        this.finalUrl = finalUrl;
        this.checkedAtMs = checkedAtMs;
    }

    /**
     * Stateless singleton. Element indices 0 to 4 must stay in the same order in the descriptor,
     * childSerializers, the deserialize switch and serialize, since each index maps to one field
     * and one bit of seen.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zaldebex.core.mirror.ProbeResult", INSTANCE, 5);
            pluginGeneratedSerialDescriptor.addElement("url", false);
            pluginGeneratedSerialDescriptor.addElement("alive", false);
            pluginGeneratedSerialDescriptor.addElement("latencyMs", false);
            pluginGeneratedSerialDescriptor.addElement("finalUrl", false);
            // Only checkedAtMs is marked optional; the other four are required even where their
            // type is nullable.
            pluginGeneratedSerialDescriptor.addElement("checkedAtMs", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            // latencyMs and finalUrl are wrapped as nullable so explicit nulls decode and encode.
            KSerializer nullableLong = BuiltinSerializersKt.getNullable(longSerializer);
            KSerializer nullableString = BuiltinSerializersKt.getNullable(stringSerializer);
            return new KSerializer[]{stringSerializer, BooleanSerializer.INSTANCE, nullableLong, nullableString, longSerializer};
        }

        @Override
        public final ProbeResult deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            int seen = 0;
            boolean alive = false;
            String url = null;
            Long latencyMs = null;
            String finalUrl = null;
            long checkedAtMs = 0L;
            boolean reading = true;
            while (reading) {
                // Index -1 ends the object. Each recognized index sets its own bit in seen, and the
                // constructor then checks those bits.
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        url = composite.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        alive = composite.decodeBooleanElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        // Passes the value read so far as the previous value, as the decoder API
                        // expects.
                        latencyMs = (Long) composite.decodeNullableSerializableElement(descriptor, 2, LongSerializer.INSTANCE, latencyMs);
                        seen |= 4;
                        break;
                    case 3:
                        finalUrl = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, finalUrl);
                        seen |= 8;
                        break;
                    case 4:
                        checkedAtMs = composite.decodeLongElement(descriptor, 4);
                        seen |= 16;
                        break;
                    default:
                        // Any index other than -1 and 0 to 4 aborts decoding.
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(descriptor);
            return new ProbeResult(seen, url, alive, latencyMs, finalUrl, checkedAtMs);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ProbeResult probeResult) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            composite.encodeStringElement(descriptor, 0, probeResult.url);
            composite.encodeBooleanElement(descriptor, 1, probeResult.alive);
            composite.encodeNullableSerializableElement(descriptor, 2, LongSerializer.INSTANCE, probeResult.latencyMs);
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, probeResult.finalUrl);
            // checkedAtMs is written when nonzero or when the format asks for defaults. An omitted
            // 0 reads back as 0 through the seen constructor, so a round trip keeps the value.
            if (composite.shouldEncodeElementDefault(descriptor, 4) || probeResult.checkedAtMs != 0L) {
                composite.encodeLongElement(descriptor, 4, probeResult.checkedAtMs);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Untyped entry point; an argument that is not a ProbeResult fails the cast with
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (ProbeResult) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
