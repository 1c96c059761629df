package unnamed;

import android.content.res.AssetFileDescriptor;
import okio.ForwardingSource;
import okio.Source;

import java.util.List;
import java.util.concurrent.Callable;

/*
 * Stand-ins for the coil and okhttp internals without a public counterpart that DecoderFetcher
 * and RemoteMedia name, and for the okhttp and okio types that MediaHelpersKt and TimeFactory
 * still name under other words. No job reaches them: each holds just the members its callers
 * use, and bodies that throw.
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

/** Stands in for okhttp's hex digit parse (Util.parseHexDigit), as MediaHelpersKt calls it. */
final class HexCodec {
    private HexCodec() {
    }

    static int digitValue(char c) {
        throw new UnsupportedOperationException("stand-in");
    }
}

/** Stands in for okhttp's MediaType, as TimeFactory.parse returns it. */
final class MediaUri {
    private MediaUri() {
    }
}

/** Stands in for okio's Buffer, with the members MediaHelpersKt calls. */
final class ByteStringBuilder {

    void writeRange(int start, int end, String string) {
        throw new UnsupportedOperationException("stand-in");
    }

    void writeString(String string) {
        throw new UnsupportedOperationException("stand-in");
    }

    void writeByte(int value) {
        throw new UnsupportedOperationException("stand-in");
    }

    void writeCodePoint(int codePoint) {
        throw new UnsupportedOperationException("stand-in");
    }

    boolean exhausted() {
        throw new UnsupportedOperationException("stand-in");
    }

    byte readByte() {
        throw new UnsupportedOperationException("stand-in");
    }

    String readString() {
        throw new UnsupportedOperationException("stand-in");
    }
}
