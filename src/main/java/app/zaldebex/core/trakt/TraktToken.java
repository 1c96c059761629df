/*
 * Holds a Trakt OAuth token and its kotlinx.serialization serializer. Deserialize reads fields in
 * any order and records each one it sees as a bit in an int. It then passes that mask to a
 * constructor that fails without access_token and gives absent optional fields their defaults.
 * Serialize writes access_token always and each optional field only when it differs from its
 * default, unless the format asks for defaults. A token read with fields missing therefore writes
 * back without them.
 */
package app.zaldebex.core.trakt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

/**
 * A Trakt OAuth token as the device-token endpoint returns it. access_token is required;
 * refresh_token defaults to null, expires_in and created_at (seconds) to 0, and serialize omits
 * them while they hold those defaults.
 */
public final class TraktToken {
    public static final Companion Companion = new Companion();

    public final String accessToken;
    public final String refreshToken;
    public final long expiresIn;
    public final long createdAt;

    /**
     * Bits of seen: 1 access_token, 2 refresh_token, 4 expires_in, 8 created_at. Without bit 1 the
     * call throws a MissingFieldException naming the absent field.
     */
    public TraktToken(int seen, String accessToken, String refreshToken, long expiresIn, long createdAt) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.accessToken = accessToken;
        // For seen = 5 (access_token and expires_in read), refreshToken becomes null and createdAt
        // 0, whatever was passed for them.
        this.refreshToken = (seen & 2) == 0 ? null : refreshToken;
        this.expiresIn = (seen & 4) == 0 ? 0L : expiresIn;
        this.createdAt = (seen & 8) == 0 ? 0L : createdAt;
    }

    /**
     * Takes the values as given, with no field check and no defaults.
     */
    public TraktToken(String accessToken, String refreshToken, long expiresIn, long createdAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TraktToken)) return false;
        TraktToken that = (TraktToken) obj;
        return Intrinsics.areEqual(accessToken, that.accessToken) && Intrinsics.areEqual(refreshToken, that.refreshToken)
                && expiresIn == that.expiresIn && createdAt == that.createdAt;
    }

    @Override
    public int hashCode() {
        // Combines the four fields with a multiplier of 31, in the same order equals compares
        // them, so tokens that are equal hash alike.
        int result = accessToken.hashCode() * 31;
        result = (result + (refreshToken == null ? 0 : refreshToken.hashCode())) * 31;
        result = (result + Long.hashCode(expiresIn)) * 31;
        return result + Long.hashCode(createdAt);
    }

    @Override
    public String toString() {
        return "TraktToken(accessToken=" + accessToken + ", refreshToken=" + refreshToken + ", expiresIn=" + expiresIn
                + ", createdAt=" + createdAt + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The true flag marks an element optional, so only access_token is required when
            // decoding.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.zaldebex.core.trakt.TraktToken", INSTANCE, 4);
            generated.addElement("access_token", false);
            generated.addElement("refresh_token", true);
            generated.addElement("expires_in", true);
            generated.addElement("created_at", true);
            descriptor = generated;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer string = StringSerializer.INSTANCE;
            // refresh_token may be an explicit JSON null, so its child serializer is the nullable
            // string one.
            KSerializer nullableString = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(string);
            return new KSerializer[]{string, nullableString, LongSerializer.INSTANCE, LongSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public TraktToken deserialize(Decoder decoder) {
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int seen = 0;
            String accessToken = null;
            String refreshToken = null;
            long expiresIn = 0L;
            long createdAt = 0L;
            boolean reading = true;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    // -1 is CompositeDecoder.DECODE_DONE: the input has no elements left.
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        accessToken = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        // The current value is passed as the previous one, so a repeated key is
                        // decoded over the earlier result.
                        refreshToken = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, refreshToken);
                        seen |= 2;
                        break;
                    case 2:
                        expiresIn = input.decodeLongElement(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        createdAt = input.decodeLongElement(descriptor, 3);
                        seen |= 8;
                        break;
                    default:
                        // An index outside 0 to 3 means the descriptor and this switch no longer
                        // agree.
                        throw new UnknownFieldException(index);
                }
            }
            // endStructure must come after the loop and before construction so the decoder can
            // close the object.
            input.endStructure(descriptor);
            return new TraktToken(seen, accessToken, refreshToken, expiresIn, createdAt);
        }

        public void serialize(Encoder encoder, TraktToken token) {
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, token.accessToken);
            // A null refreshToken, 0 expiresIn or 0 createdAt is skipped unless the encoder asks
            // for defaults; reading it back restores the same default.
            if (output.shouldEncodeElementDefault(descriptor, 1) || token.refreshToken != null) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, token.refreshToken);
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || token.expiresIn != 0L) {
                output.encodeLongElement(descriptor, 2, token.expiresIn);
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || token.createdAt != 0L) {
                output.encodeLongElement(descriptor, 3, token.createdAt);
            }
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (TraktToken) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Returns the single serializer instance, so all callers share one descriptor.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
