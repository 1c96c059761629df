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

    /** collectAsState, Modifier.padding and PaddingValues (horizontal) as MediaHelpersKt calls them. */
    @SuppressWarnings("unchecked")
    static ComposeState collectAsState(Object flow, Composer composer) {
        return new ComposeState(androidx.compose.runtime.SnapshotStateKt.collectAsState((kotlinx.coroutines.flow.StateFlow<Object>) flow, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, composer.real, 0, 0));
    }

    static androidx.compose.ui.Modifier padding(androidx.compose.ui.Modifier modifier, float start, float top, float end, float bottom, int defaults) {
        return MediaCompose.padding(modifier, start, top, end, bottom);
    }

    static Insets paddingValues(float horizontal, int defaults) {
        return new Insets(horizontal, 0f, horizontal, 0f);
    }
}
