/*
 * Adapts a TrackSelection to another TrackGroup. Every index, selection decision and playback
 * callback is forwarded unchanged to the delegate, while returned Format objects come from the
 * wrapper's own group. Format lookups turn a selection index into a group index through the
 * delegate and then read that slot of trackGroup; indexOf(Format) runs the other way.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;

import java.util.List;

/**
 * Wraps a TrackSelection but reads formats from its own TrackGroup, while all selection state and
 * callbacks go to the delegate. Because indexes come from the delegate, trackGroup must line up
 * with the delegate's group.
 */
public final class DelegatingTrackSelection implements TrackSelection {
    public final TrackSelection delegate;
    public final TrackGroup trackGroup;

    public DelegatingTrackSelection(TrackSelection trackSelection, TrackGroup trackGroup) {
        this.delegate = trackSelection;
        this.trackGroup = trackGroup;
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final int indexOf(Format format) {
        // Finds the format's position in trackGroup first, then lets the delegate map that group
        // index to a selection index. TrackGroup.indexOf gives C.INDEX_UNSET for a format not in
        // the group, and that value is passed on as is.
        return this.delegate.indexOf(this.trackGroup.indexOf(format));
    }

    @Override
    public final Format getFormat(int index) {
        // Example: if the delegate maps selection index 1 to group index 3, this returns
        // trackGroup.getFormat(3), so trackGroup needs a track at every group index the delegate
        // uses.
        return this.trackGroup.getFormat(this.delegate.getIndexInTrackGroup(index));
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return this.delegate.getIndexInTrackGroup(index);
    }

    @Override
    public final Format getSelectedFormat() {
        // Follows whatever the delegate currently selects; the wrapper keeps no selection state of
        // its own.
        return this.trackGroup.getFormat(this.delegate.getSelectedIndexInTrackGroup());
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

    /**
     * Lifecycle and playback callbacks reach only the delegate, because the wrapper holds nothing
     * besides trackGroup that they could update.
     */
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
    public final void onPlaybackActive(boolean active) {
        this.delegate.onPlaybackActive(active);
    }

    @Override
    public final void onPlaybackSpeed(float playbackSpeed) {
        this.delegate.onPlaybackSpeed(playbackSpeed);
    }

    @Override
    public final int indexOf(int indexInTrackGroup) {
        return this.delegate.indexOf(indexInTrackGroup);
    }

    @Override
    public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] mediaChunkIterators) {
        this.delegate.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);
    }

    @Override
    public final boolean excludeTrack(int index, long exclusionDurationMs) {
        return this.delegate.excludeTrack(index, exclusionDurationMs);
    }

    @Override
    public final boolean isTrackExcluded(int index, long nowMs) {
        return this.delegate.isTrackExcluded(index, nowMs);
    }

    @Override
    public final int evaluateQueueSize(long playbackPositionUs, List queue) {
        return this.delegate.evaluateQueueSize(playbackPositionUs, queue);
    }

    @Override
    public final boolean shouldCancelChunkLoad(long playbackPositionUs, Chunk loadingChunk, List queue) {
        return this.delegate.shouldCancelChunkLoad(playbackPositionUs, loadingChunk, queue);
    }

    @Override
    public final boolean equals(Object other) {
        // equalsDelegate already returns false for other types, so the instanceof check here only
        // guards the cast. Two wrappers are equal only when both their delegates and their groups
        // are equal.
        if (!equalsDelegate(other) || !(other instanceof DelegatingTrackSelection)) {
            return false;
        }
        return this.trackGroup.equals(((DelegatingTrackSelection) other).trackGroup);
    }

    @Override
    public final int hashCode() {
        // Hashes as 31 * delegate + group, matching the two fields equals compares; e.g. hashes 2
        // and 5 give 67.
        int hashCode = this.delegate.hashCode() * 31;
        return this.trackGroup.hashCode() + hashCode;
    }

    public final boolean equalsDelegate(Object other) {
        boolean equal = true;
        // Identity returns true at once; otherwise the other object must be a
        // DelegatingTrackSelection whose delegate is equal, with trackGroup ignored here.
        if (this == other) {
            return true;
        }
        if (!(other instanceof DelegatingTrackSelection)) {
            return false;
        }
        if (!this.delegate.equals(((DelegatingTrackSelection) other).delegate)) {
            equal = false;
        }
        return equal;
    }
}
