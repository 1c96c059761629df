package unnamed;

/** Outlined string concatenations: five strings, or a string and an int. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String join(String first, int second) {
        return first + second;
    }
}
