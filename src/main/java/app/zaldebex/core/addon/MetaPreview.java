/*
 * Holds a record with the first ten fields of Meta, in the same order but without runtime and
 * videos, and converts it to and from kotlinx.serialization formats. $serializer.deserialize
 * collects elements in any order and marks each one read in a bit mask. It passes that mask to the
 * constructor, which throws when id, type or name is missing and sets every other absent field to
 * null. serialize writes the three required strings, and writes optional fields only when they are
 * non-null or when the format asks for defaults. The descriptor fixes the element indices, which
 * select both the mask bits and the slot in the static serializers array.
 */
package app.zaldebex.core.addon;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.Lazy;
import unnamed.MetaPreviewSerializers;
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
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.DataClassOutlines;

/**
 * Unlike Meta, every optional field here, genres included, defaults to null, and the only
 * constructor takes a mask.
 */
public final class MetaPreview {

  public final String id;

  public final String type;

  public final String name;

  public final String poster;

  public final String background;

  public final String logo;

  public final String description;

  public final String releaseInfo;

  public final String imdbRating;

  /**
   * Element 9, bit 0x200; it is the one field with its own serializer object, held lazily in
   * serializers[9].
   */
  public final List<String> genres;

  /**
   * Used by the generated serializer; each bit of {@code seen} marks a decoded field.
   * Missing optional fields become null.
   */
  public MetaPreview(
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
      final List<String> genres
  ) {
    // id, type and name are required
    if (7 != (seen & 7)) {
      // Example: seen = 0b011 (id and type read, name missing) gives seen & 7 = 3, so the call
      // throws a MissingFieldException. The throw null after it only marks the branch as ending,
      // so the final fields need no assignment on this path.
      PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
      throw null;
    }
    this.id = id;
    this.type = type;
    this.name = name;
    // Bit positions follow element indices: description is index 6, so its bit is 1 << 6 = 0x40. A
    // field whose bit is clear is null even if a non-null value was passed in.
    this.poster = (seen & 0x8) == 0 ? null : poster;
    this.background = (seen & 0x10) == 0 ? null : background;
    this.logo = (seen & 0x20) == 0 ? null : logo;
    this.description = (seen & 0x40) == 0 ? null : description;
    this.releaseInfo = (seen & 0x80) == 0 ? null : releaseInfo;
    this.imdbRating = (seen & 0x100) == 0 ? null : imdbRating;
    this.genres = (seen & 0x200) == 0 ? null : genres;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof MetaPreview)) return false;

    final MetaPreview m = (MetaPreview) o;

    // Intrinsics.areEqual is null-tolerant, so two instances that both lack an optional field
    // compare equal on it.
    return Intrinsics.areEqual(id, m.id)
        && Intrinsics.areEqual(type, m.type)
        && Intrinsics.areEqual(name, m.name)
        && Intrinsics.areEqual(poster, m.poster)
        && Intrinsics.areEqual(background, m.background)
        && Intrinsics.areEqual(logo, m.logo)
        && Intrinsics.areEqual(description, m.description)
        && Intrinsics.areEqual(releaseInfo, m.releaseInfo)
        && Intrinsics.areEqual(imdbRating, m.imdbRating)
        && Intrinsics.areEqual(genres, m.genres);
  }

  @Override
  public int hashCode() {
    // The required strings are folded in through DataClassOutlines.hashString. Each optional field
    // then adds its hash, or 0 when null, and is multiplied by 31, giving equal hashes for
    // instances that are equal by equals.
    int result = DataClassOutlines.hashString(DataClassOutlines.hashString(id.hashCode() * 31, 31, type), 31, name);
    result = (result + (poster == null ? 0 : poster.hashCode())) * 31;
    result = (result + (background == null ? 0 : background.hashCode())) * 31;
    result = (result + (logo == null ? 0 : logo.hashCode())) * 31;
    result = (result + (description == null ? 0 : description.hashCode())) * 31;
    result = (result + (releaseInfo == null ? 0 : releaseInfo.hashCode())) * 31;
    result = (result + (imdbRating == null ? 0 : imdbRating.hashCode())) * 31;
    // genres is added last with no final multiply and contributes 0 when null.
    return result + (genres != null ? genres.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "MetaPreview(id=" + id + ", type=" + type + ", name=" + name
        + ", poster=" + poster + ", background=" + background + ", logo=" + logo
        + ", description=" + description + ", releaseInfo=" + releaseInfo + ", imdbRating=" + imdbRating
        + ", genres=" + genres + ")";
  }

  // COMPANION

  public static final MetaPreview.Companion Companion = new MetaPreview.Companion();

  public static final class Companion {
    public KSerializer serializer() {
      // Returns the single $serializer instance, which formats use to encode and decode this
      // class.
      return $serializer.INSTANCE;
    }
  }

  // SERIALIZER

  public static final Lazy[] serializers;

  //@formatter:off
  static {
    // Ten slots, one per element. Only index 9 holds a lazy serializer; with PUBLICATION,
    // concurrent first uses may each build one, but all of them see the first value published.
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
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MetaPreviewSerializers((byte) 0))
    };
  }
  //@formatter:on

  @SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
  public static final class $serializer implements GeneratedSerializer {

    public static final MetaPreview.$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
      // The singleton exists before the descriptor is built because the descriptor constructor
      // receives it.
      INSTANCE = new MetaPreview.$serializer();

      // 10 is the element count, matching the ten addElement calls. true marks elements allowed to
      // be absent when decoding, and call order sets each element's index.
      PluginGeneratedSerialDescriptor g = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.MetaPreview", INSTANCE, 10);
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
      descriptor = g;
    }

    private $serializer() {
    }

    @Override
    public KSerializer[] childSerializers() {
      // The order must match the descriptor. Optional elements are wrapped as nullable so a format
      // can carry an explicit null for them.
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
          BuiltinSerializersKt.getNullable((KSerializer) serializers[9].getValue())
      };
    }

    @Override
    public MetaPreview deserialize(final Decoder d) {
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

      // Reading element i sets bit 1 << i, so the constructor can tell which optional fields were
      // present.
      int bitField = 0;
      boolean reading = true;
      //noinspection ConstantConditions,LoopConditionNotCheckedOnFirstIteration,IfCanBeSwitch
      while (reading) {
        // Elements may arrive in any order, or not at all; -1 ends the loop.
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
          // The current value is passed as the previous one, so a repeated key leaves the later
          // string in place.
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
        } else {
          // Indices outside 0 to 9 raise an error instead of being ignored.
          throw new UnknownFieldException(elem);
        }
      }

      dec.endStructure(desc);

      // The constructor, not this loop, decides whether a missing required field is an error.
      return new MetaPreview(bitField, id, type, name, poster, background, logo, description, releaseInfo, imdbRating, genres);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    // Required strings are always written; each optional one is written when it is non-null or
    // when the format asks for defaults.
    public void serialize(final Encoder enc, final MetaPreview value) {
      final SerialDescriptor desc = this.getDescriptor();
      final CompositeEncoder output = enc.beginStructure(desc);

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

      // Because a null genres is skipped unless defaults are requested, both an explicit null and
      // an absent list come back as null after a round trip.
      if (output.shouldEncodeElementDefault(desc, 9) || genres != null)
        output.encodeNullableSerializableElement(desc, 9, (KSerializer) serializers[9].getValue(), genres);

      // Pairs with beginStructure above; the structure must be closed after the last element is
      // written.
      output.endStructure(desc);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      // The class has no type parameters, so the shared empty serializer array is returned.
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(final Encoder enc, final Object value) {
      // Untyped entry point required by the serializer interface; any value that is not a
      // MetaPreview fails the cast with ClassCastException.
      serialize(enc, (MetaPreview) value);
    }
  }

}
