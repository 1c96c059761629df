package unnamed;

import android.os.SystemClock;

import java.util.Objects;

/**
 * Watches for playback that stays at or past the item's duration. If the same item stays there for
 * delayMs, a StallError is posted.
 */
public final class RefreshThrottle {
    public final int delayMs;
    public final PlaybackComponents holder;
    public Object lastState;
    public int lastWindowIndex;
    public int lastPeriodIndex;
    public long pendingSinceMs;
    public boolean hasPending;

    public RefreshThrottle(PlaybackComponents holder, int delayMs) {
        this.holder = holder;
        this.delayMs = delayMs;
    }

    public final void scheduleUpdate() {
        PeriodInfo periodInfo = (PeriodInfo) this.holder.period;
        MessageHandler messageHandler = (MessageHandler) this.holder.messages;
        ExoPlayerWrapper exoPlayerWrapper = (ExoPlayerWrapper) this.holder.player;
        MediaTimeline timeline = exoPlayerWrapper.timeline();
        Object currentUid = timeline.isEmpty() ? null : timeline.uidAt(exoPlayerWrapper.currentItemIndex());
        int windowIndex = exoPlayerWrapper.currentWindowIndex();
        int periodIndex = exoPlayerWrapper.currentPeriodIndex();
        long position = exoPlayerWrapper.currentPosition();
        long duration = -9223372036854775807L;
        // With a current uid but window index −1, position and duration come from the period, with
        // the period's offset subtracted.
        if (currentUid != null && windowIndex == -1) {
            timeline.fillPeriod(currentUid, periodInfo);
            position -= TimeUtil.usToMs(periodInfo.offsetUs);
            duration = TimeUtil.usToMs(periodInfo.durationUs);
        } else if (windowIndex != -1) {
            duration = exoPlayerWrapper.duration();
        }
        boolean playing = exoPlayerWrapper.isPlaying();
        // While paused, with unknown duration, or before the end, any pending stall check is
        // cancelled and pending is cleared.
        if (!playing || duration == -9223372036854775807L || position < duration) {
            messageHandler.removeMessages(3);
            // The recheck is timed for the expected end. For example, 10,000 ms left at speed 2.0
            // gives a delay of 5,000 ms.
            if (playing && duration != -9223372036854775807L) {
                exoPlayerWrapper.verifyThread();
                // Check again when the position should reach the end at the current speed.
                messageHandler.handler.sendEmptyMessageDelayed(3, (int) Math.ceil((duration - position) / exoPlayerWrapper.playbackInfo.parameters.speed));
            }
            this.hasPending = false;
            return;
        }
        ((SystemClockSource) this.holder.clock).getClass();
        long now = SystemClock.elapsedRealtime();
        // The error is only posted for the same uid, window and period as the first check, and
        // only once delayMs have passed since pendingSinceMs.
        if (this.hasPending && Objects.equals(currentUid, this.lastState) && windowIndex == this.lastWindowIndex && periodIndex == this.lastPeriodIndex) {
            if (now - this.pendingSinceMs >= this.delayMs) {
                EventDispatcher dispatcher = (EventDispatcher) this.holder.events;
                StallError error = new StallError(3, this.delayMs);
                dispatcher.target.post(new EventTask(2, error, 1003));
            }
            return;
        }
        // This is the first check past the end, or the item changed. It records the item and time,
        // then rechecks after delayMs.
        this.hasPending = true;
        this.pendingSinceMs = now;
        this.lastState = currentUid;
        this.lastWindowIndex = windowIndex;
        this.lastPeriodIndex = periodIndex;
        messageHandler.removeMessages(3);
        messageHandler.handler.sendEmptyMessageDelayed(3, this.delayMs);
    }
}
