package unnamed;

/** Outlined step of the data classes' hashCode: (acc + hash of value) * multiplier. */
public final class HashMixer {
    private HashMixer() {
    }

    public static int mixString(int acc, int multiplier, String value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
