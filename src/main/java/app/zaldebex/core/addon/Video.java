/*
 * Describes one video entry: a required id plus optional title, name, season, episode, number,
 * release text, thumbnail and overview. The nested $serializer decodes elements by index into
 * locals, marks each one seen in a bit mask, and passes both to the mask-taking constructor. That
 * constructor fails when id is absent and nulls every other field whose bit is clear. Encoding
 * always writes id and writes the other fields only when they are non-null or the format asks for
 * defaults. getDisplayTitle and getEpisodeNumber derive display values from the optional fields
 * with fixed fallbacks.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DataClassOutlines;
import kotlin.text.StringsKt;

public final class Video {
    public static final Companion Companion = new Companion();

    public final Integer episode;

    /**
     * The only field that may not be null: both constructors reject a missing or null id.
     */
    public final String id;

    public final String name;

    /**
     * Read by getEpisodeNumber only when episode is null.
     */
    public final Integer number;

    public final String overview;

    public final String released;

    public final Integer season;

    public final String thumbnail;

    public final String title;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // Nine elements in this order fix indices 0 to 8. Only id is marked not optional, so
            // input may leave out any other element, but input without id fails in the
            // constructor.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.Video", INSTANCE, 9);
            builder.addElement("id", false);
            builder.addElement("title", true);
            builder.addElement("name", true);
            builder.addElement("season", true);
            builder.addElement("episode", true);
            builder.addElement("number", true);
            builder.addElement("released", true);
            builder.addElement("thumbnail", true);
            builder.addElement("overview", true);
            descriptor = builder;
        }

        private $serializer() {
        }

        public KSerializer[] childSerializers() {
            KSerializer textSerializer = StringSerializer.INSTANCE;
            KSerializer integerSerializer = IntSerializer.INSTANCE;
            // Positions match element indices. id gets the plain string serializer, so it cannot
            // be null, while the other eight are wrapped as nullable strings or integers.
            return new KSerializer[]{textSerializer, BuiltinSerializersKt.getNullable(textSerializer), BuiltinSerializersKt.getNullable(textSerializer), BuiltinSerializersKt.getNullable(integerSerializer), BuiltinSerializersKt.getNullable(integerSerializer), BuiltinSerializersKt.getNullable(integerSerializer), BuiltinSerializersKt.getNullable(textSerializer), BuiltinSerializersKt.getNullable(textSerializer), BuiltinSerializersKt.getNullable(textSerializer)};
        }

        public final Video deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String id = null;
            boolean reading = true;
            int mask = 0;
            String title = null;
            String name = null;
            Integer season = null;
            Integer episode = null;
            Integer number = null;
            String released = null;
            String thumbnail = null;
            String overview = null;
            // Runs until decodeElementIndex returns -1; any index outside 0 to 8 throws
            // UnknownFieldException. Each case sets the bit 1 << index, so index 5 sets 32.
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        // id is decoded as a plain string rather than a nullable element, so a
                        // null value for it is not accepted here.
                        id = input.decodeStringElement(serialDescriptor, 0);
                        mask |= 1;
                        break;
                    case 1:
                        title = (String) input.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, title);
                        mask |= 2;
                        break;
                    case 2:
                        name = (String) input.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, name);
                        mask |= 4;
                        break;
                    case 3:
                        season = (Integer) input.decodeNullableSerializableElement(serialDescriptor, 3, IntSerializer.INSTANCE, season);
                        mask |= 8;
                        break;
                    case 4:
                        episode = (Integer) input.decodeNullableSerializableElement(serialDescriptor, 4, IntSerializer.INSTANCE, episode);
                        mask |= 16;
                        break;
                    case 5:
                        number = (Integer) input.decodeNullableSerializableElement(serialDescriptor, 5, IntSerializer.INSTANCE, number);
                        mask |= 32;
                        break;
                    case 6:
                        released = (String) input.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, released);
                        mask |= 64;
                        break;
                    case 7:
                        thumbnail = (String) input.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, thumbnail);
                        mask |= 128;
                        break;
                    case 8:
                        overview = (String) input.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, overview);
                        mask |= 256;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDescriptor);
            // Example: input holding id and season gives mask 1 | 8 = 9; the constructor keeps
            // those two fields and nulls the other seven.
            return new Video(mask, id, title, name, season, episode, number, released, thumbnail, overview);
        }

        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Video video) {
            encoder.getClass();
            video.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // Written unconditionally, since id is required and never null.
            output.encodeStringElement(serialDescriptor, 0, video.id);
            boolean forceTitle = output.shouldEncodeElementDefault(serialDescriptor, 1);
            String title = video.title;
            // The same rule applies to every optional field below: a null value is left out unless
            // the encoder asks for defaults. This keeps output readable by deserialize, where a
            // missing optional element becomes null.
            if (forceTitle || title != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, title);
            }
            boolean forceName = output.shouldEncodeElementDefault(serialDescriptor, 2);
            String name = video.name;
            if (forceName || name != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, name);
            }
            boolean forceSeason = output.shouldEncodeElementDefault(serialDescriptor, 3);
            Integer season = video.season;
            if (forceSeason || season != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 3, IntSerializer.INSTANCE, season);
            }
            boolean forceEpisode = output.shouldEncodeElementDefault(serialDescriptor, 4);
            Integer episode = video.episode;
            if (forceEpisode || episode != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 4, IntSerializer.INSTANCE, episode);
            }
            boolean forceNumber = output.shouldEncodeElementDefault(serialDescriptor, 5);
            Integer number = video.number;
            if (forceNumber || number != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 5, IntSerializer.INSTANCE, number);
            }
            boolean forceReleased = output.shouldEncodeElementDefault(serialDescriptor, 6);
            String released = video.released;
            if (forceReleased || released != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, released);
            }
            boolean forceThumbnail = output.shouldEncodeElementDefault(serialDescriptor, 7);
            String thumbnail = video.thumbnail;
            if (forceThumbnail || thumbnail != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, thumbnail);
            }
            boolean forceOverview = output.shouldEncodeElementDefault(serialDescriptor, 8);
            String overview = video.overview;
            if (forceOverview || overview != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, overview);
            }
            output.endStructure(serialDescriptor);
        }

        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge for the serializer interface; a value that is not a Video fails the
            // cast.
            serialize(encoder, (Video) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Bits of mask tell which fields were present in the decoded input; id is required.
    public Video(int mask, String id, String title, String name, Integer season, Integer episode, Integer number, String released, String thumbnail, String overview) {
        // Bit 0 marks id. Example: input holding only title gives mask 2, and 2 & 1 is 0, so this
        // branch reports the missing field. It passes the mask, the required bit and the
        // descriptor to throwMissingFieldException, which throws. The following throw only ends
        // the branch for Java's flow rules.
        if (1 != (mask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        // For each optional field, a clear bit sets null whatever argument was passed.
        if ((mask & 2) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((mask & 4) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((mask & 8) == 0) {
            this.season = null;
        } else {
            this.season = season;
        }
        if ((mask & 16) == 0) {
            this.episode = null;
        } else {
            this.episode = episode;
        }
        if ((mask & 32) == 0) {
            this.number = null;
        } else {
            this.number = number;
        }
        if ((mask & 64) == 0) {
            this.released = null;
        } else {
            this.released = released;
        }
        if ((mask & 128) == 0) {
            this.thumbnail = null;
        } else {
            this.thumbnail = thumbnail;
        }
        if ((mask & 256) == 0) {
            this.overview = null;
        } else {
            this.overview = overview;
        }
    }

    /**
     * Prefers title, then name, then a text built from getEpisodeNumber. Example: with title and
     * name null and episode 4, the result is "Episode 4". When no number is known, the trimmed
     * text "Episode " becomes "Episode".
     */
    public final String getDisplayTitle() {
        String title = this.title;
        if (title == null) {
            String name = this.name;
            if (name == null) {
                Integer episodeNumber = getEpisodeNumber();
                // String.valueOf turns a null number into "" here, so the text ends in a space,
                // and trim removes it.
                return StringsKt.trim("Episode " + String.valueOf(episodeNumber == null ? "" : episodeNumber)).toString();
            }
            return name;
        }
        return title;
    }

    /**
     * episode wins when both are set. Example: episode null and number 12 give 12; both null give
     * null.
     */
    public final Integer getEpisodeNumber() {
        Integer episode = this.episode;
        if (episode == null) {
            return this.number;
        }
        return episode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Video)) {
            return false;
        }
        Video video = (Video) obj;
        // Compares all nine fields with null-aware equality, in the same set that hashCode
        // combines.
        if (!Intrinsics.areEqual(this.id, video.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, video.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, video.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.season, video.season)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episode, video.episode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.number, video.number)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.released, video.released)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumbnail, video.thumbnail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overview, video.overview)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in descriptor order as h = h * 31 + hash(field), with null counting as
        // 0; id needs no null check because it is never null. int overflow wraps silently, which
        // is fine for hashing.
        int hashId = this.id.hashCode() * 31;
        String title = this.title;
        int hashTitle = (hashId + (title == null ? 0 : title.hashCode())) * 31;
        String name = this.name;
        int hashName = (hashTitle + (name == null ? 0 : name.hashCode())) * 31;
        Integer season = this.season;
        int hashSeason = (hashName + (season == null ? 0 : season.hashCode())) * 31;
        Integer episode = this.episode;
        int hashEpisode = (hashSeason + (episode == null ? 0 : episode.hashCode())) * 31;
        Integer number = this.number;
        int hashNumber = (hashEpisode + (number == null ? 0 : number.hashCode())) * 31;
        String released = this.released;
        int hashReleased = (hashNumber + (released == null ? 0 : released.hashCode())) * 31;
        String thumbnail = this.thumbnail;
        int hashThumbnail = (hashReleased + (thumbnail == null ? 0 : thumbnail.hashCode())) * 31;
        String overview = this.overview;
        return hashThumbnail + (overview != null ? overview.hashCode() : 0);
    }

    public final String toString() {
        String id = this.id;
        String title = this.title;
        String name = this.name;
        Integer season = this.season;
        Integer episode = this.episode;
        Integer number = this.number;
        String released = this.released;
        String thumbnail = this.thumbnail;
        String overview = this.overview;
        // Builds text of the form Video(id=..., title=..., ..., overview=...) with the fields in
        // descriptor order, printing null for absent values.
        StringBuilder builder = DataClassOutlines.startToString("Video(id=", id, ", title=", title, ", name=");
        builder.append(name);
        builder.append(", season=");
        builder.append(season);
        builder.append(", episode=");
        builder.append(episode);
        builder.append(", number=");
        builder.append(number);
        builder.append(", released=");
        DataClassOutlines.appendFields(builder, released, ", thumbnail=", thumbnail, ", overview=");
        return DataClassOutlines.finishToString(builder, overview, ")");
    }

    /**
     * Direct constructor for code that builds a Video itself. It uses no mask: id is null-checked
     * through getClass, which throws NullPointerException on null, and every other field is stored
     * as given, null included.
     */
    public Video(String id, String title, String name, Integer season, Integer episode, Integer number, String released, String thumbnail, String overview) {
        id.getClass();
        this.id = id;
        this.title = title;
        this.name = name;
        this.season = season;
        this.episode = episode;
        this.number = number;
        this.released = released;
        this.thumbnail = thumbnail;
        this.overview = overview;
    }
}
