/*
 * Holds one addon metadata record and converts it to and from any kotlinx.serialization format.
 * Decoding runs through $serializer.deserialize, which reads elements in whatever order the
 * decoder yields them, records each one in a bit mask, and passes the mask to the mask-taking
 * constructor. That constructor rejects records lacking id, type or name and fills defaults for
 * the rest. Encoding runs through serialize, which always writes the three required strings and
 * skips optional values equal to their defaults unless the format asks for defaults. Both
 * directions share the static serializers array and the descriptor, whose element order fixes each
 * field's index and bit.
 */
package app.zaldebex.core.addon;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.Lazy;
import unnamed.MetaSerializers;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.DataClassOutlines;

/**
 * Decoded addon metadata. id, type and name are required on the wire, other fields are optional,
 * and videos falls back to EmptyList.INSTANCE rather than null.
 */
public final class Meta {

  /**
   * Element index 0, bit 0x1; it is required, so a decoded instance always has it set from
   * decodeStringElement.
   */
  public final String id;

  public final String type;

  public final String name;

  /**
   * Element 3, bit 0x8. The optional fields at indices 3 to 10 share one pattern: null when absent
   * on decode, and omitted on encode when null.
   */
  public final String poster;

  public final String background;

  public final String logo;

  public final String description;

  public final String releaseInfo;

  public final String imdbRating;

  /**
   * Element 9, bit 0x200; it is decoded and encoded with the lazy serializer in serializers[9],
   * wrapped as nullable.
   */
  public final List<String> genres;

  public final String runtime;

  /**
   * Element 11, bit 0x800; unlike the other optional fields its wire form is not nullable, and it
   * uses the serializer in serializers[11].
   */
  public final List<Video> videos;

  /**
   * Used by the generated serializer; each bit of {@code seen} marks a decoded field.
   * Missing optional fields fall back to their defaults.
   */
  public Meta(
      final int seen,
      final String id,
      final String type,
      final String name,
      final String poster,
      final String background,
      final String logo,
      final String description,
      final String releaseInfo,
      final String imdbRating,
      final List<String> genres,
      final String runtime,
      final List videos
  ) {
    // id, type and name are required
    if (7 != (seen & 7)) {
      // Example: a record with id and name but no type gives seen = 0b101, so seen & 7 is 5, not
      // 7, and the call throws a MissingFieldException naming the absent element. The throw null
      // after it is never reached; it only ends the branch for the compiler, so the final fields
      // need no assignment on this path.
      PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
      throw null;
    }
    this.id = id;
    this.type = type;
    this.name = name;
    // Each optional bit equals 1 shifted left by the element index (poster is index 3, 1 << 3 =
    // 0x8). Reordering the descriptor's elements means changing these masks as well. A field whose
    // bit is clear gets its default even if a value was passed in.
    this.poster = (seen & 0x8) == 0 ? null : poster;
    this.background = (seen & 0x10) == 0 ? null : background;
    this.logo = (seen & 0x20) == 0 ? null : logo;
    this.description = (seen & 0x40) == 0 ? null : description;
    this.releaseInfo = (seen & 0x80) == 0 ? null : releaseInfo;
    this.imdbRating = (seen & 0x100) == 0 ? null : imdbRating;
    this.genres = (seen & 0x200) == 0 ? null : genres;
    this.runtime = (seen & 0x400) == 0 ? null : runtime;
    // videos is the only field whose default is not null. serialize omits a value equal to
    // EmptyList.INSTANCE, and decoding restores it here.
    this.videos = (seen & 0x800) == 0 ? EmptyList.INSTANCE : videos;
  }

  /**
   * Direct constructor: stores every argument as given, with no mask and no required-field check,
   * so callers supply any defaults themselves.
   */
  public Meta(
      final String id,
      final String type,
      final String name,
      final String poster,
      final String background,
      final String logo,
      final String description,
      final String releaseInfo,
      final String imdbRating,
      final List<String> genres,
      final String runtime,
      final List videos
  ) {
    this.id = id;
    this.type = type;
    this.name = name;
    this.poster = poster;
    this.background = background;
    this.logo = logo;
    this.description = description;
    this.releaseInfo = releaseInfo;
    this.imdbRating = imdbRating;
    this.genres = genres;
    this.runtime = runtime;
    this.videos = videos;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof Meta)) return false;

    final Meta m = (Meta) o;

    // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so optional fields
    // compare correctly when absent on either side.
    return Intrinsics.areEqual(id, m.id)
        && Intrinsics.areEqual(type, m.type)
        && Intrinsics.areEqual(name, m.name)
        && Intrinsics.areEqual(poster, m.poster)
        && Intrinsics.areEqual(background, m.background)
        && Intrinsics.areEqual(logo, m.logo)
        && Intrinsics.areEqual(description, m.description)
        && Intrinsics.areEqual(releaseInfo, m.releaseInfo)
        && Intrinsics.areEqual(imdbRating, m.imdbRating)
        && Intrinsics.areEqual(genres, m.genres)
        && Intrinsics.areEqual(runtime, m.runtime)
        && Intrinsics.areEqual(videos, m.videos);
  }

  @Override
  public int hashCode() {
    // The three required strings are folded in through DataClassOutlines.hashString. Each optional
    // field after them adds its hash, or 0 when null, and then the running total is multiplied by
    // 31.
    int result = DataClassOutlines.hashString(DataClassOutlines.hashString(id.hashCode() * 31, 31, type), 31, name);
    result = (result + (poster == null ? 0 : poster.hashCode())) * 31;
    result = (result + (background == null ? 0 : background.hashCode())) * 31;
    result = (result + (logo == null ? 0 : logo.hashCode())) * 31;
    result = (result + (description == null ? 0 : description.hashCode())) * 31;
    result = (result + (releaseInfo == null ? 0 : releaseInfo.hashCode())) * 31;
    result = (result + (imdbRating == null ? 0 : imdbRating.hashCode())) * 31;
    result = (result + (genres == null ? 0 : genres.hashCode())) * 31;
    result = (result + (runtime == null ? 0 : runtime.hashCode())) * 31;
    // videos is added last, with no further multiply and no null check; decoding sets it to
    // EmptyList.INSTANCE when it is absent.
    return videos.hashCode() + result;
  }

  @Override
  public String toString() {
    return "Meta(id=" + id + ", type=" + type + ", name=" + name
        + ", poster=" + poster + ", background=" + background + ", logo=" + logo
        + ", description=" + description + ", releaseInfo=" + releaseInfo + ", imdbRating=" + imdbRating
        + ", genres=" + genres + ", runtime=" + runtime + ", videos=" + videos + ")";
  }

  // COMPANION

  public static final Meta.Companion Companion = new Meta.Companion();

  public static final class Companion {

    /**
     * Returns the shared $serializer singleton, which is what a format's encode or decode call
     * needs for this class.
     */
    public KSerializer serializer() {
      return $serializer.INSTANCE;
    }
  }

  // SERIALIZER

  public static final Lazy[] serializers;

  //@formatter:off
  static {
    // PUBLICATION lets several threads run an initializer at once but keeps only the first value
    // produced. Each serializer is therefore built on its first use in childSerializers,
    // deserialize or serialize.
    final var mode = LazyThreadSafetyMode.PUBLICATION;
    // Indexed by element index. Only genres (9) and videos (11) take a serializer object from
    // here; the null slots belong to string elements that use StringSerializer directly.
    serializers = new Lazy[] {
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        LazyKt.lazy(mode, new MetaSerializers((byte) 28)),
        null,
        LazyKt.lazy(mode, new MetaSerializers((byte) 29))
    };
  }
  //@formatter:on

  @SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
  public static final class $serializer implements GeneratedSerializer {

    public static final Meta.$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
      // INSTANCE is assigned before the descriptor is built because the descriptor constructor
      // takes the serializer as an argument.
      INSTANCE = new Meta.$serializer();

      // 12 is the element count. Each addElement call takes the next index, and true marks an
      // element that may be missing on decode. Reordering these calls would shift the indices that
      // the bit masks and the numbered branches below depend on.
      PluginGeneratedSerialDescriptor g = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.Meta", INSTANCE, 12);
      g.addElement("id", false);
      g.addElement("type", false);
      g.addElement("name", false);
      g.addElement("poster", true);
      g.addElement("background", true);
      g.addElement("logo", true);
      g.addElement("description", true);
      g.addElement("releaseInfo", true);
      g.addElement("imdbRating", true);
      g.addElement("genres", true);
      g.addElement("runtime", true);
      g.addElement("videos", true);
      descriptor = g;
    }

    private $serializer() {
    }

    @Override
    public KSerializer[] childSerializers() {
      // The array order must match the descriptor's element order. Calling getValue here forces
      // the lazy serializers to be created.
      return new KSerializer[] {
          StringSerializer.INSTANCE,
          StringSerializer.INSTANCE,
          StringSerializer.INSTANCE,
          BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
          BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
          BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
          BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
          BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
          BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
          BuiltinSerializersKt.getNullable((KSerializer) serializers[9].getValue()),
          BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
          (KSerializer) serializers[11].getValue()
      };
    }

    @Override
    public Meta deserialize(final Decoder d) {
      final SerialDescriptor desc = this.getDescriptor();
      final CompositeDecoder dec = d.beginStructure(desc);
      String id = null;
      String type = null;
      String name = null;
      String poster = null;
      String background = null;
      String logo = null;
      String description = null;
      String releaseInfo = null;
      String imdbRating = null;
      List<String> genres = null;
      String runtime = null;
      List videos = null;

      // Reading element i sets bit 1 << i, which lets the constructor tell an absent field from
      // one explicitly decoded as null.
      int bitField = 0;
      boolean reading = true;
      //noinspection ConstantConditions,LoopConditionNotCheckedOnFirstIteration,IfCanBeSwitch
      while (reading) {
        // Formats may yield elements in any order and may skip some; -1 marks the end of the
        // structure.
        final int elem = dec.decodeElementIndex(desc);
        if (elem == -1) reading = false;
        else if (elem == 0) {
          id = dec.decodeStringElement(desc, 0);
          bitField |= 0x0001;
        } else if (elem == 1) {
          type = dec.decodeStringElement(desc, 1);
          bitField |= 0x0002;
        } else if (elem == 2) {
          name = dec.decodeStringElement(desc, 2);
          bitField |= 0x0004;
        } else if (elem == 3) {
          // The current value is passed as the previous value, so if the key appears twice, the
          // later read is the one kept.
          poster = ((String) dec.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, poster));
          bitField |= 0x0008;
        } else if (elem == 4) {
          background = ((String) dec.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, background));
          bitField |= 0x0010;
        } else if (elem == 5) {
          logo = ((String) dec.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, logo));
          bitField |= 0x0020;
        } else if (elem == 6) {
          description = ((String) dec.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, description));
          bitField |= 0x0040;
        } else if (elem == 7) {
          releaseInfo = ((String) dec.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, releaseInfo));
          bitField |= 0x0080;
        } else if (elem == 8) {
          imdbRating = ((String) dec.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, imdbRating));
          bitField |= 0x0100;
        } else if (elem == 9) {
          genres = ((List<String>) dec.decodeNullableSerializableElement(desc, 9, (KSerializer) serializers[9].getValue(), genres));
          bitField |= 0x0200;
        } else if (elem == 10) {
          runtime = ((String) dec.decodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, runtime));
          bitField |= 0x0400;
        } else if (elem == 11) {
          // videos goes through the non-nullable decode path, unlike the optional strings and
          // genres.
          videos = ((List) dec.decodeSerializableElement(desc, 11, (KSerializer) serializers[11].getValue(), videos));
          bitField |= 0x0800;
        } else {
          // Any index outside 0 to 11 raises an error rather than being skipped.
          throw new UnknownFieldException(elem);
        }
      }

      // The structure is closed before the constructor validates the mask, so a missing required
      // field is reported only after the whole object has been read.
      dec.endStructure(desc);

      return new Meta(bitField, id, type, name, poster, background, logo, description, releaseInfo, imdbRating, genres, runtime, videos);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    // The required strings are written unconditionally. Each optional element is written only if
    // the format asks for defaults or the value differs from its default, which is null for
    // indices 3 to 10.
    public void serialize(final Encoder enc, final Meta value) {
      final SerialDescriptor desc = this.getDescriptor();
      final CompositeEncoder output = enc.beginStructure(desc);

      final List videos = value.videos;
      final String runtime = value.runtime;
      final List<String> genres = value.genres;
      final String imdbRating = value.imdbRating;
      final String releaseInfo = value.releaseInfo;
      final String description = value.description;
      final String logo = value.logo;
      final String background = value.background;
      final String poster = value.poster;
      output.encodeStringElement(desc, 0, value.id);
      output.encodeStringElement(desc, 1, value.type);
      output.encodeStringElement(desc, 2, value.name);
      if (output.shouldEncodeElementDefault(desc, 3) || poster != null)
        output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, poster);

      if (output.shouldEncodeElementDefault(desc, 4) || background != null)
        output.encodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, background);

      if (output.shouldEncodeElementDefault(desc, 5) || logo != null)
        output.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, logo);

      if (output.shouldEncodeElementDefault(desc, 6) || description != null)
        output.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, description);

      if (output.shouldEncodeElementDefault(desc, 7) || releaseInfo != null)
        output.encodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, releaseInfo);

      if (output.shouldEncodeElementDefault(desc, 8) || imdbRating != null)
        output.encodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, imdbRating);

      if (output.shouldEncodeElementDefault(desc, 9) || genres != null)
        output.encodeNullableSerializableElement(desc, 9, (KSerializer) serializers[9].getValue(), genres);

      if (output.shouldEncodeElementDefault(desc, 10) || runtime != null)
        output.encodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, runtime);

      // A list equal to the decoding default is omitted, so a round trip still ends with
      // EmptyList.INSTANCE.
      if (output.shouldEncodeElementDefault(desc, 11) || !Intrinsics.areEqual(videos, EmptyList.INSTANCE))
        output.encodeSerializableElement(desc, 11, (KSerializer) serializers[11].getValue(), videos);

      // Closes the structure opened by beginStructure above; the two calls must stay paired.
      output.endStructure(desc);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      // Meta has no type parameters, so the shared empty array is returned.
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(final Encoder enc, final Object value) {
      // Untyped entry point required by the serializer interface; a value that is not a Meta makes
      // the cast throw ClassCastException.
      serialize(enc, (Meta) value);
    }
  }

}
