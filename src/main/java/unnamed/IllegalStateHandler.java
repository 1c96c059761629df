package unnamed;

/** Kotlin's error(message) and require's failure. */
public final class IllegalStateHandler {
    private IllegalStateHandler() {
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
