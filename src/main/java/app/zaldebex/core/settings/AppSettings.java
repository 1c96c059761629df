/*
 * Holds the user's settings as an immutable value and converts it to and from
 * kotlinx.serialization formats. The fields are addonUrls, a maxQuality cap, two boolean switches,
 * siteLanguages, trackPrefs, and the nullable traktClientId, traktClientSecret and traktToken.
 * Every element is optional: the nested $serializer reads present elements into locals plus a
 * bitmask of seen indices, and the seen constructor fills each absent field with its default.
 * serialize writes an element only when it differs from that same default or when the format asks
 * for defaults. copy builds a changed instance by bitmask, and preferredLanguages derives an
 * ordered tag list from trackPrefs.
 */
package app.zaldebex.core.settings;

import app.zaldebex.core.tracks.TrackPrefs;
import app.zaldebex.core.trakt.TraktToken;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.Lazy;
import unnamed.LanguageTags;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import unnamed.ManifestSettingsSerializers;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import unnamed.VideoQuality;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import unnamed.DataClassOutlines;
import kotlin.collections.CollectionsKt;

/**
 * Everything the user tunes.
 *
 * @property autoFailover    Move to the next ranked source when one errors.
 * @property trackPrefs      The saved audio/subtitle choice.
 */
public final class AppSettings {

    /**
     * Shared holder whose serializer() returns $serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion();

    /** Lazily created serializers for the list and enum fields, indexed by element. */
    public static final Lazy[] fieldSerializers;

    /**
     * Takes a two-element list when absent from input; serialize omits a list equal to that one.
     */
    public final List<String> addonUrls;

    public final VideoQuality maxQuality;

    public final boolean autoFailover;

    public final boolean prefetchNextEpisode;

    public final List<String> siteLanguages;

    /** The saved audio/subtitle choice. */
    public final TrackPrefs trackPrefs;

    public final String traktClientId;

    public final String traktClientSecret;

    public final TraktToken traktToken;

    /** Deserialization constructor: each field whose bit is missing from {@code seen} takes its default. */
    public AppSettings(int seen, List addonUrls, VideoQuality maxQuality, boolean autoFailover, boolean prefetchNextEpisode, List siteLanguages, TrackPrefs trackPrefs, String traktClientId, String traktClientSecret, TraktToken traktToken) {
        // Bit i of seen stands for the element at index i, so bit 1 is addonUrls and bit 256 is
        // traktToken. Example: input holding only autoFailover and siteLanguages gives seen = 4 |
        // 16 = 20. Those two come from input, and the other seven take defaults: the two-element
        // list, VideoQuality.UHD, prefetchNextEpisode true, new TrackPrefs(null, 3), and null for
        // the three nullable fields. These defaults must match the comparisons in serialize, or a
        // value equal to a default would be dropped on write and read back as something else.
        this.addonUrls = (seen & 1) == 0
                ? CollectionsKt.listOf("https://v3-cinemeta.strem.io/manifest.json", "https://opensubtitles-v3.strem.io/manifest.json")
                : addonUrls;
        if ((seen & 2) == 0) {
            this.maxQuality = VideoQuality.UHD;
        } else {
            this.maxQuality = maxQuality;
        }
        if ((seen & 4) == 0) {
            this.autoFailover = true;
        } else {
            this.autoFailover = autoFailover;
        }
        if ((seen & 8) == 0) {
            this.prefetchNextEpisode = true;
        } else {
            this.prefetchNextEpisode = prefetchNextEpisode;
        }
        if ((seen & 16) == 0) {
            // An absent siteLanguages becomes the shared empty list, the same value serialize
            // compares against.
            this.siteLanguages = EmptyList.INSTANCE;
        } else {
            this.siteLanguages = siteLanguages;
        }
        if ((seen & 32) == 0) {
            this.trackPrefs = new TrackPrefs(null, 3);
        } else {
            this.trackPrefs = trackPrefs;
        }
        // The three nullable fields default to null, and serialize writes them only when non-null.
        if ((seen & 64) == 0) {
            this.traktClientId = null;
        } else {
            this.traktClientId = traktClientId;
        }
        if ((seen & 128) == 0) {
            this.traktClientSecret = null;
        } else {
            this.traktClientSecret = traktClientSecret;
        }
        if ((seen & 256) == 0) {
            this.traktToken = null;
            return;
        }
        this.traktToken = traktToken;
    }

    /**
     * Copies {@code settings}; an argument is used only where its bit in {@code mask} is clear,
     * otherwise the field of {@code settings} is kept. siteLanguages is always kept.
     */
    public static AppSettings copy(AppSettings settings, ArrayList addonUrls, VideoQuality maxQuality, boolean autoFailover, boolean prefetchNextEpisode, TrackPrefs trackPrefs, String traktClientId, String traktClientSecret, TraktToken traktToken, int mask) {
        // A set bit keeps the field of settings and ignores the matching argument, so callers may
        // pass null or false there. Example: mask 509 (511 without bit 2) keeps every field except
        // maxQuality, which takes the argument. Bit 16 is never read, because siteLanguages has no
        // argument.
        List newAddonUrls = (mask & 1) != 0 ? settings.addonUrls : addonUrls;
        VideoQuality newMaxQuality = (mask & 2) != 0 ? settings.maxQuality : maxQuality;
        boolean newAutoFailover = (mask & 4) != 0 ? settings.autoFailover : autoFailover;
        boolean newPrefetchNextEpisode = (mask & 8) != 0 ? settings.prefetchNextEpisode : prefetchNextEpisode;
        List siteLanguages = settings.siteLanguages;
        TrackPrefs newTrackPrefs = (mask & 32) != 0 ? settings.trackPrefs : trackPrefs;
        String newTraktClientId = (mask & 64) != 0 ? settings.traktClientId : traktClientId;
        String newTraktClientSecret = (mask & 128) != 0 ? settings.traktClientSecret : traktClientSecret;
        TraktToken newTraktToken = (mask & 256) != 0 ? settings.traktToken : traktToken;
        // Goes through the plain constructor, so a null argument chosen by a clear bit is stored
        // as null, not replaced by a default.
        return new AppSettings(newAddonUrls, newMaxQuality, newAutoFailover, newPrefetchNextEpisode, siteLanguages, newTrackPrefs, newTraktClientId, newTraktClientSecret, newTraktToken);
    }

    /**
     * The user's preferred language tags in priority order: the saved
     * audio choice first, then the saved subtitle choice, then the given
     * language, then English. Each is normalized; "off" and null are skipped.
     */
    public List<String> preferredLanguages(String defaultAudioLanguage) {
        // A null defaultChoice makes both audio and subs null, so only defaultAudioLanguage and
        // "en" can remain.
        String audio = trackPrefs.defaultChoice != null ? trackPrefs.defaultChoice.audioLanguage : null;
        String subs = trackPrefs.defaultChoice != null ? trackPrefs.defaultChoice.subtitleLanguage : null;
        // Only the subtitle value is checked for "off"; the audio value goes to normalizeTag
        // unchanged.
        if ("off".equals(subs)) subs = null;

        java.util.List<String> candidates = CollectionsKt.arrayListOf(audio, subs, defaultAudioLanguage, "en");

        java.util.List<String> out = new java.util.ArrayList<String>();
        for (int i = 0, size = candidates.size(); i < size; i++) {
            // Entries for which normalizeTag returns null are dropped, and duplicates are not
            // removed, so the result holds at most four tags and may repeat one. Example: audio
            // "de", subtitles "off" and defaultAudioLanguage "fr" give candidates [de, null, fr,
            // en]. The output keeps, in that order, those that normalizeTag does not map to null.
            String normalized = LanguageTags.normalizeTag(candidates.get(i));
            if (normalized == null) continue;
            out.add(normalized);
        }
        return CollectionsKt.toList(out);
    }

    /**
     * Compares all nine fields. Intrinsics.areEqual is a null-safe equals, while maxQuality is
     * compared with != by reference.
     */
    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppSettings)) return false;
        AppSettings that = (AppSettings) obj;
        if (!Intrinsics.areEqual(this.addonUrls, that.addonUrls)) return false;
        if (this.maxQuality != that.maxQuality) return false;
        if (this.autoFailover != that.autoFailover) return false;
        if (this.prefetchNextEpisode != that.prefetchNextEpisode) return false;
        if (!Intrinsics.areEqual(this.siteLanguages, that.siteLanguages)) return false;
        if (!Intrinsics.areEqual(this.trackPrefs, that.trackPrefs)) return false;
        if (!Intrinsics.areEqual(this.traktClientId, that.traktClientId)) return false;
        if (!Intrinsics.areEqual(this.traktClientSecret, that.traktClientSecret)) return false;
        if (!Intrinsics.areEqual(this.traktToken, that.traktToken)) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = addonUrls.hashCode() * 31;
        // Folds the fields in the same order equals compares them, multiplying by 31 between
        // steps; the three nullable fields contribute 0 when null.
        result = DataClassOutlines.hashList(DataClassOutlines.hashBoolean(DataClassOutlines.hashBoolean((maxQuality.hashCode() + result) * 31, 31, autoFailover), 31, prefetchNextEpisode), 31, siteLanguages);
        result = (trackPrefs.hashCode() + result) * 31;
        result = (result + (traktClientId == null ? 0 : traktClientId.hashCode())) * 31;
        result = (result + (traktClientSecret == null ? 0 : traktClientSecret.hashCode())) * 31;
        return result + (traktToken != null ? traktToken.hashCode() : 0);
    }

    @Override public String toString() {
        return "AppSettings(addonUrls=" + addonUrls + ", maxQuality=" + maxQuality + ", autoFailover=" + autoFailover
                + ", prefetchNextEpisode=" + prefetchNextEpisode + ", siteLanguages=" + siteLanguages
                + ", trackPrefs=" + trackPrefs + ", traktClientId=" + traktClientId
                + ", traktClientSecret=" + traktClientSecret + ", traktToken=" + traktToken + ")";
    }

    /**
     * Stores the arguments as given; defaults apply only through the seen constructor on decoding.
     */
    public AppSettings(List<String> addonUrls, VideoQuality maxQuality, boolean autoFailover, boolean prefetchNextEpisode, List<String> siteLanguages, TrackPrefs trackPrefs, String traktClientId, String traktClientSecret, TraktToken traktToken) {
        this.addonUrls = addonUrls;
        this.maxQuality = maxQuality;
        this.autoFailover = autoFailover;
        this.prefetchNextEpisode = prefetchNextEpisode;
        this.siteLanguages = siteLanguages;
        this.trackPrefs = trackPrefs;
        this.traktClientId = traktClientId;
        this.traktClientSecret = traktClientSecret;
        this.traktToken = traktToken;
    }

    /**
     * Singleton used for both directions. For each field, element index i, bit 1 << i of seen,
     * slot i in childSerializers and case i in deserialize must all refer to the same field.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        @Override
        public KSerializer[] childSerializers() {
            // Slots 0, 1 and 4 force their Lazy on first call. The nullable String and TraktToken
            // elements are wrapped with getNullable so explicit nulls are accepted.
            return new KSerializer[]{(KSerializer) fieldSerializers[0].getValue(), (KSerializer) fieldSerializers[1].getValue(), BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, (KSerializer) fieldSerializers[4].getValue(), TrackPrefs.$serializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(TraktToken.$serializer.INSTANCE)};
        }

        @Override
        public AppSettings deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // Reading fieldSerializers first makes the JVM initialize AppSettings, whose static
            // block fills the array before any getValue here.
            Lazy[] lazyArr = fieldSerializers;
            VideoQuality videoQuality = null;
            TraktToken traktToken = null;
            List addonUrls = null;
            TrackPrefs trackPrefs = null;
            int seen = 0;
            List siteLanguages = null;
            String traktClientId = null;
            String traktClientSecret = null;
            boolean reading = true;
            boolean autoFailover = false;
            boolean prefetchNextEpisode = false;
            // Loops until decodeElementIndex returns -1. Each recognized index reads one value and
            // sets bit 1 << index in seen.
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        // The first decode of this element creates its serializer through the
                        // Lazy; later calls reuse that instance.
                        addonUrls = (List) composite.decodeSerializableElement(descriptor, 0, (KSerializer) lazyArr[0].getValue(), addonUrls);
                        seen |= 1;
                        break;
                    case 1:
                        videoQuality = (VideoQuality) composite.decodeSerializableElement(descriptor, 1, (KSerializer) lazyArr[1].getValue(), videoQuality);
                        seen |= 2;
                        break;
                    case 2:
                        autoFailover = composite.decodeBooleanElement(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        prefetchNextEpisode = composite.decodeBooleanElement(descriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        siteLanguages = (List) composite.decodeSerializableElement(descriptor, 4, (KSerializer) lazyArr[4].getValue(), siteLanguages);
                        seen |= 16;
                        break;
                    case 5:
                        trackPrefs = (TrackPrefs) composite.decodeSerializableElement(descriptor, 5, TrackPrefs.$serializer.INSTANCE, trackPrefs);
                        seen |= 32;
                        break;
                    case 6:
                        traktClientId = (String) composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, traktClientId);
                        seen |= 64;
                        break;
                    case 7:
                        traktClientSecret = (String) composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, traktClientSecret);
                        seen |= 128;
                        break;
                    case 8:
                        traktToken = (TraktToken) composite.decodeNullableSerializableElement(descriptor, 8, TraktToken.$serializer.INSTANCE, traktToken);
                        seen |= 256;
                        break;
                    default:
                        // Any index other than -1 and 0 to 8 aborts decoding.
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(descriptor);
            // Fields not seen are still null or false here. The constructor replaces them with
            // defaults according to the bits in seen.
            return new AppSettings(seen, addonUrls, videoQuality, autoFailover, prefetchNextEpisode, siteLanguages, trackPrefs, traktClientId, traktClientSecret, traktToken);
        }

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, AppSettings appSettings) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            Lazy[] lazyArr = fieldSerializers;
            // Compares against a freshly built list equal to the default, so a list holding the
            // same two URLs in the same order is omitted. Example: removing one URL makes the
            // lists differ, and the whole remaining list is written.
            if (composite.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(appSettings.addonUrls, CollectionsKt.listOf("https://v3-cinemeta.strem.io/manifest.json", "https://opensubtitles-v3.strem.io/manifest.json"))) {
                composite.encodeSerializableElement(descriptor, 0, (KSerializer) lazyArr[0].getValue(), appSettings.addonUrls);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1) || appSettings.maxQuality != VideoQuality.UHD) {
                composite.encodeSerializableElement(descriptor, 1, (KSerializer) lazyArr[1].getValue(), appSettings.maxQuality);
            }
            // autoFailover is written only when false, since true is its default;
            // prefetchNextEpisode below follows the same rule.
            if (composite.shouldEncodeElementDefault(descriptor, 2) || !appSettings.autoFailover) {
                composite.encodeBooleanElement(descriptor, 2, appSettings.autoFailover);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 3) || !appSettings.prefetchNextEpisode) {
                composite.encodeBooleanElement(descriptor, 3, appSettings.prefetchNextEpisode);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 4) || !Intrinsics.areEqual(appSettings.siteLanguages, EmptyList.INSTANCE)) {
                composite.encodeSerializableElement(descriptor, 4, (KSerializer) lazyArr[4].getValue(), appSettings.siteLanguages);
            }
            // Omission relies on TrackPrefs.equals treating the value as equal to new
            // TrackPrefs(null, 3), the default built by the seen constructor.
            if (composite.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(appSettings.trackPrefs, new TrackPrefs(null, 3))) {
                composite.encodeSerializableElement(descriptor, 5, TrackPrefs.$serializer.INSTANCE, appSettings.trackPrefs);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 6) || appSettings.traktClientId != null) {
                composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, appSettings.traktClientId);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 7) || appSettings.traktClientSecret != null) {
                composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, appSettings.traktClientSecret);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 8) || appSettings.traktToken != null) {
                composite.encodeNullableSerializableElement(descriptor, 8, TraktToken.$serializer.INSTANCE, appSettings.traktToken);
            }
            composite.endStructure(descriptor);
        }

        /**
         * Untyped entry point; an argument that is not an AppSettings fails the cast.
         */
        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (AppSettings) o);
        }

        static {
            // All nine elements are marked optional, which matches the seen constructor supplying
            // a default for every missing bit.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zaldebex.core.settings.AppSettings", INSTANCE, 9);
            pluginGeneratedSerialDescriptor.addElement("addonUrls", true);
            pluginGeneratedSerialDescriptor.addElement("maxQuality", true);
            pluginGeneratedSerialDescriptor.addElement("autoFailover", true);
            pluginGeneratedSerialDescriptor.addElement("prefetchNextEpisode", true);
            pluginGeneratedSerialDescriptor.addElement("siteLanguages", true);
            pluginGeneratedSerialDescriptor.addElement("trackPrefs", true);
            pluginGeneratedSerialDescriptor.addElement("traktClientId", true);
            pluginGeneratedSerialDescriptor.addElement("traktClientSecret", true);
            pluginGeneratedSerialDescriptor.addElement("traktToken", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    static {
        // Runs once when AppSettings initializes. Slots 0, 1 and 4 each get a Lazy over a
        // ManifestSettingsSerializers built from its own byte argument, and the other six slots
        // stay null.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.PUBLICATION;
        fieldSerializers = new Lazy[]{LazyKt.lazy(lazyThreadSafetyMode, new ManifestSettingsSerializers((byte) 18)), LazyKt.lazy(lazyThreadSafetyMode, new ManifestSettingsSerializers((byte) 19)), null, null, LazyKt.lazy(lazyThreadSafetyMode, new ManifestSettingsSerializers((byte) 20)), null, null, null, null};
    }
}
