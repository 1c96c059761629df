package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's String extensions. */
public final class CharSetChecker {
    private CharSetChecker() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** Kotlin's trimStart(vararg chars): drops the leading run of the given characters. */
    public static String removeChars(String text, char... chars) {
        return StringsKt.trimStart(text, chars);
    }

    public static String drop(String text, int count) {
        return StringsKt.drop(text, count);
    }

    public static List<String> split(CharSequence text, String delimiter) {
        return StringsKt.split(text, new String[]{delimiter}, false, 0);
    }
}
