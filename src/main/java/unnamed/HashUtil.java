package unnamed;

/** Outlined steps of the data classes' hashCode and toString. */
public final class HashUtil {
    private HashUtil() {
    }

    /** (acc + hash of value) * multiplier; a null value adds 0. */
    public static int hashStep(int acc, int multiplier, String value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int mixBoolean(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static int hashCombine(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static int hashLong(int acc, int multiplier, long value) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    public static int combineLong(int acc, int multiplier, long value) {
        return hashLong(acc, multiplier, value);
    }

    public static int combine(int acc, int multiplier, boolean value) {
        return mixBoolean(acc, multiplier, value);
    }

    public static int combine(int acc, int multiplier, long value) {
        return hashLong(acc, multiplier, value);
    }

    public static int hashInt(int value, int acc, int multiplier) {
        return (Integer.hashCode(value) + acc) * multiplier;
    }

    public static StringBuilder beginToString(String first, Object firstValue, String second, Object secondValue, String third) {
        return new StringBuilder().append(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    public static StringBuilder builderOf(String first, Object firstValue, String second, Object secondValue, String third) {
        return beginToString(first, firstValue, second, secondValue, third);
    }

    public static StringBuilder startBuilder(String first, Object firstValue, String second, Object secondValue, String third) {
        return beginToString(first, firstValue, second, secondValue, third);
    }

    public static void appendPairs(StringBuilder builder, Object firstValue, String second, Object secondValue, String third) {
        builder.append(firstValue).append(second).append(secondValue).append(third);
    }

    public static void appendFields(StringBuilder builder, Object firstValue, String second, Object secondValue, String third) {
        appendPairs(builder, firstValue, second, secondValue, third);
    }

    public static String appendAndFinish(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String joinFields(String first, Object firstValue, String second, Object secondValue, String third) {
        return beginToString(first, firstValue, second, secondValue, third).toString();
    }

    public static int mixLong(int acc, int multiplier, long value) {
        return hashLong(acc, multiplier, value);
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
