/*
 * Defines a serializable site record and the kotlinx.serialization serializer that maps it to and
 * from eight named elements. The $serializer singleton fixes the element order in its descriptor.
 * That order sets the element indices, the child serializer slots in lazySerializers, and the bits
 * of the seen mask that deserialize passes to the nine-argument constructor. That constructor
 * rejects input missing any of the first six elements and fills kind and tags with defaults, while
 * serialize skips those two when they equal the same defaults, so decoding after an encode
 * restores them. getDomain derives a host string from the first URL.
 */
package app.zaldebex.core.fmhy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.FmhySiteSerializers;
import okhttp3.HttpUrl;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlin.Lazy;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.DataClassOutlines;
import kotlin.collections.CollectionsKt;
/**
 * Serializable site record. Fields name through language must be present when decoding. If kind or
 * tags is absent, they fall back to MOVIES_TV and EmptyList.INSTANCE.
 */
public final class FmhySite {
    public static final Companion Companion = new Companion();

    /** The serializer, as Kotlin callers ask for it (the nested Companion class hides the field). */
    public static KSerializer<FmhySite> serializer() {
        return $serializer.INSTANCE;
    }
    /**
     * Child serializers are created lazily and indexed by element position. Slots 0, 4 and 5 are
     * null because name, category and language use StringSerializer directly in childSerializers,
     * deserialize and serialize. PUBLICATION mode lets several threads compute a slot at once but
     * publishes a single value, so later getValue calls all see the same serializer. These indices
     * must stay in step with the descriptor order.
     */
    public static final Lazy[] lazySerializers = {null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new FmhySiteSerializers((byte) 28)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new FmhySiteSerializers((byte) 29)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new FmhySiteSerializers((byte) 0)), null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new FmhySiteSerializers((byte) 1)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new FmhySiteSerializers((byte) 2))};
    public final String category;
    public final ContentKind kind;
    public final String language;
    public final String name;
    public final Set<Feature> features;
    public final Rating rating;
    public final List<String> tags;
    public final List<String> urls;

    /**
     * Only name is null-checked (getClass throws NullPointerException on null), and the other
     * arguments are stored as given. A null rating, features, kind or tags later makes hashCode
     * throw NullPointerException, because it calls their hashCode directly.
     */
    public FmhySite(String name, List urls, Rating rating, Set features, String category, String language, ContentKind kind, ArrayList tags) {
        name.getClass();
        this.name = name;
        this.urls = urls;
        this.rating = rating;
        this.features = features;
        this.category = category;
        this.language = language;
        this.kind = kind;
        this.tags = tags;
    }

    /** Returns the host of the first URL, or the first URL itself if it cannot be parsed. */
    public final String getDomain() {
        List urls = this.urls;
        // CollectionsKt.first throws NoSuchElementException on an empty list, so a site needs at
        // least one URL. A null first element fails the getClass check below with
        // NullPointerException.
        String url = (String) CollectionsKt.first(urls);
        url.getClass();
        HttpUrl httpUrl = null;
        try {
            // HttpUrl.get accepts only well-formed http and https URLs and throws
            // IllegalArgumentException otherwise. The catch leaves httpUrl null, so the raw string
            // is returned. A value with no scheme therefore comes back unchanged, while an https
            // URL with a path yields just its host.
            httpUrl = HttpUrl.get(url);
        } catch (IllegalArgumentException unused) {
        }
        if (httpUrl != null) {
            String host = httpUrl.host();
            if (host != null) {
                return host;
            }
        }
        return (String) CollectionsKt.first(urls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FmhySite)) {
            return false;
        }
        FmhySite fmhySite = (FmhySite) obj;
        // rating and kind are compared by reference with ==. The other six fields use
        // Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals, so the
        // URL and tag lists and the feature set compare by content.
        return Intrinsics.areEqual(this.name, fmhySite.name) && Intrinsics.areEqual(this.urls, fmhySite.urls) && this.rating == fmhySite.rating && Intrinsics.areEqual(this.features, fmhySite.features) && Intrinsics.areEqual(this.category, fmhySite.category) && Intrinsics.areEqual(this.language, fmhySite.language) && this.kind == fmhySite.kind && Intrinsics.areEqual(this.tags, fmhySite.tags);
    }

    @Override
    public final int hashCode() {
        // Folds the fields into a running multiply-by-31 hash in the same order equals checks
        // them, so sites that are equal hash the same. Reordering these steps changes every hash
        // value.
        int hashCode = DataClassOutlines.hashList(this.name.hashCode() * 31, 31, this.urls);
        int hashCode2 = (this.rating.hashCode() + hashCode) * 31;
        int hashCode3 = DataClassOutlines.hashString(DataClassOutlines.hashString((this.features.hashCode() + hashCode2) * 31, 31, this.category), 31, this.language);
        int hashCode4 = (this.kind.hashCode() + hashCode3) * 31;
        return this.tags.hashCode() + hashCode4;
    }

    @Override
    public final String toString() {
        return "FmhySite(name=" + this.name + ", urls=" + this.urls + ", rating=" + this.rating + ", features=" + this.features + ", category=" + this.category + ", language=" + this.language + ", kind=" + this.kind + ", tags=" + this.tags + ')';
    }

    /**
     * Used by the deserializer. Bit n of seen is features when element n was read. Bits 0-5 (mask 63) are
     * required, bit 6 is kind and bit 7 is tags. For example, seen = 63 gives kind MOVIES_TV and tags
     * EmptyList.INSTANCE.
     */
    public FmhySite(int seen, String name, List urls, Rating rating, Set features, String category, String language, ContentKind kind, List tags) {
        // seen & 63 keeps bits 0-5, and any clear bit means a required element never arrived. For
        // example, seen = 61 has bit 1 clear, so urls was absent and the exception is raised
        // against the descriptor.
        if (63 != (seen & 63)) {
            // If throwMissingFieldException returns instead of throwing, throw null still raises NullPointerException, so
            // no object is built with a required field missing.
            PluginExceptionsKt.throwMissingFieldException(seen, 63, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = name;
        this.urls = urls;
        this.rating = rating;
        this.features = features;
        this.category = category;
        this.language = language;
        if ((seen & 64) == 0) {
            this.kind = ContentKind.MOVIES_TV;
        } else {
            this.kind = kind;
        }
        if ((seen & 128) == 0) {
            this.tags = EmptyList.INSTANCE;
        } else {
            this.tags = tags;
        }
    }

    /**
     * Serializer singleton; the class holds only static state, so one instance serves every encode
     * and decode.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            // The instance is created before the descriptor because the descriptor constructor
            // takes it as an argument.
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.zaldebex.core.fmhy.FmhySite", instance, 8);
            // The order of these calls fixes indices 0-7 used by childSerializers, deserialize,
            // serialize and the seen bits. The boolean marks an element optional, and only kind
            // and tags are, matching the two defaults in the nine-argument constructor.
            generated.addElement("name", false);
            generated.addElement("urls", false);
            generated.addElement("rating", false);
            generated.addElement("features", false);
            generated.addElement("category", false);
            generated.addElement("language", false);
            generated.addElement("kind", true);
            generated.addElement("tags", true);
            descriptor = generated;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazyArr = FmhySite.lazySerializers;
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            // Returned in descriptor order; the getValue calls create slots 1, 2, 3, 6 and 7 on
            // first use.
            return new KSerializer[]{stringSerializer, (KSerializer) lazyArr[1].getValue(), (KSerializer) lazyArr[2].getValue(), (KSerializer) lazyArr[3].getValue(), stringSerializer, stringSerializer, (KSerializer) lazyArr[6].getValue(), (KSerializer) lazyArr[7].getValue()};
        }

        @Override
        public final FmhySite deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            // beginStructure is paired with the endStructure call after the loop, and every
            // element read goes through this composite decoder.
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            Lazy[] lazyArr = FmhySite.lazySerializers;
            List urls = null;
            String name = null;
            List tags = null;
            Rating rating = null;
            Set features = null;
            String category = null;
            String language = null;
            ContentKind kind = null;
            // Each decoded element sets bit 1 << index in seen, which the constructor uses to tell
            // absent elements from present ones.
            int seen = 0;
            boolean reading = true;
            while (reading) {
                // A return of -1 ends the loop, and elements may arrive in any order. If an index
                // repeats, string elements keep the later value, and serializable elements are
                // given the earlier value as their previous-value argument.
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        name = composite.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        urls = (List) composite.decodeSerializableElement(serialDescriptor, 1, (KSerializer) lazyArr[1].getValue(), urls);
                        seen |= 2;
                        break;
                    case 2:
                        rating = (Rating) composite.decodeSerializableElement(serialDescriptor, 2, (KSerializer) lazyArr[2].getValue(), rating);
                        seen |= 4;
                        break;
                    case 3:
                        features = (Set) composite.decodeSerializableElement(serialDescriptor, 3, (KSerializer) lazyArr[3].getValue(), features);
                        seen |= 8;
                        break;
                    case 4:
                        category = composite.decodeStringElement(serialDescriptor, 4);
                        seen |= 16;
                        break;
                    case 5:
                        language = composite.decodeStringElement(serialDescriptor, 5);
                        seen |= 32;
                        break;
                    case 6:
                        kind = (ContentKind) composite.decodeSerializableElement(serialDescriptor, 6, (KSerializer) lazyArr[6].getValue(), kind);
                        seen |= 64;
                        break;
                    case 7:
                        tags = (List) composite.decodeSerializableElement(serialDescriptor, 7, (KSerializer) lazyArr[7].getValue(), tags);
                        seen |= 128;
                        break;
                    default:
                        // Any index other than -1 and 0-7 raises UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // Absent optional elements are still null here; the constructor replaces them with
            // defaults based on seen.
            return new FmhySite(seen, name, urls, rating, features, category, language, kind, tags);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // FmhySite has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, FmhySite site) {
            encoder.getClass();
            site.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            Lazy[] lazyArr = FmhySite.lazySerializers;
            // Elements are written in descriptor order, and the six required ones are written
            // unconditionally.
            composite.encodeStringElement(serialDescriptor, 0, site.name);
            composite.encodeSerializableElement(serialDescriptor, 1, (KSerializer) lazyArr[1].getValue(), site.urls);
            composite.encodeSerializableElement(serialDescriptor, 2, (KSerializer) lazyArr[2].getValue(), site.rating);
            composite.encodeSerializableElement(serialDescriptor, 3, (KSerializer) lazyArr[3].getValue(), site.features);
            composite.encodeStringElement(serialDescriptor, 4, site.category);
            composite.encodeStringElement(serialDescriptor, 5, site.language);
            // kind is written only when shouldEncodeElementDefault reports defaults should be written or kind differs from
            // MOVIES_TV. tags is handled the same way against EmptyList.INSTANCE. A site with both defaults
            // writes just six elements.
            boolean shouldEncodeElementDefault = composite.shouldEncodeElementDefault(serialDescriptor, 6);
            ContentKind kind = site.kind;
            if (shouldEncodeElementDefault || kind != ContentKind.MOVIES_TV) {
                composite.encodeSerializableElement(serialDescriptor, 6, (KSerializer) lazyArr[6].getValue(), kind);
            }
            boolean shouldEncodeElementDefault2 = composite.shouldEncodeElementDefault(serialDescriptor, 7);
            List<String> tags = site.tags;
            if (shouldEncodeElementDefault2 || !Intrinsics.areEqual(tags, EmptyList.INSTANCE)) {
                composite.encodeSerializableElement(serialDescriptor, 7, (KSerializer) lazyArr[7].getValue(), tags);
            }
            composite.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped KSerializer interface; an argument that is not an FmhySite
            // fails the cast with ClassCastException.
            serialize(encoder, (FmhySite) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same singleton as the static serializer() method.
            return $serializer.INSTANCE;
        }
    }
}
