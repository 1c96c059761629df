package unnamed;

/** Outlined step of the data classes' hashCode: (acc + hash of value) * multiplier. */
public final class DataClassOutlines {
    private DataClassOutlines() {
    }

    public static int mixLong(int acc, int multiplier, long value) {
        return (acc + Long.hashCode(value)) * multiplier;
    }
}
