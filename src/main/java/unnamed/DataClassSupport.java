package unnamed;

/** Outlined steps of the data classes' hashCode and toString. */
public final class DataClassSupport {
    private DataClassSupport() {
    }

    /** (acc + hash of value) * multiplier; a null value adds 0. */
    public static int hashString(int acc, int multiplier, String value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static StringBuilder startBuilder(String first, int firstValue, String second, int secondValue, String third) {
        return new StringBuilder().append(first).append(firstValue).append(second).append(secondValue).append(third);
    }
}
