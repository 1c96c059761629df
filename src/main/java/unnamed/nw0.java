package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/** Forwards to Kotlin's lazy(mode, initializer), Result's throwOnFailure and the player's sourceOptionOf. */
public final class nw0 {
    private nw0() {
    }

    public static Lazy u(LazyThreadSafetyMode mode, Function0 initializer) {
        return LazyKt.lazy(mode, initializer);
    }

    public static void H(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static SourceOption I(SourceDescriptor source, int index, SourceHealthTracker health) {
        return SourceHealthTrackerKt.sourceOptionOf(source, index, health);
    }
}
