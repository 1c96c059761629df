package unnamed;

import android.content.res.AssetFileDescriptor;
import okio.ForwardingSource;
import okio.Source;

import java.util.List;
import java.util.concurrent.Callable;

/*
 * Stand-ins for the coil and okhttp internals without a public counterpart that DecoderFetcher
 * and RemoteMedia name. No job reaches them: each holds just the members its callers use,
 * and bodies that throw.
 */

// DecoderFetcher (coil's StaticImageDecoder.Factory)

/** Stands in for the lambda in which coil hands ImageDecoder.createSource the descriptor. */
final class AssetFileDescriptorCallable implements Callable<AssetFileDescriptor> {
    final AssetFileDescriptor descriptor;

    AssetFileDescriptorCallable(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public AssetFileDescriptor call() {
        return descriptor;
    }
}

// RemoteMedia (okhttp's cached response body)

/** Stands in for okhttp's DiskLruCache.Snapshot: the sources of its entry's files. */
final class CacheSnapshot {
    List sources;
}

/** Stands in for the ForwardingSource that okhttp's cache wraps a body's entry source in. */
final class SnapshotSource extends ForwardingSource {
    SnapshotSource(Source entrySource, RemoteMedia body) {
        super(entrySource);
    }
}
