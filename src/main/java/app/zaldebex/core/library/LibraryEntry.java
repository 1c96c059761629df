package app.zaldebex.core.library;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.DataClassHashing;
import unnamed.DataClassOutlines;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
/**
 * Serializable library record. id, type, name and poster must be present when decoding, with
 * poster allowed to be null. The rest default to null, 0, 0, 0 and "local".
 */
public final class LibraryEntry {
    public static final Companion Companion = new Companion();
    public final long durationMs;
    public final String id;
    public final String lastVideoId;
    public final String name;
    public final String origin;
    public final String poster;
    public final long positionMs;
    public final long updatedAt;
    public final String type;

    public LibraryEntry(String str, String str2, String str3, String str4, String str5, long j, long j2, long j3, String str6) {
        // id, type and name must be non-null; poster and lastVideoId may be null.
        str.getClass();
        str2.getClass();
        str3.getClass();
        this.id = str;
        this.type = str2;
        this.name = str3;
        this.poster = str4;
        this.lastVideoId = str5;
        this.positionMs = j;
        this.durationMs = j2;
        this.updatedAt = j3;
        this.origin = str6;
    }

    /**
     * Uses the same defaults the decoder applies to absent fields. Such an entry therefore
     * serializes to only id, type, name and poster unless defaults are written.
     */
    public LibraryEntry(String str, String str2, String str3, String str4) {
        this(str, str2, str3, str4, null, 0L, 0L, 0L, "local");
    }

    /** Copies the entry with a new poster; the other values are taken from the entry where their mask bit is set. */
    public static LibraryEntry copy(LibraryEntry entry, String poster, String lastVideoId, long positionMs, long durationMs, long updatedAt, String origin, int mask) {
        // A set bit keeps the entry's value, which is the reverse of the decoder mask. The bits
        // line up with the serial element bits: 16 lastVideoId, 32 positionMs, 64 durationMs, 128
        // updatedAt, 256 origin. Example: mask 80 (16 | 64) keeps lastVideoId and durationMs and
        // takes the other three from the arguments. id, type and name always come from the entry.
        String id = entry.id;
        String type = entry.type;
        String name = entry.name;
        String newLastVideoId = (mask & 16) != 0 ? entry.lastVideoId : lastVideoId;
        long newPositionMs = (mask & 32) != 0 ? entry.positionMs : positionMs;
        long newDurationMs = (mask & 64) != 0 ? entry.durationMs : durationMs;
        long newUpdatedAt = (mask & 128) != 0 ? entry.updatedAt : updatedAt;
        String newOrigin = (mask & 256) != 0 ? entry.origin : origin;
        return new LibraryEntry(id, type, name, poster, newLastVideoId, newPositionMs, newDurationMs, newUpdatedAt, newOrigin);
    }

    /**
     * Compares all nine fields, with the three longs compared by value.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LibraryEntry)) {
            return false;
        }
        LibraryEntry libraryEntry = (LibraryEntry) obj;
        return Intrinsics.areEqual(this.id, libraryEntry.id) && Intrinsics.areEqual(this.type, libraryEntry.type) && Intrinsics.areEqual(this.name, libraryEntry.name) && Intrinsics.areEqual(this.poster, libraryEntry.poster) && Intrinsics.areEqual(this.lastVideoId, libraryEntry.lastVideoId) && this.positionMs == libraryEntry.positionMs && this.durationMs == libraryEntry.durationMs && this.updatedAt == libraryEntry.updatedAt && Intrinsics.areEqual(this.origin, libraryEntry.origin);
    }

    @Override
    public final int hashCode() {
        int hash = DataClassHashing.mixString(DataClassHashing.mixString(this.id.hashCode() * 31, 31, this.type), 31, this.name);
        String str = this.poster;
        // A null poster or lastVideoId adds 0. The fields mixed are the same ones equals compares.
        int hash2 = (hash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.lastVideoId;
        int hash3 = DataClassOutlines.mixLong(DataClassOutlines.mixLong(DataClassOutlines.mixLong((hash2 + (str2 != null ? str2.hashCode() : 0)) * 31, 31, this.positionMs), 31, this.durationMs), 31, this.updatedAt);
        return this.origin.hashCode() + hash3;
    }

    @Override
    public final String toString() {
        return "LibraryEntry(id=" + this.id + ", type=" + this.type + ", name=" + this.name + ", poster=" + this.poster + ", lastVideoId=" + this.lastVideoId + ", positionMs=" + this.positionMs + ", durationMs=" + this.durationMs + ", updatedAt=" + this.updatedAt + ", origin=" + this.origin + ')';
    }

    /**
     * Used by the deserializer. Bits 0-3 (mask 15) mark the required id, type, name and poster;
     * bits 4-8 mark the optional fields. Example: i = 15 | 32 = 47 keeps the decoded positionMs,
     * leaves lastVideoId null, durationMs and updatedAt 0, and origin "local".
     */
    public LibraryEntry(int i, String str, String str2, String str3, String str4, String str5, long j, long j2, long j3, String str6) {
        if (15 != (i & 15)) {
            // If R returns, throw null still raises NullPointerException, so a missing required
            // field never yields an object.
            PluginExceptionsKt.throwMissingFieldException(i, 15, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = str;
        this.type = str2;
        this.name = str3;
        this.poster = str4;
        // These defaults must match the values serialize skips, or fields change across a round
        // trip.
        if ((i & 16) == 0) {
            this.lastVideoId = null;
        } else {
            this.lastVideoId = str5;
        }
        if ((i & 32) == 0) {
            this.positionMs = 0L;
        } else {
            this.positionMs = j;
        }
        if ((i & 64) == 0) {
            this.durationMs = 0L;
        } else {
            this.durationMs = j2;
        }
        if ((i & 128) == 0) {
            this.updatedAt = 0L;
        } else {
            this.updatedAt = j3;
        }
        if ((i & 256) == 0) {
            this.origin = "local";
        } else {
            this.origin = str6;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // Element names and the serial name are the stored format. poster is required though
            // nullable, so input must carry the key even when its value is null.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zaldebex.core.library.LibraryEntry", instance, 9);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("type", false);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("poster", false);
            pluginGeneratedSerialDescriptor.addElement("lastVideoId", true);
            pluginGeneratedSerialDescriptor.addElement("positionMs", true);
            pluginGeneratedSerialDescriptor.addElement("durationMs", true);
            pluginGeneratedSerialDescriptor.addElement("updatedAt", true);
            pluginGeneratedSerialDescriptor.addElement("origin", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer nullableString = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer nullableString2 = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer longSerializer = LongSerializer.INSTANCE;
            // Indices 3 and 4 use the separate nullable-string serializers. The order must match
            // the descriptor.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, nullableString, nullableString2, longSerializer, longSerializer, longSerializer, stringSerializer};
        }

        @Override
        public final LibraryEntry deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            int i = 0;
            String str = null;
            String str2 = null;
            String str3 = null;
            String str4 = null;
            String str5 = null;
            String str6 = null;
            // These zeros are placeholders; the constructor uses the mask to decide whether to
            // keep them.
            long j = 0;
            long j2 = 0;
            long j3 = 0;
            boolean z = true;
            // Reads elements in any order until -1. Each element sets bit 1 << index, and an
            // unknown index throws.
            while (z) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                switch (decodeElementIndex) {
                    case -1:
                        z = false;
                        break;
                    case 0:
                        str = beginStructure.decodeStringElement(serialDescriptor, 0);
                        i |= 1;
                        break;
                    case 1:
                        str2 = beginStructure.decodeStringElement(serialDescriptor, 1);
                        i |= 2;
                        break;
                    case 2:
                        str3 = beginStructure.decodeStringElement(serialDescriptor, 2);
                        i |= 4;
                        break;
                    case 3:
                        str4 = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, str4);
                        i |= 8;
                        break;
                    case 4:
                        str5 = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, str5);
                        i |= 16;
                        break;
                    case 5:
                        j = beginStructure.decodeLongElement(serialDescriptor, 5);
                        i |= 32;
                        break;
                    case 6:
                        j2 = beginStructure.decodeLongElement(serialDescriptor, 6);
                        i |= 64;
                        break;
                    case 7:
                        j3 = beginStructure.decodeLongElement(serialDescriptor, 7);
                        i |= 128;
                        break;
                    case 8:
                        str6 = beginStructure.decodeStringElement(serialDescriptor, 8);
                        i |= 256;
                        break;
                    default:
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
            beginStructure.endStructure(serialDescriptor);
            return new LibraryEntry(i, str, str2, str3, str4, str5, j, j2, j3, str6);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, LibraryEntry libraryEntry) {
            encoder.getClass();
            libraryEntry.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            String str = libraryEntry.lastVideoId;
            String str2 = libraryEntry.id;
            long j = libraryEntry.positionMs;
            String str3 = libraryEntry.type;
            long j2 = libraryEntry.durationMs;
            String str4 = libraryEntry.name;
            long j3 = libraryEntry.updatedAt;
            String str5 = libraryEntry.origin;
            beginStructure.encodeStringElement(serialDescriptor, 0, str2);
            beginStructure.encodeStringElement(serialDescriptor, 1, str3);
            beginStructure.encodeStringElement(serialDescriptor, 2, str4);
            // poster is always written, even when null, because the decoder requires it.
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, libraryEntry.poster);
            // Each optional element is written only when x reports defaults should be written or
            // the value differs from its default: null, 0, 0, 0 and "local". An entry from the
            // four-argument constructor writes four elements.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 4) || str != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, str);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 5) || j != 0) {
                beginStructure.encodeLongElement(serialDescriptor, 5, j);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 6) || j2 != 0) {
                beginStructure.encodeLongElement(serialDescriptor, 6, j2);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 7) || j3 != 0) {
                beginStructure.encodeLongElement(serialDescriptor, 7, j3);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 8) || !Intrinsics.areEqual(str5, "local")) {
                beginStructure.encodeStringElement(serialDescriptor, 8, str5);
            }
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (LibraryEntry) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
