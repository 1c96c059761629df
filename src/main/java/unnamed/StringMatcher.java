package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's String startsWith, endsWith and replace. */
public final class StringMatcher {
    private StringMatcher() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Whether text holds prefix at offset (Kotlin's startsWith(prefix, startIndex)). */
    public static boolean regionMatches(int offset, String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, offset, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
