package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import kotlin.collections.MapsKt;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/*
 * Stand-ins for the coil and okhttp/okio internals that the decompiled files name
 * (DecoderFetcher, CacheKey, RemoteMedia, ReadableSource). No job reaches those files. Where a
 * public call fits, the name forwards to it; the rest are plain stand-ins with just the members
 * those files use, and bodies that throw.
 */
final class ImageStandIns {
    private ImageStandIns() {
    }

    static RuntimeException standIn() {
        return new UnsupportedOperationException("stand-in for a coil or okio internal");
    }
}

// DecoderFetcher (coil's ImageDecoder-backed decoder factory)

/** Decoder.Factory. */
interface DecoderFactory {
    SourceDecoder decode(ImageFetchResult request, DecodeOptions env);
}

/**
 * SourceFetchResult: its image source. (The first commit calls it FetchResult, a name the
 * stream fetch also has.)
 */
final class ImageFetchResult {
    ImageSource source;
}

/** The decoder's parallelism limit. */
interface DecodeGate {
}

/** coil's Options: the context. */
final class DecodeOptions {
    Context context;
}

/** Options.bitmapConfig. */
final class BitmapConfigs {
    private BitmapConfigs() {
    }

    static Bitmap.Config configOf(DecodeOptions options) {
        throw ImageStandIns.standIn();
    }
}

/** coil's ImageSource. */
interface ImageSource {
    Object getFileSystem();

    FilePath pathOrNull();

    SourceMetadata metadata();
}

/** FileSystem.SYSTEM. */
final class StorageSystem {
    static final Object LOCAL = new Object();

    private StorageSystem() {
    }
}

/** okio's Path. */
interface FilePath {
    File toFile();
}

/** ImageSource.Metadata. */
interface SourceMetadata {
}

/** AssetMetadata. */
final class AssetMetadata implements SourceMetadata {
    String fileName;
}

/** ContentMetadata. */
final class ContentMetadata implements SourceMetadata {
    AssetFileDescriptor assetFileDescriptor;
}

/** ResourceMetadata. */
final class ResourceMetadata implements SourceMetadata {
    String packageName;
    int resId;
}

/** ByteBufferMetadata. */
final class BufferMetadata implements SourceMetadata {
    ByteBuffer buffer;
}

/** The descriptor as the Callable that ImageDecoder.createSource takes. */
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

/** ImageDecoderDecoder. */
final class SourceDecoder {
    SourceDecoder(ImageDecoder.Source source, ImageSource imageSource, DecodeOptions options, DecodeGate gate) {
    }
}

// CacheKey

/** Map.toMap(). */
final class MapSnapshots {
    private MapSnapshots() {
    }

    static Map copyOf(Map map) {
        return MapsKt.toMap(map);
    }
}

// RemoteMedia (a cached response body)

/** okhttp's ResponseBody. */
abstract class MediaBase {
    abstract long getSize();

    abstract MediaUri getUri();

    abstract ReadableSource getSource();
}

/** The cache snapshot: its entries. */
final class MediaOwner {
    List items;
}

/** One cache entry file. */
interface EntryRecord {
}

/** The source over one entry. */
final class ContentSource {
    ContentSource(EntryRecord entry, RemoteMedia body) {
    }
}

/** okio's buffered source over a source. */
final class SourceBuffer implements ReadableSource {
    SourceBuffer(ContentSource source) {
    }

    @Override
    public int selectOption(SelectOptions options) {
        throw ImageStandIns.standIn();
    }

    @Override
    public long indexOfByteString(ByteSequence target) {
        throw ImageStandIns.standIn();
    }

    @Override
    public InputStream openInputStream() {
        throw ImageStandIns.standIn();
    }

    @Override
    public ByteStringBuilder peekBuffer() {
        throw ImageStandIns.standIn();
    }

    @Override
    public boolean request(long byteCount) {
        throw ImageStandIns.standIn();
    }

    @Override
    public String readString(Charset charset) {
        throw ImageStandIns.standIn();
    }

    @Override
    public int read(ByteBuffer sink) {
        throw ImageStandIns.standIn();
    }

    @Override
    public boolean isOpen() {
        throw ImageStandIns.standIn();
    }

    @Override
    public void close() {
        throw ImageStandIns.standIn();
    }
}

/** okio's hex digits. */
final class HexCodec {
    static final byte[] BYTES = "0123456789abcdef".getBytes();

    private HexCodec() {
    }

    static int digitValue(char c) {
        throw new UnsupportedOperationException("stand-in");
    }
}

/** okhttp's MediaType; RemoteMedia reads its pattern into an unused local. */
final class MediaUri {
    static final RegexPattern PATTERN = null;

    private MediaUri() {
    }
}

/** okio's Source. */
interface ByteSource {
}

/** okio's Options. */
interface SelectOptions {
}

/** okio's ByteString. */
interface ByteSequence {
}

/** okio's Buffer, as peek returns it. */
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
