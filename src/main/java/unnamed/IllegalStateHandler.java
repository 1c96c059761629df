package unnamed;

/** Kotlin's error(message). */
public final class IllegalStateHandler {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** The alignment of Arrangement.spacedBy as MediaHelpersKt creates it (a stand-in). */
    IllegalStateHandler(byte kind) {
    }

    public static void throwState(String message) {
        throw new IllegalStateException(message);
    }

    /** Kotlin's require failure. */
    public static void throwArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
