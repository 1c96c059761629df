package unnamed;

/** Outlined string concatenations. */
public final class HashUtil {
    private HashUtil() {
    }

    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String join(String first, int second) {
        return first + second;
    }
}
