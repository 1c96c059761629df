/*
 * Holds two optional header maps, one for requests and one for responses, and converts them to and
 * from any kotlinx.serialization format through the nested $serializer. Decoding reads elements by
 * index into locals and sets a bit in a mask for each element it sees. It then hands the values
 * and the mask to the mask-taking constructor, which keeps only the fields whose bit is set.
 * Encoding writes each map only when it is non-null or when the format asks for defaults. The two
 * lazily built map serializers are shared by decoding, encoding and childSerializers.
 */
package app.zaldebex.core.addon;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.Lazy;
import unnamed.MapSerializers;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ProxyHeaders {
    public static final Companion Companion = new Companion();
    // Lazily created serializers for the request and response header maps.
    public static final Lazy[] serializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MapSerializers((byte) 13)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MapSerializers((byte) 14))};
    public final Map<String, String> request;

    /**
     * Stays null when the response element is absent from the decoded input; unlike request, its
     * declared type gives no key or value types.
     */
    public final Map response;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // Declares two elements, and their order fixes the indices 0 and 1 that deserialize
            // and serialize use. The true flag marks each element optional, so input may leave out
            // either map without a missing-field error.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.ProxyHeaders", INSTANCE, 2);
            builder.addElement("request", true);
            builder.addElement("response", true);
            descriptor = builder;
        }

        private $serializer() {
        }

        public KSerializer[] childSerializers() {
            Lazy[] lazySerializers = ProxyHeaders.serializers;
            // Entries line up with element indices 0 and 1; getNullable wraps each one so a format
            // can see that either map may be null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[0].getValue()), BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[1].getValue())};
        }

        public final ProxyHeaders deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = ProxyHeaders.serializers;
            Map request = null;
            int mask = 0;
            boolean reading = true;
            Map response = null;
            // decodeElementIndex returns -1 once no elements remain, and any index other than 0 or
            // 1 throws UnknownFieldException. Elements may arrive in any order; a repeated element
            // is decoded again, with the earlier value passed in as the previous one.
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index == 0) {
                        request = (Map) input.decodeNullableSerializableElement(serialDescriptor, 0, (KSerializer) lazySerializers[0].getValue(), request);
                        mask |= 1;
                    } else if (index != 1) {
                        throw new UnknownFieldException(index);
                    } else {
                        response = (Map) input.decodeNullableSerializableElement(serialDescriptor, 1, (KSerializer) lazySerializers[1].getValue(), response);
                        mask |= 2;
                    }
                } else {
                    reading = false;
                }
            }
            input.endStructure(serialDescriptor);
            // Example: input that holds only request gives mask 1, so the constructor keeps
            // request and sets response to null.
            return new ProxyHeaders(mask, request, response);
        }

        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ProxyHeaders proxyHeaders) {
            encoder.getClass();
            proxyHeaders.getClass();
            Map response = proxyHeaders.response;
            Map request = proxyHeaders.request;
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = ProxyHeaders.serializers;
            // A null map is skipped unless the encoder says defaults must be written, while a
            // non-null map is always written. With both maps null and defaults off, the output is
            // an empty structure.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || request != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 0, (KSerializer) lazySerializers[0].getValue(), request);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || response != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 1, (KSerializer) lazySerializers[1].getValue(), response);
            }
            output.endStructure(serialDescriptor);
        }

        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge for the serializer interface; it casts and delegates to the typed
            // overload, so a value of another type fails with ClassCastException.
            serialize(encoder, (ProxyHeaders) value);
        }
    }

    public static final class Companion {
        /**
         * Gives callers the single shared $serializer instance.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Bits of mask tell which fields were present in the decoded input.
    public ProxyHeaders(int mask, Map request, Map response) {
        // A clear bit forces null even when a non-null map is passed, so an argument counts only
        // together with its bit.
        if ((mask & 1) == 0) {
            this.request = null;
        } else {
            this.request = request;
        }
        if ((mask & 2) == 0) {
            this.response = null;
        } else {
            this.response = response;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProxyHeaders)) {
            return false;
        }
        ProxyHeaders proxyHeaders = (ProxyHeaders) obj;
        // Both maps are compared with null-aware equality, so two nulls match and null never
        // equals an empty map.
        if (!Intrinsics.areEqual(this.request, proxyHeaders.request)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.response, proxyHeaders.response)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Map request = this.request;
        int responseHash = 0;
        // Combines the two hashes as 31 * hash(request) + hash(response), with null counting as 0.
        // Example: request null and response hashing to 7 give 0 * 31 + 7 = 7, and two null maps
        // give 0, in line with equals.
        int hashCode = (request == null ? 0 : request.hashCode()) * 31;
        Map response = this.response;
        if (response != null) {
            responseHash = response.hashCode();
        }
        return hashCode + responseHash;
    }

    public final String toString() {
        return "ProxyHeaders(request=" + this.request + ", response=" + this.response + ")";
    }
}
