package unnamed;

import java.util.List;

import app.zaldebex.core.addon.Video;
import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality, as Kotlin's ==, and the video with an id. */
public final class v61 {
    private v61() {
    }

    public static boolean e(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static Video I(String id, List<?> videos) {
        for (Object video : videos) {
            if (((Video) video).id.equals(id)) {
                return (Video) video;
            }
        }
        return null;
    }
}
