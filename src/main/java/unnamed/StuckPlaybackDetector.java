/*
 * Detects playback that sits at or past the end of the current period or ad without moving on.
 * scheduleUpdate computes position and duration for the current item. While playing short of the
 * end, it reschedules message 3 for when the end should be reached. At the end, a first call
 * records the period uid and ad indices with a timestamp and schedules message 3 after delayMs. A
 * later call that finds the same item still at the end, once delayMs have passed, posts a
 * StallError.
 */
package unnamed;

import android.os.SystemClock;
import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;

import java.util.Objects;

public final class StuckPlaybackDetector {
    /**
     * How long, in milliseconds, the same item must stay at its end before the error is posted.
     */
    public final int delayMs;
    public final PlaybackComponents holder;
    public Object lastPeriodUid;
    public int lastAdGroupIndex;
    public int lastAdIndexInAdGroup;
    public long pendingSinceMs;
    /**
     * Together with pendingSinceMs and the last* fields, this records the first observation at the
     * end.
     */
    public boolean hasPending;

    public StuckPlaybackDetector(PlaybackComponents holder, int delayMs) {
        this.holder = holder;
        this.delayMs = delayMs;
    }

    public final void scheduleUpdate() {
        Period period = (Period) this.holder.period;
        MessageHandler messageHandler = (MessageHandler) this.holder.messages;
        ExoPlayerWrapper player = (ExoPlayerWrapper) this.holder.player;
        Timeline timeline = player.getCurrentTimeline();
        // An empty timeline gives a null uid. Outside an ad, the duration then stays unset and no
        // end check happens.
        Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        int adGroupIndex = player.getCurrentAdGroupIndex();
        int adIndexInAdGroup = player.getCurrentAdIndexInAdGroup();
        long position = player.getCurrentPosition();
        // Starts as the unset-time marker; it stays there when neither branch below applies.
        long duration = -9223372036854775807L;
        // With a current uid but adGroupIndex at −1, position and duration come from the period, with
        // the period's offset subtracted.
        if (periodUid != null && adGroupIndex == -1) {
            timeline.getPeriodByUid(periodUid, period);
            position -= Util.usToMs(period.positionInWindowUs);
            // For example, with positionInWindowUs at 2,000,000 and a player position of 5000 ms,
            // the position becomes 3000 ms into the period.
            duration = Util.usToMs(period.durationUs);
        } else if (adGroupIndex != -1) {
            // During an ad, the duration is taken from the player instead of the period.
            duration = player.getDuration();
        }
        boolean playing = player.isPlaying();
        // Any call that is not at the end clears the pending state, so a later end observation
        // starts a fresh wait.
        if (!playing || duration == -9223372036854775807L || position < duration) {
            messageHandler.removeMessages(3);
            // For example, with a duration of 60000 ms, a position of 58000 ms and speed 2.0, the
            // next check comes after ceil(1000) = 1000 ms.
            if (playing && duration != -9223372036854775807L) {
                player.verifyApplicationThread();
                // Check again when the position should reach the end at the current speed.
                messageHandler.handler.sendEmptyMessageDelayed(3, (int) Math.ceil((duration - position) / player.playbackInfo.parameters.speed));
            }
            this.hasPending = false;
            return;
        }
        ((Clock) this.holder.clock).getClass();
        long now = SystemClock.elapsedRealtime();
        // The error is only posted for the same uid, adGroupIndex and adIndexInAdGroup as the first check, and
        // only once delayMs have passed since pendingSinceMs.
        if (this.hasPending && Objects.equals(periodUid, this.lastPeriodUid) && adGroupIndex == this.lastAdGroupIndex && adIndexInAdGroup == this.lastAdIndexInAdGroup) {
            // When delayMs has not yet passed, the call returns without rescheduling. It also
            // returns without rescheduling after posting, and hasPending stays true.
            if (now - this.pendingSinceMs >= this.delayMs) {
                EventDispatcher dispatcher = (EventDispatcher) this.holder.events;
                StallError error = new StallError(3, this.delayMs);
                dispatcher.target.post(new EventTask(2, error, 1003));
            }
            return;
        }
        // Reached on the first end observation or when the item changed, which restarts the wait
        // for the new item.
        this.hasPending = true;
        this.pendingSinceMs = now;
        this.lastPeriodUid = periodUid;
        this.lastAdGroupIndex = adGroupIndex;
        this.lastAdIndexInAdGroup = adIndexInAdGroup;
        messageHandler.removeMessages(3);
        messageHandler.handler.sendEmptyMessageDelayed(3, this.delayMs);
    }
}
