/*
 * Holds five optional values (a binge group, a not-web-ready flag, a video size, a file name and
 * proxy headers) and converts them to and from kotlinx.serialization formats. Decoding runs
 * through $serializer.deserialize. It reads keys in any order, records each key it meets as a bit
 * in an int mask and passes that mask to the constructor, so every key not seen becomes null.
 * Encoding walks the same five element indices and writes only non-null fields unless the encoder
 * asks for defaults. The descriptor built once in the static block fixes the key names and indices
 * that deserialize, serialize, childSerializers and the mask bits all share.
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
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;

public final class BehaviorHints {

    /**
     * Companion.serializer() returns $serializer.INSTANCE, so every caller gets the same
     * serializer object.
     */
    public static final Companion Companion = new Companion();

    /**
     * All five fields may be null, and their declaration order matches element indices 0 to 4 in
     * the descriptor.
     */
    public final String bingeGroup;
    public final Boolean notWebReady;
    public final Long videoSize;
    public final String filename;
    public final ProxyHeaders proxyHeaders;

    /**
     * The value 1 << i in seen marks element i as present in the input. A field whose bit is clear
     * becomes null whatever argument was passed. For example, seen = 0x05 keeps bingeGroup and
     * videoSize and nulls the other three. No bit is required, so seen = 0 yields an all-null
     * instance.
     */
    public BehaviorHints(int seen, String bingeGroup, Boolean notWebReady, Long videoSize, String filename, ProxyHeaders proxyHeaders) {
        if ((seen & 0x00000001) == 0) {
            this.bingeGroup = null;
        } else {
            this.bingeGroup = bingeGroup;
        }
        if ((seen & 0x00000002) == 0) {
            this.notWebReady = null;
        } else {
            this.notWebReady = notWebReady;
        }
        if ((seen & 0x00000004) == 0) {
            this.videoSize = null;
        } else {
            this.videoSize = videoSize;
        }
        if ((seen & 0x00000008) == 0) {
            this.filename = null;
        } else {
            this.filename = filename;
        }
        if ((seen & 0x00000010) == 0) {
            this.proxyHeaders = null;
        } else {
            this.proxyHeaders = proxyHeaders;
        }
    }

    /**
     * Folds the field hashes with multiplier 31 as ((((h0*31 + h1)*31 + h2)*31 + h3)*31 + h4),
     * where a null field contributes 0, so an all-null instance hashes to 0. Int overflow simply
     * wraps.
     */
    @Override
    public final int hashCode() {
        String bingeGroup = this.bingeGroup;
        int result = (bingeGroup != null ? bingeGroup.hashCode() : 0) * 31;
        Boolean notWebReady = this.notWebReady;
        int result2 = (result + (notWebReady != null ? notWebReady.hashCode() : 0)) * 31;
        Long videoSize = this.videoSize;
        int result3 = (result2 + (videoSize != null ? videoSize.hashCode() : 0)) * 31;
        String filename = this.filename;
        int result4 = (result3 + (filename != null ? filename.hashCode() : 0)) * 31;
        ProxyHeaders proxyHeaders = this.proxyHeaders;
        return result4 + (proxyHeaders != null ? proxyHeaders.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // String concatenation renders a null field as the text null, so this never throws on
        // missing values.
        return "BehaviorHints(bingeGroup=" + this.bingeGroup + ", notWebReady=" + this.notWebReady + ", videoSize=" + this.videoSize + ", filename=" + this.filename + ", proxyHeaders=" + this.proxyHeaders + ')';
    }

    /**
     * All five fields must match pairwise. Intrinsics.areEqual treats two nulls as equal and null
     * against non-null as unequal, which agrees with hashCode giving 0 for null.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BehaviorHints)) {
            return false;
        }
        BehaviorHints behaviorHints = (BehaviorHints) other;
        if (!Intrinsics.areEqual(this.bingeGroup, behaviorHints.bingeGroup)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notWebReady, behaviorHints.notWebReady)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoSize, behaviorHints.videoSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filename, behaviorHints.filename)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.proxyHeaders, behaviorHints.proxyHeaders)) {
            return false;
        }
        return true;
    }

    public static final class $serializer implements GeneratedSerializer {
        /**
         * This field initializer runs before the static block below because static initializers
         * execute in textual order, so INSTANCE is already set when the block hands it to the
         * descriptor.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            $serializer serializer = INSTANCE;
            // The count 5 must equal the number of addElement calls that follow.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.BehaviorHints", serializer, 5);
            // Each element is registered as optional (true), so no missing key is an error. The
            // order of these calls defines indices 0 to 4 for deserialize, serialize,
            // childSerializers and the constructor bits, and reordering them alone would route
            // values into the wrong fields.
            pluginGeneratedSerialDescriptor.addElement("bingeGroup", true);
            pluginGeneratedSerialDescriptor.addElement("notWebReady", true);
            pluginGeneratedSerialDescriptor.addElement("videoSize", true);
            pluginGeneratedSerialDescriptor.addElement("filename", true);
            pluginGeneratedSerialDescriptor.addElement("proxyHeaders", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            // Listed in element order, each wrapped as nullable to match fields that accept null.
            // The one string serializer serves both index 0 and index 3.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(ProxyHeaders.$serializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final BehaviorHints deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            // Every beginStructure is paired with the endStructure after the loop. Locals start
            // null with seen = 0, so a key the decoder never returns stays absent.
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            int seen = 0;
            String bingeGroup = null;
            Boolean notWebReady = null;
            Long videoSize = null;
            String filename = null;
            ProxyHeaders proxyHeaders = null;
            boolean decoding = true;
            while (decoding) {
                // Returns the index of the next key present in the input, or -1 when the structure
                // ends, so keys may arrive in any order. A repeated key is decoded again and
                // replaces the earlier value, and ORing its bit again leaves seen unchanged.
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index == 0) {
                        // An explicit null in the input still sets bit 1, which gives the same
                        // null field as an absent key.
                        bingeGroup = (String) composite.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, bingeGroup);
                        seen |= 1;
                    } else if (index == 1) {
                        notWebReady = (Boolean) composite.decodeNullableSerializableElement(serialDescriptor, 1, BooleanSerializer.INSTANCE, notWebReady);
                        seen |= 2;
                    } else if (index == 2) {
                        videoSize = (Long) composite.decodeNullableSerializableElement(serialDescriptor, 2, LongSerializer.INSTANCE, videoSize);
                        seen |= 4;
                    } else if (index == 3) {
                        filename = (String) composite.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, filename);
                        seen |= 8;
                    } else if (index == 4) {
                        proxyHeaders = (ProxyHeaders) composite.decodeNullableSerializableElement(serialDescriptor, 4, ProxyHeaders.$serializer.INSTANCE, proxyHeaders);
                        seen |= 16;
                    } else {
                        // Any index outside 0 to 4 aborts the whole decode rather than being
                        // skipped.
                        throw new UnknownFieldException(index);
                    }
                } else {
                    decoding = false;
                }
            }
            composite.endStructure(serialDescriptor);
            // For example, input carrying only videoSize and filename ends with seen = 4 | 8 = 12.
            return new BehaviorHints(seen, bingeGroup, notWebReady, videoSize, filename, proxyHeaders);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridges the untyped interface method to the typed overload; an argument of another
            // type raises ClassCastException.
            serialize(encoder, (BehaviorHints) obj);
        }

        public final void serialize(Encoder encoder, BehaviorHints value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // Nullable fields are written only when set, unless defaults are forced
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || value.bingeGroup != null) {
                // With defaults forced this can write an explicit null. Otherwise a null field is
                // omitted and reads back as null through its cleared bit, so the round trip still
                // gives an equal object.
                composite.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, value.bingeGroup);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 1) || value.notWebReady != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 1, BooleanSerializer.INSTANCE, value.notWebReady);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 2) || value.videoSize != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 2, LongSerializer.INSTANCE, value.videoSize);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 3) || value.filename != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, value.filename);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 4) || value.proxyHeaders != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 4, ProxyHeaders.$serializer.INSTANCE, value.proxyHeaders);
            }
            // Closes the structure opened above and must come after all element writes.
            composite.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
