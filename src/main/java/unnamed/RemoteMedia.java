/*
 * Exposes a cached response body through okhttp's ResponseBody, reading bytes from a CacheSnapshot
 * source. The stored content-type and length strings are parsed again on each call.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/** Copy of okhttp's Cache.CacheResponseBody: a cached response's body, read from the snapshot's body source. */
public final class RemoteMedia extends ResponseBody {
    public final CacheSnapshot snapshot;
    public final String contentType;
    public final String contentLength;
    public final BufferedSource bodySource;

    /**
     * The body source is built from the snapshot's source at index 1.
     */
    public RemoteMedia(CacheSnapshot snapshot, String contentType, String contentLength) {
        this.snapshot = snapshot;
        this.contentType = contentType;
        this.contentLength = contentLength;
        Source entrySource = (Source) snapshot.sources.get(1);
        // SnapshotSource receives this body along with the raw source, and one buffer is built so
        // every source() call returns the same stream.
        SnapshotSource snapshotSource = new SnapshotSource(entrySource, this);
        this.bodySource = Okio.buffer(snapshotSource);
    }

    @Override
    public final long contentLength() {
        String text = this.contentLength;
        // A missing or non-numeric length, e.g. "abc", gives -1, which ResponseBody treats as
        // unknown.
        long length = -1;
        if (text != null) {
            try {
                length = Long.parseLong(text);
            } catch (NumberFormatException unused) {
            }
        }
        return length;
    }

    @Override
    public final MediaType contentType() {
        String text = this.contentType;
        if (text != null) {
            try {
                // An unparsable type string gives null instead of throwing.
                return MediaType.get(text);
            } catch (IllegalArgumentException unused) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final BufferedSource source() {
        return this.bodySource;
    }
}
