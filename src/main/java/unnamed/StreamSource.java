package unnamed;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;

public interface StreamSource extends SequenceableLoader {

    void prepare(PrepareCallback prepareCallback, long j);

    long getBufferedPositionUs();

    long getAdjustedSeekPositionUs(long j);

    void discardBuffer(long j);

    long seekToUs(long j, SeekParameters seekParameters);

    long selectTracks(TrackSelection[] trackSelectionArr, boolean[] zArr, SampleStream[] sampleStreamArr, boolean[] zArr2, long j);

    void maybeThrowPrepareError();

    /**
     * The default does nothing, so implementations need not override it.
     */
    default void onSourceReleased() {
    }

    TrackGroupArray getTrackGroups();
}
