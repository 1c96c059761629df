/*
 * Declares the media-period operations a stream source offers on top of SequenceableLoader:
 * preparing with a callback, selecting tracks into sample streams, seeking, discarding buffer and
 * reporting track groups. onSourceReleased defaults to doing nothing.
 */
package unnamed;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;

public interface StreamSource extends SequenceableLoader {

    void prepare(MediaPeriod.Callback callback, long positionUs);

    long getBufferedPositionUs();

    long seekToUs(long positionUs);

    void discardBuffer(long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    void maybeThrowPrepareError();

    default void onSourceReleased() {
    }

    TrackGroupArray getTrackGroups();
}
