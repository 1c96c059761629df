/*
 * Receives frame-rendered callbacks from a codec and applies each rendered presentation time to
 * its VideoRenderer. handleMessage rebuilds a 64-bit time from a message. onRenderTime checks that
 * this handler is still the renderer's current one and that a codec exists, then updates output
 * format, reported video size, counters and first-frame state on the renderer. Exceptions from the
 * renderer are stored on it rather than thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlaybackException;

/**
 * Handles frame-rendered messages for a {@link VideoRenderer} on the thread of its own handler.
 */
public final class RenderTimeHandler implements Handler.Callback {

  public final VideoRenderer renderer;
  public final Handler handler;

  public RenderTimeHandler(VideoRenderer renderer, CodecAdapter codec) {
    this.renderer = renderer;
    // The handler must exist before the listener is registered on the next line, since the codec
    // is given this handler to post its callbacks on.
    handler = Util.createHandlerForCurrentOrMainLooper(/* callback= */ this);
    codec.setOnFrameRenderedListener(this, handler);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Only message code 0 is handled, and returning false leaves other codes unhandled. The time
    // below is rebuilt with masks so a negative arg2 adds only its low 32 bits: arg1 = 1 and arg2
    // = -1 give 0x1FFFFFFFF rather than -1.
    if (msg.what != 0) {
      return false;
    }
    // arg1 and arg2 carry the high and low 32 bits of the presentation time.
    onRenderTime(
            (msg.arg1 & 0xffffffffL) << 32 | 0xffffffffL & msg.arg2);
    return true;
  }

  public void onRenderTime(long presentationTimeUs) {
    VideoRenderer renderer = this.renderer;
    VideoEventDispatcher listener = renderer.eventDispatcher;

    if (this != renderer.renderTimeHandler) {
      // Stale event
      return;
    }

    if (renderer.codec == null) {
      return;
    }

    // Long.MAX_VALUE marks end of stream here. It only sets pendingOutputEndOfStream and skips all
    // frame bookkeeping below.
    if (presentationTimeUs == Long.MAX_VALUE) {
      renderer.pendingOutputEndOfStream = true;
      return;
    }

    try {
      renderer.updateOutputFormatForTime(presentationTimeUs);
      VideoSize videoSize = renderer.decodedVideoSize;
      if (!videoSize.equals(VideoSize.UNKNOWN) && !videoSize.equals(renderer.reportedVideoSize)) {
        renderer.reportedVideoSize = videoSize;
        listener.onVideoSizeChanged(videoSize);
      }
      renderer.decoderCounters.renderedOutputBufferCount++;
      FrameReleaseState releaseState = renderer.frameReleaseState;

      // Any state other than 3 means this is the first rendered frame. Setting it to 3 at once
      // makes later frames skip the first-frame report.
      boolean firstFrame = releaseState.firstFrameState != 3;
      releaseState.firstFrameState = 3;
      releaseState.clock.getClass();
      // Stores the time since boot, converted from milliseconds to microseconds.
      releaseState.lastRenderRealtimeUs = Util.msToUs(SystemClock.elapsedRealtime());

      if (firstFrame) {
        Surface surface = renderer.displaySurface;
        // The event is posted only when a surface exists and the dispatcher has a handler.
        // reportedFirstFrame is set whenever a surface exists, even with no handler.
        if (surface != null) {
          Handler listenerHandler = listener.handler;
          if (listenerHandler != null) {
            long now = SystemClock.elapsedRealtime();
            listenerHandler.post(new FirstFrameRenderedEvent(listener, surface, now));
          }
          renderer.reportedFirstFrame = true;
        }
      }

      renderer.onProcessedOutputBuffer(presentationTimeUs);
    } catch (ExoPlaybackException e) {
      renderer.pendingException = e;
    }
  }

}
