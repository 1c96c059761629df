package unnamed;

import java.util.List;

/** Outlined steps of the data classes' hashCode: (acc + hash of value) * multiplier. */
public final class Hashing {
    private Hashing() {
    }

    public static int combineHash(int acc, int multiplier, String value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineList(int acc, int multiplier, List value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
