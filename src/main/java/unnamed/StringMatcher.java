package unnamed;

import kotlin.text.StringsKt;

/** Forwards to Kotlin's String.startsWith. */
public final class StringMatcher {
    private StringMatcher() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
