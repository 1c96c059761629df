package unnamed;

import java.util.List;

/**
 * Outlined steps of the data classes' hashCode and toString. A hash step is
 * (acc + hash of value) * multiplier, where a null value adds 0.
 */
public final class DataClassOutlines {
    private DataClassOutlines() {
    }

    public static int hashString(int acc, int multiplier, String value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashList(int acc, int multiplier, List value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashBoolean(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static int hashLong(int acc, int multiplier, long value) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    public static int hashInt(int value, int acc, int multiplier) {
        return (Integer.hashCode(value) + acc) * multiplier;
    }

    /** The start of a toString: first, firstValue, second, secondValue and third in a builder. */
    public static StringBuilder startToString(String first, Object firstValue, String second, Object secondValue, String third) {
        return new StringBuilder().append(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    public static void appendFields(StringBuilder builder, Object firstValue, String second, Object secondValue, String third) {
        builder.append(firstValue).append(second).append(secondValue).append(third);
    }

    public static String finishToString(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String joinFields(String first, Object firstValue, String second, Object secondValue, String third) {
        return startToString(first, firstValue, second, secondValue, third).toString();
    }
}
