package unnamed;

import java.util.List;

/** Outlined step of the data classes' hashCode: (acc + hash of value) * multiplier. */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int combine(int acc, int multiplier, List value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
