/*
 * Immutable gain value unpacked from an int; equals, hashCode and toString cover gain, name and
 * originator.
 */
package unnamed;

public final class GainField {
    public final float gain;
    public final int name;
    public final int originator;

    public GainField(float gain, int name, int originator) {
        this.name = name;
        this.originator = originator;
        this.gain = gain;
    }

    /**
     * Bits 13-15 give name, bits 10-12 originator, bit 9 the sign and bits 0-8 the magnitude in
     * tenths; a name of 0 yields null. Example: 9753 (8192+1024+512+25) gives name 1, originator
     * 1, gain -2.5.
     */
    public static GainField fromRawBits(int rawBits) {
        int name = rawBits >> 13 & 7;
        if (name == 0) {
            return null;
        }
        int sign = (rawBits & 512) != 0 ? -1 : 1;
        return new GainField(((sign * (rawBits & 511)) / 10.0f), name, rawBits >> 10 & 7);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof GainField)) {
            return false;
        }
        GainField other = (GainField) obj;
        return this.name == other.name && this.originator == other.originator && Float.compare(this.gain, other.gain) == 0;
    }

    public int hashCode() {
        return Float.hashCode(this.gain) + (((this.name * 31) + this.originator) * 31);
    }

    public String toString() {
        return "GainField{name=" + this.name + ", originator=" + this.originator + ", gain=" + this.gain + '}';
    }
}
