package unnamed;

import kotlin.text.StringsKt;

/** Forwards to Kotlin's String.replace. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
