/*
 * Contract for a frame-based parser: it reads headers, tags and frames into maps the caller
 * supplies, gets frame start and end callbacks, reports whether more frames remain, seeks and
 * releases.
 */
package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

public interface MetadataParser {
    public void onFrameEnd(FrameContext frame, boolean decoded);

    public void onFrameStart(FrameContext frame);

    boolean hasMoreFrames() throws ProcessingException;

    public void readFrames(HashMap headers, SparseArray frames) throws IOException;

    public void readHeaders(HashMap headers) throws IOException;

    public void readTags(HashMap tags) throws IOException;

    public void release() throws ProcessingException;

    public void seekTo(long position);
}
