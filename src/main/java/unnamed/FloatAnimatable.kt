/*
 * Steps currentValue toward zero one frame at a time. Each frame runs an AnimationStep scaled by
 * the context's MotionDurationScale. Once the value is within 0.01 of zero, a single FrameAction
 * frame runs if it is not exactly zero. A finally block resets the frame time, velocity and flag
 * after every run, including cancellation.
 */
package unnamed

import android.util.Log
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.coroutineContext

class FloatAnimatable(factory: StateFactory) {
    companion object {
        val ZERO_VALUE: AnimationVector1D

        init {
            ZERO_VALUE = AnimationVector1D(0.0f)
        }
    }

    val animationState: AnimationStateHolder = factory.stateFor(Float.VectorConverter)
    var lastFrameNanos: Long = Long.MIN_VALUE // 0x8000000000000000L
    var velocityVector: AnimationVector1D = ZERO_VALUE
    var isAnimating: Boolean = false
    var currentValue: Float = 0.0f

    suspend fun animateToZero(onValue: FrameValueUpdate, onStep: FrameStepNotifier): Unit {
        // Only a warning: the new run still proceeds and shares fields with the running one.
        if (isAnimating) {
            Log.w("FloatAnimatable", "animateToZero called while previous animation is running")
        }
        val durationScale = coroutineContext[MotionDurationScale]
        // Without a MotionDurationScale in the context, the scale is 1.
        val scaleTime: Float = if (durationScale != null) {
            durationScale.scaleFactor
        } else {
            1.0f
        }
        isAnimating = true
        try {
            // With a zero duration scale only a single frame is stepped.
            do {
                // Checked before each frame. For example, at 0.005 the loop stops at once, and
                // only the final frame below runs.
                if (Math.abs(currentValue) < 0.01f) {
                    break
                }
                FrameClocks.of(coroutineContext).awaitFrame(AnimationStep(this, scaleTime, onValue))
                onStep()
            } while (scaleTime != 0.0f)
            // A value that is exactly 0 skips the final frame.
            if (Math.abs(currentValue) != 0.0f) {
                FrameClocks.of(coroutineContext).awaitFrame(FrameAction(this, onValue, 5))
                onStep()
            }
        } finally {
            lastFrameNanos = Long.MIN_VALUE // 0x8000000000000000L
            velocityVector = ZERO_VALUE
            isAnimating = false
        }
    }
}
