package unnamed;

import java.util.List;

/** Outlined steps of the data classes' hashCode: (acc + hash of value) * multiplier. */
public final class DataClassHashing {
    private DataClassHashing() {
    }

    public static int mixString(int acc, int multiplier, String value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int mixList(int acc, int multiplier, List value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
