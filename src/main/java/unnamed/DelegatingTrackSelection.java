package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;

import java.util.List;

/**
 * Wraps a TrackSelection but reads formats from its own TrackGroup, while all selection state and
 * callbacks go to the delegate. Because indexes come from the delegate, trackGroups must line up
 * with the delegate's group.
 */
public final class DelegatingTrackSelection implements TrackSelection {
    public final TrackSelection delegate;
    public final TrackGroup trackGroups;

    public DelegatingTrackSelection(TrackSelection trackSelection, TrackGroup trackGroup) {
        this.delegate = trackSelection;
        this.trackGroups = trackGroup;
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return this.trackGroups;
    }

    @Override
    public final int indexOf(Format format) {
        // Finds the format in this group, then maps that group index to a selection index through
        // the delegate.
        return this.delegate.toSelectionIndex(this.trackGroups.indexOf(format));
    }

    @Override
    public final Format getFormat(int i) {
        // Maps the selection index to a group index through the delegate, then reads the format
        // from this group.
        return this.trackGroups.getFormat(this.delegate.getIndexInTrackGroup(i));
    }

    @Override
    public final int getIndexInTrackGroup(int i) {
        return this.delegate.getIndexInTrackGroup(i);
    }

    @Override
    public final Format getSelectedFormat() {
        return this.trackGroups.getFormat(this.delegate.getSelectedIndexInTrackGroup());
    }

    @Override
    public final int getSelectedIndex() {
        return this.delegate.getSelectedIndex();
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return this.delegate.getSelectedIndexInTrackGroup();
    }

    @Override
    public final Object getSelectionData() {
        return this.delegate.getSelectionData();
    }

    @Override
    public final int getSelectionReason() {
        return this.delegate.getSelectionReason();
    }

    @Override
    public final void enable() {
        this.delegate.enable();
    }

    @Override
    public final void disable() {
        this.delegate.disable();
    }

    @Override
    public final void onPlaybackStarted() {
        this.delegate.onPlaybackStarted();
    }

    @Override
    public final void onPlaybackStopped() {
        this.delegate.onPlaybackStopped();
    }

    @Override
    public final void onPlaybackEnded() {
        this.delegate.onPlaybackEnded();
    }

    @Override
    public final void onPlaybackActive(boolean z) {
        this.delegate.onPlaybackActive(z);
    }

    @Override
    public final void onPlaybackSpeed(float f) {
        this.delegate.onPlaybackSpeed(f);
    }

    @Override
    public final int toSelectionIndex(int i) {
        return this.delegate.toSelectionIndex(i);
    }

    @Override
    public final void updateSelectedTrack(long j, long j2, long j3, List list, MediaChunkIterator[] mediaChunkIteratorArr) {
        this.delegate.updateSelectedTrack(j, j2, j3, list, mediaChunkIteratorArr);
    }

    @Override
    public final boolean blacklist(int i, long j) {
        return this.delegate.blacklist(i, j);
    }

    @Override
    public final boolean isBlacklisted(int i, long j) {
        return this.delegate.isBlacklisted(i, j);
    }

    @Override
    public final int evaluateQueueSize(long j, List list) {
        return this.delegate.evaluateQueueSize(j, list);
    }

    @Override
    public final boolean shouldCancelChunkLoad(long j, Chunk chunk, List list) {
        return this.delegate.shouldCancelChunkLoad(j, chunk, list);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal only when both their delegates and their track groups are equal.
        if (!equalsDelegate(obj) || !(obj instanceof DelegatingTrackSelection)) {
            return false;
        }
        return this.trackGroups.equals(((DelegatingTrackSelection) obj).trackGroups);
    }

    @Override
    public final int hashCode() {
        // The hash matches equals by combining both fields as delegate hash * 31 + group hash.
        int hashCode = this.delegate.hashCode() * 31;
        return this.trackGroups.hashCode() + hashCode;
    }

    /**
     * Returns true at once for the same instance. Otherwise the other object must be a
     * DelegatingTrackSelection with an equal delegate.
     */
    public final boolean equalsDelegate(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DelegatingTrackSelection)) {
            return false;
        }
        if (!this.delegate.equals(((DelegatingTrackSelection) obj).delegate)) {
            z = false;
        }
        return z;
    }
}
