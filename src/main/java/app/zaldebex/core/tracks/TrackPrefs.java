/*
 * Stores a nullable default TrackChoice and a map of per-show overrides, and converts them through
 * kotlinx.serialization. The default is encoded with TrackChoice's own serializer. The map uses a
 * serializer that is built lazily on first use and shared through the static lazySerializers
 * array. Both elements are optional: serialize drops a null default and an empty map, and the mask
 * constructor restores null and MapsKt.emptyMap() for the missing bits, so such a value reads back
 * equal.
 */
package app.zaldebex.core.tracks;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.MapSerializers;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlin.Lazy;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Remembered track choices: a default choice plus per-show overrides.
 */
public final class TrackPrefs {
    /** The default choice. */
    public final TrackChoice defaultChoice;
    /** Per-show overrides. */
    public final Map perShow;
    /** Lazily built child serializers; index 1 serializes the per-show map. */
    public static final Lazy[] lazySerializers;
    /**
     * Static entry point that hands callers the single $serializer instance.
     */
    public static final Companion Companion = new Companion();

    static {
        // The factory is only wrapped here. It runs when the Lazy at index 1 is first read, not
        // when the class loads.
        MapSerializers perShowFactory = new MapSerializers((byte) 5);
        // Index 0 stays null because the default choice uses TrackChoice.$serializer directly. In
        // PUBLICATION mode, concurrent first reads may each run the factory, but all of them see a
        // single published value.
        lazySerializers = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, perShowFactory)};
    }

    // Used by the serializer: bits in seen mark the fields that were present.
    public TrackPrefs(int seen, TrackChoice choice, Map perShow) {
        // An absent default becomes null and an absent map becomes MapsKt.emptyMap(), the exact value
        // serialize compares against before omitting the map.
        defaultChoice = (seen & 1) == 0 ? null : choice;
        // Bit 2 marks the map. Returning early is safe because defaultChoice is already assigned.
        if ((seen & 2) == 0) {
            this.perShow = MapsKt.emptyMap();
            return;
        }
        this.perShow = perShow;
    }

    /**
     * Stores both values as given. hashCode calls perShow.hashCode(), so the map must not be null.
     */
    public TrackPrefs(TrackChoice defaultChoice, Map perShow) {
        this.defaultChoice = defaultChoice;
        this.perShow = perShow;
    }

    // Bit 1 of defaults drops the given choice; the per-show map always starts empty.
    public TrackPrefs(TrackChoice choice, int defaults) {
        // For example, defaults = 1 yields (null, MapsKt.emptyMap()) and defaults = 0 keeps choice. Bits other
        // than 1 are ignored.
        this((defaults & 1) != 0 ? null : choice, MapsKt.emptyMap());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackPrefs)) {
            return false;
        }
        TrackPrefs prefs = (TrackPrefs) o;
        if (!Intrinsics.areEqual(defaultChoice, prefs.defaultChoice)) {
            return false;
        }
        if (!Intrinsics.areEqual(perShow, prefs.perShow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        TrackChoice defaultChoice = this.defaultChoice;
        // A null default adds 0. For example, TrackPrefs(null, emptyMap) hashes to 0 * 31 plus the
        // hash of the empty map, which is 0.
        int hash = (defaultChoice == null ? 0 : defaultChoice.hashCode()) * 31;
        return perShow.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // The label is default= rather than the field name, matching the serial name of element 0.
        return "TrackPrefs(default=" + defaultChoice + ", perShow=" + perShow + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("app.zaldebex.core.tracks.TrackPrefs", INSTANCE, 2);
            // true marks both elements as optional, so input may leave out either one without a
            // missing-field error.
            elements.addElement("default", true);
            elements.addElement("perShow", true);
            descriptor = elements;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] serializers = TrackPrefs.lazySerializers;
            // Reading index 1 forces the lazy map serializer to be built if it has not been
            // already.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(TrackChoice.$serializer.INSTANCE), (KSerializer) serializers[1].getValue()};
        }

        @Override
        public final TrackPrefs deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // The same lazy array is used here as in childSerializers and serialize, so all three
            // share one map serializer instance.
            Lazy[] serializers = TrackPrefs.lazySerializers;
            TrackChoice choice = null;
            boolean reading = true;
            int seen = 0;
            Map perShow = null;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        // The value read so far is passed in, so a repeated element is decoded
                        // against the earlier one.
                        choice = (TrackChoice) input.decodeNullableSerializableElement(descriptor, 0, TrackChoice.$serializer.INSTANCE, choice);
                        seen |= 1;
                        continue;
                    case 1:
                        // The map is read with a non-nullable serializer, so it cannot come back
                        // as null.
                        perShow = (Map) input.decodeSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), perShow);
                        seen |= 2;
                        continue;
                    default:
                        // An index other than 0 or 1 stops decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // The mask constructor fills in null and the empty map for any element that was
            // absent.
            return new TrackPrefs(seen, choice, perShow);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, TrackPrefs prefs) {
            Map perShow = prefs.perShow;
            TrackChoice defaultChoice = prefs.defaultChoice;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            Lazy[] serializers = TrackPrefs.lazySerializers;
            // Default values are only written when the encoder asks for them.
            if (output.shouldEncodeElementDefault(descriptor, 0) || defaultChoice != null) {
                // A null is only written here when the encoder asks for defaults, since a non-null
                // choice alone would otherwise trigger the write.
                output.encodeNullableSerializableElement(descriptor, 0, TrackChoice.$serializer.INSTANCE, defaultChoice);
            }
            // The map is left out when it equals MapsKt.emptyMap(). The seen constructor puts MapsKt.emptyMap() back for
            // an absent element, so the omission round-trips.
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(perShow, MapsKt.emptyMap())) {
                output.encodeSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), perShow);
            }
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge for generic callers. A value of any other type fails the cast.
            serialize(encoder, (TrackPrefs) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
