package unnamed;

/** Outlined steps of the data classes' toString. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder builderOf(String first, Object firstValue, String second, Object secondValue, String third) {
        return new StringBuilder().append(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    public static void appendAll(StringBuilder builder, Object firstValue, String second, Object secondValue, String third) {
        builder.append(firstValue).append(second).append(secondValue).append(third);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static StringBuilder builder(String first, Object firstValue, String second, Object secondValue, String third) {
        return builderOf(first, firstValue, second, secondValue, third);
    }
}
