/*
 * Holds a serializable entry with an id, type and name, a nullable poster and five optional
 * fields, plus the kotlinx.serialization serializer for it. The $serializer descriptor lists nine
 * elements, and their order fixes the element indices and the bits of the seen mask built by
 * deserialize. The nine-argument constructor rejects input missing any of the first four elements.
 * It gives the other five the same defaults the four-argument constructor uses, while serialize
 * omits values equal to those defaults. copy builds updated entries, using a mask to choose which
 * fields to keep.
 */
package app.zaldebex.core.library;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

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
public final class LibraryEntry {
    public static final Companion Companion = new Companion();
    public final long durationMs;
    public final String id;
    public final String lastVideoId;
    public final String name;
    /**
     * origin defaults to "local" both in the short constructor and in deserialization. hashCode
     * calls origin.hashCode() directly, so origin must not be null.
     */
    public final String origin;
    public final String poster;
    public final long positionMs;
    public final long updatedAt;
    public final String type;

    /**
     * Only id, type and name are null-checked. poster and lastVideoId may be null, and equals and
     * hashCode both handle that.
     */
    public LibraryEntry(String id, String type, String name, String poster, String lastVideoId, long positionMs, long durationMs, long updatedAt, String origin) {
        id.getClass();
        type.getClass();
        name.getClass();
        this.id = id;
        this.type = type;
        this.name = name;
        this.poster = poster;
        this.lastVideoId = lastVideoId;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.updatedAt = updatedAt;
        this.origin = origin;
    }

    /**
     * These defaults equal the deserializer's defaults, so an entry built here survives a
     * serialize and deserialize round trip as an equal entry.
     */
    public LibraryEntry(String id, String type, String name, String poster) {
        this(id, type, name, poster, null, 0L, 0L, 0L, "local");
    }

    /** Copies the entry with a new poster; the other values are taken from the entry where their mask bit is set. */
    public static LibraryEntry copy(LibraryEntry entry, String poster, String lastVideoId, long positionMs, long durationMs, long updatedAt, String origin, int mask) {
        // id, type and name always come from entry, and poster always comes from the argument, so
        // mask bits 0-3 have no effect.
        String id = entry.id;
        String type = entry.type;
        String name = entry.name;
        // With mask = 16 | 64 | 128 | 256 = 464 and positionMs = 5000, lastVideoId, durationMs,
        // updatedAt and origin are kept from entry and positionMs becomes 5000. mask = 0 takes all
        // five from the arguments.
        String newLastVideoId = (mask & 16) != 0 ? entry.lastVideoId : lastVideoId;
        long newPositionMs = (mask & 32) != 0 ? entry.positionMs : positionMs;
        long newDurationMs = (mask & 64) != 0 ? entry.durationMs : durationMs;
        long newUpdatedAt = (mask & 128) != 0 ? entry.updatedAt : updatedAt;
        String newOrigin = (mask & 256) != 0 ? entry.origin : origin;
        return new LibraryEntry(id, type, name, poster, newLastVideoId, newPositionMs, newDurationMs, newUpdatedAt, newOrigin);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LibraryEntry)) {
            return false;
        }
        LibraryEntry other = (LibraryEntry) obj;
        // Compares all nine fields. Intrinsics.areEqual treats two null posters or lastVideoIds as
        // equal, and the three longs are compared by value.
        return Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.poster, other.poster) && Intrinsics.areEqual(this.lastVideoId, other.lastVideoId) && this.positionMs == other.positionMs && this.durationMs == other.durationMs && this.updatedAt == other.updatedAt && Intrinsics.areEqual(this.origin, other.origin);
    }

    @Override
    public final int hashCode() {
        // Folds the fields into a multiply-by-31 accumulator in field order. A null poster or
        // lastVideoId contributes 0, while origin is dereferenced directly.
        int hash = DataClassOutlines.hashString(DataClassOutlines.hashString(this.id.hashCode() * 31, 31, this.type), 31, this.name);
        String poster = this.poster;
        int hash2 = (hash + (poster == null ? 0 : poster.hashCode())) * 31;
        String lastVideoId = this.lastVideoId;
        int hash3 = DataClassOutlines.hashLong(DataClassOutlines.hashLong(DataClassOutlines.hashLong((hash2 + (lastVideoId != null ? lastVideoId.hashCode() : 0)) * 31, 31, this.positionMs), 31, this.durationMs), 31, this.updatedAt);
        return this.origin.hashCode() + hash3;
    }

    @Override
    public final String toString() {
        return "LibraryEntry(id=" + this.id + ", type=" + this.type + ", name=" + this.name + ", poster=" + this.poster + ", lastVideoId=" + this.lastVideoId + ", positionMs=" + this.positionMs + ", durationMs=" + this.durationMs + ", updatedAt=" + this.updatedAt + ", origin=" + this.origin + ')';
    }

    /**
     * Used by the deserializer. Bits 0-3 (mask 15) mark the required id, type, name and poster;
     * bits 4-8 mark the optional fields. Example: seen = 15 | 32 = 47 keeps the decoded positionMs,
     * leaves lastVideoId null, durationMs and updatedAt 0, and origin "local".
     */
    public LibraryEntry(int seen, String id, String type, String name, String poster, String lastVideoId, long positionMs, long durationMs, long updatedAt, String origin) {
        // For example, seen = 7 lacks bit 3, so a record with no poster element is rejected even
        // though poster may be null. The element must be present, possibly as an explicit null.
        if (15 != (seen & 15)) {
            // If throwMissingFieldException returns, throw null still raises NullPointerException, so a missing required
            // field never yields an object.
            PluginExceptionsKt.throwMissingFieldException(seen, 15, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.type = type;
        this.name = name;
        this.poster = poster;
        // Each clear optional bit replaces the argument with the default, so whatever the
        // deserializer left in that local is ignored.
        if ((seen & 16) == 0) {
            this.lastVideoId = null;
        } else {
            this.lastVideoId = lastVideoId;
        }
        if ((seen & 32) == 0) {
            this.positionMs = 0L;
        } else {
            this.positionMs = positionMs;
        }
        if ((seen & 64) == 0) {
            this.durationMs = 0L;
        } else {
            this.durationMs = durationMs;
        }
        if ((seen & 128) == 0) {
            this.updatedAt = 0L;
        } else {
            this.updatedAt = updatedAt;
        }
        if ((seen & 256) == 0) {
            this.origin = "local";
        } else {
            this.origin = origin;
        }
    }

    /**
     * Serializer singleton; the element indices 0-8 in its descriptor are the bit positions in
     * seen.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // The instance is created first because the descriptor constructor takes it as an
            // argument.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zaldebex.core.library.LibraryEntry", instance, 9);
            // The order of these calls fixes indices 0-8; true marks the five elements the
            // constructor can default.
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
            // poster and lastVideoId get nullable wrappers, while origin at index 8 uses the plain
            // string serializer and is not declared nullable.
            KSerializer nullableString = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer nullableString2 = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer longSerializer = LongSerializer.INSTANCE;
            // Array positions must match the descriptor indices.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, nullableString, nullableString2, longSerializer, longSerializer, longSerializer, stringSerializer};
        }

        @Override
        public final LibraryEntry deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            // Each decoded element sets bit 1 << index, so index 8 (origin) sets 256.
            int seen = 0;
            String id = null;
            String type = null;
            String name = null;
            String poster = null;
            String lastVideoId = null;
            String origin = null;
            // The long locals start at 0, which equals their defaults, but the constructor decides
            // by the bits in seen, not by these values.
            long positionMs = 0;
            long durationMs = 0;
            long updatedAt = 0;
            boolean reading = true;
            while (reading) {
                // A return of -1 signals the end of the structure, and fields can arrive in any
                // order.
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        id = composite.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        type = composite.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        name = composite.decodeStringElement(serialDescriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        // poster and lastVideoId are read through the nullable path, so an
                        // explicit null still sets the bit and stores null. The previous value is
                        // passed along if an index repeats.
                        poster = (String) composite.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, poster);
                        seen |= 8;
                        break;
                    case 4:
                        lastVideoId = (String) composite.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, lastVideoId);
                        seen |= 16;
                        break;
                    case 5:
                        positionMs = composite.decodeLongElement(serialDescriptor, 5);
                        seen |= 32;
                        break;
                    case 6:
                        durationMs = composite.decodeLongElement(serialDescriptor, 6);
                        seen |= 64;
                        break;
                    case 7:
                        updatedAt = composite.decodeLongElement(serialDescriptor, 7);
                        seen |= 128;
                        break;
                    case 8:
                        origin = composite.decodeStringElement(serialDescriptor, 8);
                        seen |= 256;
                        break;
                    default:
                        // Indices other than -1 and 0-8 raise UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            // Closes the structure opened by beginStructure before the entry is built; a missing
            // required element then fails in the constructor.
            composite.endStructure(serialDescriptor);
            return new LibraryEntry(seen, id, type, name, poster, lastVideoId, positionMs, durationMs, updatedAt, origin);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // LibraryEntry has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, LibraryEntry entry) {
            encoder.getClass();
            entry.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // Fields are read into locals once, and the encode order below follows the descriptor.
            String lastVideoId = entry.lastVideoId;
            String id = entry.id;
            long positionMs = entry.positionMs;
            String type = entry.type;
            long durationMs = entry.durationMs;
            String name = entry.name;
            long updatedAt = entry.updatedAt;
            String origin = entry.origin;
            // Elements 0-3 are always written. poster uses the nullable path, so a null poster is
            // written as null rather than omitted.
            composite.encodeStringElement(serialDescriptor, 0, id);
            composite.encodeStringElement(serialDescriptor, 1, type);
            composite.encodeStringElement(serialDescriptor, 2, name);
            composite.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, entry.poster);
            // Each optional element is written only when shouldEncodeElementDefault reports defaults should be written or
            // the value differs from its default: null, 0, 0, 0 and "local". An entry from the
            // four-argument constructor writes four elements.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 4) || lastVideoId != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, lastVideoId);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 5) || positionMs != 0) {
                composite.encodeLongElement(serialDescriptor, 5, positionMs);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 6) || durationMs != 0) {
                composite.encodeLongElement(serialDescriptor, 6, durationMs);
            }
            if (composite.shouldEncodeElementDefault(serialDescriptor, 7) || updatedAt != 0) {
                composite.encodeLongElement(serialDescriptor, 7, updatedAt);
            }
            // origin is compared by content, so any string equal to "local" counts as the default
            // and is skipped.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 8) || !Intrinsics.areEqual(origin, "local")) {
                composite.encodeStringElement(serialDescriptor, 8, origin);
            }
            composite.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped KSerializer interface; an argument that is not a LibraryEntry
            // fails the cast with ClassCastException.
            serialize(encoder, (LibraryEntry) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same singleton held in $serializer.INSTANCE.
            return $serializer.INSTANCE;
        }
    }
}
