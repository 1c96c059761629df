package unnamed;

/** Kotlin's error(message). */
public final class IllegalStateHandler {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
