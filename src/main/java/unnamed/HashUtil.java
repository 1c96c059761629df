package unnamed;

/** Outlined string concatenations and the key-hash update of MediaHelpersKt. */
public final class HashUtil {
    private HashUtil() {
    }

    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String join(String first, int second) {
        return first + second;
    }

    /** Updater.set of the compound key hash (MediaHelpersKt). */
    static void setKeyHash(int hash, Composer composer, Object setter, Composer sameComposer) {
        NodeUpdater.set(setter, composer, hash);
    }
}
