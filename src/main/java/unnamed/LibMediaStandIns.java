package unnamed;

import android.os.Handler;
import android.view.Surface;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.extractor.SeekMap;

import java.util.List;

/*
 * Stand-ins for the media3 internals that the copied media3 files name (SimpleDecoder,
 * TimeStretchBuffer, StreamInfo, DelegatingTrackSelection, StreamSource, ForwardingSeekable,
 * StuckPlaybackDetector, RenderTimeHandler, MetadataParser, CacheInitThread, EmptyDelegate,
 * TrackSelectionDefaults). No job reaches those files; where media3 has a public type that fits,
 * they use it. The types here have no public counterpart: each holds just the members those
 * files use, and bodies that throw.
 */
final class MediaStandIns {
    private MediaStandIns() {
    }

    static RuntimeException standIn() {
        return new UnsupportedOperationException("stand-in for a media3 internal");
    }
}

// SimpleDecoder

/** Stands in for the decode thread that media3's SimpleDecoder starts (an anonymous Thread). */
final class DecoderThread extends Thread {
    final SimpleDecoder decoder;

    DecoderThread(SimpleDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = decoder;
    }

    @Override
    public void run() {
        throw MediaStandIns.standIn();
    }
}

// TimeStretchBuffer

/** Stands in for the sample-format half of media3's Sonic, as TimeStretchBuffer implements it. */
interface SampleSink {
    void readInput(int bytesAvailable, java.nio.ByteBuffer byteBuffer);

    void ensureOutputCapacity(int frames);

    boolean previousPeriodBetter();

    void writeOutput(int frames, java.nio.ByteBuffer byteBuffer);

    void interpolate(int sourceFrame, long time, long interval);

    void silence(int start, int length);

    void flush();

    Object getHistory();

    void crossfade(int length, int channels, int historyOffset, int searchOffset, int currentOffset);

    void downsample(int start, int size);

    int findPitchPeriod(int minPeriod, int maxPeriod, int threshold);

    void ensureHistoryCapacity(int frames);

    int getBytesPerSample();

    void ensureInputCapacity(int frames);

    void commitSearch();

    Object getInputBuffer();

    Object getOutputBuffer();

    int findBestOverlap(int minOverlap, int maxOverlap);
}

/** Stands in for the state of media3's Sonic that TimeStretchBuffer reads. */
final class StretchState {
    int bufferFrames;
    int channelCount;
    int inputFrames;
    int outputFrames;
    int historyFrames;
    int previousPeriod;
    int newRatePosition;
    int oldRatePosition;
}

// StreamInfo (an HLS segment)

/**
 * Stands in for HlsMediaPlaylist.SegmentBase of media3's HLS module, which is not on the class
 * path: the fields every segment and part has.
 */
abstract class PlaylistSegmentBase {
    final String url;
    final StreamInfo initializationSegment;
    final long durationUs;
    final int relativeDiscontinuitySequence;
    final long relativeStartTimeUs;
    final DrmInitData drmInitData;
    final String fullSegmentEncryptionKeyUri;
    final String encryptionIV;
    final long byteRangeOffset;
    final long byteRangeLength;
    final boolean hasGapTag;

    PlaylistSegmentBase(String url, StreamInfo initializationSegment, long durationUs, int relativeDiscontinuitySequence,
            long relativeStartTimeUs, DrmInitData drmInitData, String fullSegmentEncryptionKeyUri, String encryptionIV,
            long byteRangeOffset, long byteRangeLength, boolean hasGapTag) {
        this.url = url;
        this.initializationSegment = initializationSegment;
        this.durationUs = durationUs;
        this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
        this.relativeStartTimeUs = relativeStartTimeUs;
        this.drmInitData = drmInitData;
        this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
        this.encryptionIV = encryptionIV;
        this.byteRangeOffset = byteRangeOffset;
        this.byteRangeLength = byteRangeLength;
        this.hasGapTag = hasGapTag;
    }
}

// ForwardingSeekable

/** Stands in for the seek map ForwardingSeekable forwards to: media3's SeekMap plus isExact. */
interface SeekIndex extends SeekMap {
    boolean isExact();
}

// MetadataParser

/** Stands in for the frame a MetadataParser reads. */
interface FrameContext {
}

/** Stands in for the MetadataParser's processing failure. */
class ProcessingException extends Exception {
    ProcessingException(String message) {
        super(message);
    }
}

// CacheInitThread

/** Stands in for media3's SimpleCache: its private initialize and its file index. */
abstract class MediaCache {
    Object store;

    abstract void initialize();
}

// StuckPlaybackDetector

/**
 * Stands in for the ExoPlayer internals the detector reads: period scratch, message handler,
 * player, clock, listeners.
 */
final class PlaybackComponents {
    Object period;
    Object messages;
    Object player;
    Object clock;
    Object events;
}

/** Stands in for ExoPlayer's internal message handler (a HandlerWrapper over a Handler). */
final class MessageHandler {
    Handler handler;

    void removeMessages(int what) {
        throw MediaStandIns.standIn();
    }
}

/** Stands in for ExoPlayerImpl: the Player calls, PlaybackInfo and thread check it reads. */
abstract class ExoPlayerWrapper {
    PlaybackInfo playbackInfo;

    abstract Timeline getCurrentTimeline();

    abstract int getCurrentPeriodIndex();

    abstract int getCurrentAdGroupIndex();

    abstract int getCurrentAdIndexInAdGroup();

    abstract long getCurrentPosition();

    abstract long getDuration();

    abstract boolean isPlaying();

    abstract void verifyApplicationThread();

    /** PlaybackInfo: its playback parameters. */
    static final class PlaybackInfo {
        PlaybackParameters parameters;
    }
}

/** Stands in for ExoPlayer's listener set, posting on its handler. */
final class EventDispatcher {
    Handler target;
}

/** Stands in for the error that ExoPlayer's stuck-playback detection reports. */
final class StallError {
    final int type;
    final int timeoutMs;

    StallError(int type, int timeoutMs) {
        this.type = type;
        this.timeoutMs = timeoutMs;
    }
}

/** Stands in for the listener event posted for that error. */
final class EventTask implements Runnable {
    EventTask(int kind, Object payload, int eventId) {
    }

    @Override
    public void run() {
        throw MediaStandIns.standIn();
    }
}

// RenderTimeHandler

/** Stands in for MediaCodecVideoRenderer: the fields and calls its frame-rendered handler uses. */
abstract class VideoRenderer {
    VideoEventDispatcher eventDispatcher;
    RenderTimeHandler renderTimeHandler;
    CodecAdapter codec;
    boolean pendingOutputEndOfStream;
    VideoSize decodedVideoSize;
    VideoSize reportedVideoSize;
    final DecoderCounters decoderCounters = new DecoderCounters();
    FrameReleaseState frameReleaseState;
    Surface displaySurface;
    boolean reportedFirstFrame;
    ExoPlaybackException pendingException;

    abstract void updateOutputFormatForTime(long presentationTimeUs) throws ExoPlaybackException;

    abstract void onProcessedOutputBuffer(long presentationTimeUs);
}

/** Stands in for VideoRendererEventListener.EventDispatcher, whose handler is private. */
abstract class VideoEventDispatcher {
    Handler handler;

    abstract void onVideoSizeChanged(VideoSize videoSize);
}

/** Stands in for MediaCodecAdapter, as the handler registers itself with it. */
interface CodecAdapter {
    void setOnFrameRenderedListener(RenderTimeHandler listener, Handler handler);
}

/** Stands in for VideoFrameReleaseControl's first-frame state. */
final class FrameReleaseState {
    int firstFrameState;
    Object clock;
    long lastRenderRealtimeUs;
}

/** Stands in for the listener event for the first rendered frame. */
final class FirstFrameRenderedEvent implements Runnable {
    FirstFrameRenderedEvent(VideoEventDispatcher dispatcher, Surface surface, long renderTimeMs) {
    }

    @Override
    public void run() {
        throw MediaStandIns.standIn();
    }
}

// DelegatingTrackSelection, StreamSource

/**
 * Stands in for media3's ExoTrackSelection: its members, but three playback callbacks
 * (onPlaybackStarted, onPlaybackStopped, onPlaybackEnded) and onPlaybackActive where
 * ExoTrackSelection has onDiscontinuity, onRebuffer and onPlayWhenReadyChanged.
 */
interface TrackSelection {
    int length();

    androidx.media3.common.TrackGroup getTrackGroup();

    int indexOf(androidx.media3.common.Format format);

    androidx.media3.common.Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    androidx.media3.common.Format getSelectedFormat();

    int getSelectedIndex();

    int getSelectedIndexInTrackGroup();

    Object getSelectionData();

    int getSelectionReason();

    void enable();

    void disable();

    void onPlaybackStarted();

    void onPlaybackStopped();

    void onPlaybackEnded();

    void onPlaybackActive(boolean active);

    void onPlaybackSpeed(float playbackSpeed);

    int indexOf(int indexInTrackGroup);

    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue,
            androidx.media3.exoplayer.source.chunk.MediaChunkIterator[] mediaChunkIterators);

    boolean excludeTrack(int index, long exclusionDurationMs);

    boolean isTrackExcluded(int index, long nowMs);

    int evaluateQueueSize(long playbackPositionUs, List queue);

    boolean shouldCancelChunkLoad(long playbackPositionUs, androidx.media3.exoplayer.source.chunk.Chunk loadingChunk, List queue);
}

/** Stands in for the memberless base of the EmptyDelegate and TrackSelectionDefaults singletons. */
abstract class SelectionDefaultsBase {
}
