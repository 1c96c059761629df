package unnamed;

import androidx.media3.common.DrmInitData;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class StreamInfo extends PlaylistSegmentBase {
    public final String title;
    public final ImmutableList parts;

    public StreamInfo(String uri, StreamInfo initSegment, String title, long duration, int sequence, long startTime,
            DrmInitData drmInfo, String keyUri, String iv, long byteOffset, long byteLength,
            boolean hasGap, List partList) {
        super(uri, initSegment, duration, sequence, startTime, drmInfo, keyUri, iv, byteOffset, byteLength, hasGap);
        this.title = title;
        parts = ImmutableList.copyOf(partList);
    }

    /**
     * Builds a byte-range segment with no init segment, an empty title and zero duration. It also
     * sets sequence -1, start time -9223372036854775807 (the unset-time marker also used by
     * StuckPlaybackDetector), no DRM, no gap and no parts.
     */
    public StreamInfo(String uri, long byteOffset, long byteLength, String keyUri, String iv) {
        this(uri, null, "", 0L, -1, -9223372036854775807L, null, keyUri, iv, byteOffset, byteLength, false, ImmutableList.of());
    }
}
