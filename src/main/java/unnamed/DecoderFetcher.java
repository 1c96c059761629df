package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

/**
 * Builds a SourceDecoder backed by ImageDecoder, or returns null when no ImageDecoder source can
 * be made for the request. Callers must handle the null result.
 */
public final class DecoderFetcher implements DecoderFactory {
    public final DecodeGate resources;

    public DecoderFetcher(DecodeGate resources) {
        this.resources = resources;
    }

    @Override
    public final SourceDecoder decode(ImageFetchResult request, DecodeOptions env) {
        ImageDecoder.Source source;
        Bitmap.Config config = BitmapConfigs.configOf(env);
        Context context = env.context;
        // Only ARGB_8888 and HARDWARE configs take this path. Any other config returns null.
        if (config == Bitmap.Config.ARGB_8888 || config == Bitmap.Config.HARDWARE) {
            ImageSource data = request.source;
            FilePath path;
            // A local file with a path is opened directly. Everything else is chosen by its
            // metadata type.
            if (data.getFileSystem() == StorageSystem.LOCAL && (path = data.pathOrNull()) != null) {
                source = ImageDecoder.createSource(path.toFile());
            } else {
                SourceMetadata metadata = data.metadata();
                if (metadata instanceof AssetMetadata) {
                    source = ImageDecoder.createSource(context.getAssets(), ((AssetMetadata) metadata).fileName);
                } else if (metadata instanceof ContentMetadata && Build.VERSION.SDK_INT >= 29) {
                    try {
                        AssetFileDescriptor assetFileDescriptor = ((ContentMetadata) metadata).assetFileDescriptor;
                        // Rewind the descriptor to the start of the asset before handing it to the decoder.
                        Os.lseek(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), OsConstants.SEEK_SET);
                        source = ImageDecoder.createSource(new AssetFileDescriptorCallable(assetFileDescriptor));
                    } catch (ErrnoException e) {
                        // A failed seek leaves no source, so decode returns null.
                        source = null;
                    }
                } else {
                    ResourceMetadata resourceMetadata;
                    // Resource ids are decoded only for this app's own package. Ids from any other
                    // package get no source.
                    if (metadata instanceof ResourceMetadata
                            && (resourceMetadata = (ResourceMetadata) metadata).packageName.equals(context.getPackageName())) {
                        source = ImageDecoder.createSource(context.getResources(), resourceMetadata.resId);
                    } else if (metadata instanceof BufferMetadata) {
                        source = ImageDecoder.createSource(((BufferMetadata) metadata).buffer);
                    } else {
                        source = null;
                    }
                }
            }
            if (source != null) {
                return new SourceDecoder(source, request.source, env, this.resources);
            }
        }
        return null;
    }
}
