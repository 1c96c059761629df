package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality, as Kotlin's ==. */
public final class ObjectsUtil {
    private ObjectsUtil() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Log.w. */
    public static void logWarning(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    /** collectAsState, Modifier.padding and PaddingValues as MediaHelpersKt calls them (stand-ins). */
    static ComposeState collectAsState(Object flow, Composer composer) {
        throw MediaHelperStandIns.standIn();
    }

    static Modifier padding(Modifier modifier, float start, float top, float end, float bottom, int defaults) {
        throw MediaHelperStandIns.standIn();
    }

    static Insets paddingValues(float all, int defaults) {
        throw MediaHelperStandIns.standIn();
    }
}
