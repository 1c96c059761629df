package unnamed;

import kotlin.text.StringsKt;

/** Forwards to Kotlin's CharSequence.trim(). */
public final class Texts {
    private Texts() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
