/*
 * Holds a subtitle entry where url is required and id and lang are optional with null defaults. It
 * converts through the nested $serializer singleton that Companion.serializer returns. deserialize
 * records in a bitmask which of the three elements appeared, and the constructor throws a
 * missing-field exception unless url's bit is set. serialize always writes url, and writes id or
 * lang only when non-null or when the format encodes defaults.
 */
package app.zaldebex.core.addon;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DataClassOutlines;

public final class AddonSubtitle {
    public static final Companion Companion = new Companion();

    public final String id;
    public final String url;
    public final String lang;

    /**
     * Mask 2 is bit 1, the url element. For input {"url":"u","lang":"en"}, seen is 6 and passes.
     * For {"id":"a"}, seen is 1, 1 & 2 is 0, and the exception reports url through the descriptor.
     */
    public AddonSubtitle(int seen, String id, String url, String lang) {
        if (2 != (seen & 2)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 2, $serializer.INSTANCE.getDescriptor());
            // The helper always throws, so this is not reached; it only closes the branch.
            throw null;
        }
        if ((seen & 1) == 0) {
            this.id = null;
        } else {
            this.id = id;
        }
        this.url = url;
        if ((seen & 4) == 0) {
            this.lang = null;
            return;
        }
        this.lang = lang;
    }

    @Override
    public final boolean equals(Object p) {
        if (this == p) {
            return true;
        }
        if (!(p instanceof AddonSubtitle)) {
            return false;
        }
        AddonSubtitle subtitle = (AddonSubtitle) p;
        if (!Intrinsics.areEqual(this.id, subtitle.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, subtitle.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lang, subtitle.lang)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // id's hash (0 if null) times 31 is combined with url, then lang's hash or 0 is added,
        // covering the same three fields equals checks.
        int hash = DataClassOutlines.hashString((this.id == null ? 0 : this.id.hashCode()) * 31, 31, this.url);
        return hash + (this.lang == null ? 0 : this.lang.hashCode());
    }

    @Override
    public final String toString() {
        return DataClassOutlines.finishToString(DataClassOutlines.startToString("AddonSubtitle(id=", this.id, ", url=", this.url, ", rawLang="), this.lang, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Index 1, url, is the only element registered as required.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.AddonSubtitle", INSTANCE, 3);
            generated.addElement("id", true);
            generated.addElement("url", false);
            generated.addElement("lang", true);
            descriptor = generated;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Only url gets the plain string serializer, matching its non-null field; id and lang
            // are wrapped nullable.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final AddonSubtitle deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            boolean reading = true;
            String id = null;
            String url = null;
            String lang = null;
            int seen = 0;
            // The nested checks dispatch like a switch: -1 ends the loop, 0, 1 and 2 decode id,
            // url and lang, and anything else throws.
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                throw new UnknownFieldException(index);
                            }
                            lang = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, lang);
                            seen |= 4;
                        } else {
                            url = composite.decodeStringElement(descriptor, 1);
                            seen |= 2;
                        }
                    } else {
                        id = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, id);
                        seen |= 1;
                    }
                } else {
                    reading = false;
                }
            }
            composite.endStructure(descriptor);
            // A missing url is caught here by the constructor, not by the loop.
            return new AddonSubtitle(seen, id, url, lang);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Elements are written in index order 0, 1, 2. url is written unconditionally because it
         * has no default.
         */
        public final void serialize(Encoder encoder, AddonSubtitle addonSubtitle) {
            encoder.getClass();
            addonSubtitle.getClass();
            String id = addonSubtitle.id;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            if (composite.shouldEncodeElementDefault(descriptor, 0) || id != null) {
                composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, id);
            }
            String url = addonSubtitle.url;
            String lang = addonSubtitle.lang;
            composite.encodeStringElement(descriptor, 1, url);
            if (composite.shouldEncodeElementDefault(descriptor, 2) || lang != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, lang);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (AddonSubtitle) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
