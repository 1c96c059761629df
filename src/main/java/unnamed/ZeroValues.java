/*
 * Holds a zero int and the PackedInts.pack result for four zeros.
 */
package unnamed;

public abstract class ZeroValues {

    public static final int zeroInt;
    public static final long packedZero;

    static {
        zeroInt = 0;
        packedZero = PackedInts.pack(0, 0, 0, 0);
    }
}
