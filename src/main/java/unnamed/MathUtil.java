package unnamed;

import kotlin.ranges.RangesKt;

/** Forwards to Kotlin's Float.coerceIn. */
public final class MathUtil {
    private MathUtil() {
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
