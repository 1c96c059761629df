/*
 * Picks an ImageDecoder.Source for a fetched image and wraps it in a StaticImageDecoder, but only
 * when the requested bitmap config is ARGB_8888 or HARDWARE. The source is chosen in a fixed order
 * of preference: a path on the system file system, then asset, content (API 29 and up),
 * same-package resource and byte-buffer metadata. The decoder also gets the fetch's original
 * ImageSource, the options and the factory's semaphore. Any other config or metadata kind gives a
 * null decoder.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import coil3.ImageLoader;
import coil3.decode.AssetMetadata;
import coil3.decode.ByteBufferMetadata;
import coil3.decode.ContentMetadata;
import coil3.decode.Decoder;
import coil3.decode.ImageSource;
import coil3.decode.ImageSource.Metadata;
import coil3.decode.ResourceMetadata;
import coil3.decode.StaticImageDecoder;
import coil3.fetch.SourceFetchResult;
import coil3.request.ImageRequests_androidKt;
import coil3.request.Options;
import kotlinx.coroutines.sync.Semaphore;
import okio.FileSystem;
import okio.Path;

/**
 * Builds a StaticImageDecoder backed by ImageDecoder, or returns null when no ImageDecoder source can
 * be made for the request. Callers must handle the null result.
 */
public final class DecoderFetcher implements Decoder.Factory {
    /**
     * Handed to every StaticImageDecoder this factory creates, so all of them share the same
     * permits.
     */
    public final Semaphore parallelismLock;

    public DecoderFetcher(Semaphore parallelismLock) {
        this.parallelismLock = parallelismLock;
    }

    @Override
    public final Decoder create(SourceFetchResult result, Options options, ImageLoader imageLoader) {
        ImageDecoder.Source source;
        Bitmap.Config config = ImageRequests_androidKt.getBitmapConfig(options);
        Context context = options.getContext();
        // Any other config, for example RGB_565, skips the source lookup entirely and reaches the
        // final null return.
        if (config == Bitmap.Config.ARGB_8888 || config == Bitmap.Config.HARDWARE) {
            ImageSource imageSource = result.getSource();
            Path path;
            // Path.toFile gives a java.io.File, which only opens on the real disk. Paths on any
            // other okio FileSystem therefore fall through to the metadata checks.
            if (imageSource.getFileSystem() == FileSystem.SYSTEM && (path = imageSource.fileOrNull()) != null) {
                source = ImageDecoder.createSource(path.toFile());
            } else {
                Metadata metadata = imageSource.getMetadata();
                if (metadata instanceof AssetMetadata) {
                    source = ImageDecoder.createSource(context.getAssets(), ((AssetMetadata) metadata).getFilePath());
                } else if (metadata instanceof ContentMetadata && Build.VERSION.SDK_INT >= 29) {
                    try {
                        AssetFileDescriptor assetFileDescriptor = ((ContentMetadata) metadata).getAssetFileDescriptor();
                        // Rewind the descriptor to the start of the asset before handing it to the decoder.
                        Os.lseek(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), OsConstants.SEEK_SET);
                        source = ImageDecoder.createSource(new AssetFileDescriptorCallable(assetFileDescriptor));
                    } catch (ErrnoException e) {
                        // A failed lseek yields no decoder for this request instead of propagating
                        // the error.
                        source = null;
                    }
                } else {
                    ResourceMetadata resourceMetadata;
                    // context.getResources() only holds this app's resources, so a resource id
                    // from another package is not looked up here and ends as a null source.
                    if (metadata instanceof ResourceMetadata
                            && (resourceMetadata = (ResourceMetadata) metadata).getPackageName().equals(context.getPackageName())) {
                        source = ImageDecoder.createSource(context.getResources(), resourceMetadata.getResId());
                    } else if (metadata instanceof ByteBufferMetadata) {
                        source = ImageDecoder.createSource(((ByteBufferMetadata) metadata).getByteBuffer());
                    } else {
                        source = null;
                    }
                }
            }
            if (source != null) {
                // The fetch's ImageSource is passed along with the ImageDecoder source, together
                // with the options and the shared semaphore.
                return new StaticImageDecoder(source, result.getSource(), options, this.parallelismLock);
            }
        }
        // Reached both for unsupported configs and when no source could be built.
        return null;
    }
}
