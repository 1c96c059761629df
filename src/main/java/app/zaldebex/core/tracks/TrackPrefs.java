package app.zaldebex.core.tracks;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.aa0;
import unnamed.c03;
import kotlinx.serialization.encoding.CompositeDecoder;
import unnamed.lh0;
import unnamed.n72;
import unnamed.nw0;
import kotlin.Lazy;
import unnamed.oz;
import unnamed.re1;
import unnamed.rt0;
import kotlinx.serialization.encoding.CompositeEncoder;
import unnamed.v61;
import kotlinx.serialization.UnknownFieldException;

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
    public static final Companion Companion = new Companion();

    static {
        // Index 0 stays null and is never read, since element 0 uses TrackChoice's serializer
        // directly. Only index 1 is fetched, in childSerializers, deserialize and serialize.
        c03 perShowFactory = new c03((byte) 5);
        lazySerializers = new Lazy[]{null, nw0.u(re1.PUBLICATION, perShowFactory)};
    }

    // Used by the serializer: bits in seen mark the fields that were present.
    public TrackPrefs(int seen, TrackChoice choice, Map perShow) {
        // An absent default becomes null and an absent map becomes lh0.j, the exact value
        // serialize compares against before omitting the map.
        defaultChoice = (seen & 1) == 0 ? null : choice;
        if ((seen & 2) == 0) {
            this.perShow = lh0.j;
            return;
        }
        this.perShow = perShow;
    }

    public TrackPrefs(TrackChoice defaultChoice, Map perShow) {
        this.defaultChoice = defaultChoice;
        this.perShow = perShow;
    }

    // Bit 1 of defaults drops the given choice; the per-show map always starts empty.
    public TrackPrefs(TrackChoice choice, int defaults) {
        // For example, defaults = 1 yields (null, lh0.j) and defaults = 0 keeps choice. Bits other
        // than 1 are ignored.
        this((defaults & 1) != 0 ? null : choice, lh0.j);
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
        if (!v61.e(defaultChoice, prefs.defaultChoice)) {
            return false;
        }
        if (!v61.e(perShow, prefs.perShow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        TrackChoice defaultChoice = this.defaultChoice;
        int hash = (defaultChoice == null ? 0 : defaultChoice.hashCode()) * 31;
        // perShow must not be null because its hashCode is called directly. A null default adds 0.
        return perShow.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "TrackPrefs(default=" + defaultChoice + ", perShow=" + perShow + ")";
    }

    @aa0
    public static final class $serializer implements rt0 {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            n72 elements = new n72("app.zaldebex.core.tracks.TrackPrefs", INSTANCE, 2);
            elements.l("default", true);
            elements.l("perShow", true);
            descriptor = elements;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // The per-show serializer is built on the first getValue() call and then shared by all
            // three uses.
            Lazy[] serializers = TrackPrefs.lazySerializers;
            return new KSerializer[]{oz.n(TrackChoice.$serializer.INSTANCE), (KSerializer) serializers[1].getValue()};
        }

        @Override
        public final TrackPrefs deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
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
                        choice = (TrackChoice) input.decodeNullableSerializableElement(descriptor, 0, TrackChoice.$serializer.INSTANCE, choice);
                        seen |= 1;
                        continue;
                    case 1:
                        perShow = (Map) input.decodeSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), perShow);
                        seen |= 2;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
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
                output.encodeNullableSerializableElement(descriptor, 0, TrackChoice.$serializer.INSTANCE, defaultChoice);
            }
            // The map is left out when it equals lh0.j. The seen constructor puts lh0.j back for
            // an absent element, so the omission round-trips.
            if (output.shouldEncodeElementDefault(descriptor, 1) || !v61.e(perShow, lh0.j)) {
                output.encodeSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), perShow);
            }
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return oz.l;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (TrackPrefs) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
