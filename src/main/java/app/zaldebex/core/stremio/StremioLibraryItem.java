/*
 * Models one Stremio library entry together with its resume data: id, name, type, optional poster
 * and last video id, position, duration and an optional last-watched time. The nested $serializer
 * writes all eight fields under the serial names set in its descriptor. When reading, it sets one
 * bit for each element found, and the mask constructor rejects the record unless all eight bits
 * are set. Nullable fields therefore still have to appear in the input, written as explicit nulls,
 * and serialize always writes every field so its own output passes that check.
 */
package app.zaldebex.core.stremio;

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
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DataClassOutlines;
/**
 * Stremio library item plus its playback position.
 */
public final class StremioLibraryItem {
    /**
     * Must not be null because hashCode calls itemId.hashCode() directly. Values that come from
     * deserialize satisfy this, since decodeStringElement returns a String.
     */
    public final String itemId;
    public final String itemName;
    public final String itemType;
    /**
     * Nullable, as is lastVideoId. Both are still required elements, so a null must be written out
     * explicitly.
     */
    public final String posterUrl;
    public final String lastVideoId;
    /**
     * Plain longs, both written as serial elements positionMs and durationMs. Neither constructor
     * checks their range or how they relate to each other.
     */
    public final long positionMs;
    public final long durationMs;
    /**
     * Nullable boxed long, and the only field of the two time stamps that can be missing in value,
     * though it is never missing in the input.
     */
    public final Long lastWatchedMs;

    /**
     * Static entry point that hands callers the single $serializer instance.
     */
    public static final Companion Companion = new Companion();

    // Used by the serializer: bits in seen mark the fields that were present; all are required.
    public StremioLibraryItem(int seen, String itemId, String itemName, String itemType, String posterUrl,
            String lastVideoId, long positionMs, long durationMs, Long lastWatchedMs) {
        // 255 is the eight element bits 0x01 to 0x80 combined. For example, input without
        // lastWatchedMs gives seen = 0x7f, which differs from 0xff, so a missing-field error
        // naming that element is thrown.
        if (255 != (seen & 0xff)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 255, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException is expected to throw. This throw stops the constructor if
            // it ever returned, so no field is left unassigned.
            throw null;
        }
        // Only reached when every element was present, so each argument here is a decoded value
        // rather than the loop's placeholder default.
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemType = itemType;
        this.posterUrl = posterUrl;
        this.lastVideoId = lastVideoId;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.lastWatchedMs = lastWatchedMs;
    }

    /**
     * Stores the values as given, without checks.
     */
    public StremioLibraryItem(String itemId, String itemName, String itemType, String posterUrl,
            String lastVideoId, long positionMs, long durationMs, Long lastWatchedMs) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemType = itemType;
        this.posterUrl = posterUrl;
        this.lastVideoId = lastVideoId;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.lastWatchedMs = lastWatchedMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StremioLibraryItem)) {
            return false;
        }
        StremioLibraryItem item = (StremioLibraryItem) o;
        if (!Intrinsics.areEqual(itemId, item.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(itemName, item.itemName)) {
            return false;
        }
        if (!Intrinsics.areEqual(itemType, item.itemType)) {
            return false;
        }
        if (!Intrinsics.areEqual(posterUrl, item.posterUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastVideoId, item.lastVideoId)) {
            return false;
        }
        if (positionMs != item.positionMs) {
            return false;
        }
        if (durationMs != item.durationMs) {
            return false;
        }
        if (!Intrinsics.areEqual(lastWatchedMs, item.lastWatchedMs)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same eight fields that equals uses with the multiplier 31, so equal items
        // hash alike. The nullable fields add 0 when null.
        int hash = DataClassOutlines.hashString(DataClassOutlines.hashString(this.itemId.hashCode() * 31, 31, itemName), 31, this.itemType);
        String posterUrl = this.posterUrl;
        int withPoster = (hash + (posterUrl == null ? 0 : posterUrl.hashCode())) * 31;
        String lastVideoId = this.lastVideoId;
        int withTimes = DataClassOutlines.hashLong(DataClassOutlines.hashLong((withPoster + (lastVideoId == null ? 0 : lastVideoId.hashCode())) * 31, 31, positionMs), 31, durationMs);
        Long lastWatchedMs = this.lastWatchedMs;
        return withTimes + (lastWatchedMs != null ? lastWatchedMs.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The labels use the serial names (id, name, type, poster) rather than the field names.
        // The rest follow the field names.
        StringBuilder builder = DataClassOutlines.startToString("StremioLibraryItem(id=", itemId, ", name=", itemName, ", type=");
        DataClassOutlines.appendFields(builder, itemType, ", poster=", posterUrl, ", lastVideoId=");
        return builder.append(lastVideoId).append(", positionMs=").append(positionMs).append(", durationMs=").append(durationMs)
                .append(", lastWatchedMs=").append(lastWatchedMs).append(")").toString();
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Eight elements, each marked not optional by false. The serial names id, name, type
            // and poster differ from the Java field names, and those names are what formats use as
            // keys.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("app.zaldebex.core.stremio.StremioLibraryItem", INSTANCE, 8);
            elements.addElement("id", false);
            elements.addElement("name", false);
            elements.addElement("type", false);
            elements.addElement("poster", false);
            elements.addElement("lastVideoId", false);
            elements.addElement("positionMs", false);
            elements.addElement("durationMs", false);
            elements.addElement("lastWatchedMs", false);
            descriptor = elements;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer string = StringSerializer.INSTANCE;
            KSerializer nullablePoster = BuiltinSerializersKt.getNullable(string);
            KSerializer nullableVideoId = BuiltinSerializersKt.getNullable(string);
            KSerializer longSerializer = LongSerializer.INSTANCE;
            // The array positions match the descriptor indices: three strings, two nullable
            // strings, two longs, then a nullable long at index 7.
            return new KSerializer[]{string, string, string, nullablePoster, nullableVideoId, longSerializer, longSerializer, BuiltinSerializersKt.getNullable(longSerializer)};
        }

        @Override
        public final StremioLibraryItem deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // These initial values only fill locals. Any element left unread makes the seen
            // constructor throw, so the placeholders never end up in an object.
            Long lastWatchedMs = null;
            int seen = 0;
            String itemId = null;
            String itemName = null;
            String itemType = null;
            String posterUrl = null;
            String lastVideoId = null;
            long positionMs = 0L;
            long durationMs = 0L;
            boolean reading = true;
            while (reading) {
                // Elements may arrive in any order. A value of -1 ends the loop.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        itemId = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        itemName = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        itemType = input.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        // The value read so far is passed in for the nullable elements, so a
                        // repeated element is decoded against the earlier one.
                        posterUrl = (String) input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, posterUrl);
                        seen |= 8;
                        continue;
                    case 4:
                        lastVideoId = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, lastVideoId);
                        seen |= 0x10;
                        continue;
                    case 5:
                        positionMs = input.decodeLongElement(descriptor, 5);
                        seen |= 0x20;
                        continue;
                    case 6:
                        durationMs = input.decodeLongElement(descriptor, 6);
                        seen |= 0x40;
                        continue;
                    case 7:
                        lastWatchedMs = (Long) input.decodeNullableSerializableElement(descriptor, 7, LongSerializer.INSTANCE, lastWatchedMs);
                        seen |= 0x80;
                        continue;
                    default:
                        // An index above 7 stops decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // The mask constructor does the required-field check and throws before any field is
            // assigned.
            return new StremioLibraryItem(seen, itemId, itemName, itemType, posterUrl, lastVideoId, positionMs, durationMs, lastWatchedMs);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, StremioLibraryItem item) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Every element is written unconditionally, nulls included. Any item can therefore be
            // decoded again, because the reader requires all eight bits.
            output.encodeStringElement(descriptor, 0, item.itemId);
            output.encodeStringElement(descriptor, 1, item.itemName);
            output.encodeStringElement(descriptor, 2, item.itemType);
            KSerializer string = StringSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 3, string, item.posterUrl);
            output.encodeNullableSerializableElement(descriptor, 4, string, item.lastVideoId);
            long positionMs = item.positionMs;
            output.encodeLongElement(descriptor, 5, positionMs);
            long durationMs = item.durationMs;
            output.encodeLongElement(descriptor, 6, durationMs);
            // An explicit null is written here when lastWatchedMs is null, which keeps bit 0x80
            // set on the way back in.
            output.encodeNullableSerializableElement(descriptor, 7, LongSerializer.INSTANCE, item.lastWatchedMs);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge for generic callers. A value of any other type fails the cast.
            serialize(encoder, (StremioLibraryItem) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
