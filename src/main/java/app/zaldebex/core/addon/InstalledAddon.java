/*
 * Pairs a manifest URL with its AddonManifest and converts the pair to and from
 * kotlinx.serialization formats. Both elements are required. deserialize reads them in any order
 * and records each in a presence mask, and the mask constructor throws MissingFieldException if
 * either is absent. serialize writes both unconditionally and hands the manifest to
 * AddonManifest.$serializer. A second, two-argument constructor builds instances directly without
 * any mask.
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
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class InstalledAddon {

    public static final Companion Companion = new Companion();

    public final String manifestUrl;
    public final AddonManifest manifest;

    /**
     * The value 3 means both bits are set. For example, seen = 1 (URL only) gives 1 & 3 = 1, so
     * the helper reports the missing manifest element and construction is aborted.
     */
    public InstalledAddon(int seen, String manifestUrl, AddonManifest manifest) {
        if (3 != (seen & 0x00000003)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0x00000003, $serializer.INSTANCE.getDescriptor());
            // Ends this path so the final fields are never left unassigned.
            throw null;
        }
        this.manifestUrl = manifestUrl;
        this.manifest = manifest;
    }

    @Override
    public final int hashCode() {
        // Computes manifestUrl's hash times 31 plus manifest's hash. Both fields are dereferenced
        // directly, so hashCode requires them to be non-null.
        return this.manifest.hashCode() + (this.manifestUrl.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "InstalledAddon(manifestUrl=" + this.manifestUrl + ", manifest=" + this.manifest + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstalledAddon)) {
            return false;
        }
        InstalledAddon installedAddon = (InstalledAddon) other;
        // Compares the URL first, then the manifest through AddonManifest's own equals.
        if (!Intrinsics.areEqual(this.manifestUrl, installedAddon.manifestUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.manifest, installedAddon.manifest)) {
            return false;
        }
        return true;
    }

    /**
     * Sets both fields as given with no presence check, so callers must supply non-null values for
     * hashCode to work.
     */
    public InstalledAddon(String manifestUrl, AddonManifest manifest) {
        this.manifestUrl = manifestUrl;
        this.manifest = manifest;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zaldebex.core.addon.InstalledAddon", serializer, 2);
            // Both elements are registered as required, which matches the mask of 3 the
            // constructor checks.
            pluginGeneratedSerialDescriptor.addElement("manifestUrl", false);
            pluginGeneratedSerialDescriptor.addElement("manifest", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Order matches element indices: 0 for the URL string and 1 for the manifest.
            return new KSerializer[]{StringSerializer.INSTANCE, AddonManifest.$serializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final InstalledAddon deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            String manifestUrl = null;
            boolean decoding = true;
            int seen = 0;
            AddonManifest manifest = null;
            while (decoding) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    decoding = false;
                } else if (index == 0) {
                    // decodeStringElement yields a non-null String.
                    manifestUrl = composite.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    // The manifest is decoded by AddonManifest's serializer, which receives any
                    // earlier value as the previous one.
                    manifest = (AddonManifest) composite.decodeSerializableElement(serialDescriptor, 1, AddonManifest.$serializer.INSTANCE, manifest);
                    seen |= 2;
                } else {
                    // Any index other than 0 or 1 aborts the decode.
                    throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // The mask constructor throws here if either element was missing from the input.
            return new InstalledAddon(seen, manifestUrl, manifest);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (InstalledAddon) obj);
        }

        public final void serialize(Encoder encoder, InstalledAddon value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // Both elements are written every time because neither has a default.
            composite.encodeStringElement(serialDescriptor, 0, value.manifestUrl);
            composite.encodeSerializableElement(serialDescriptor, 1, AddonManifest.$serializer.INSTANCE, value.manifest);
            composite.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // No type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
