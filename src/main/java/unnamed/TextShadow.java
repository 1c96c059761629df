/*
 * Immutable shadow value made of a packed color, a packed offset and a blur radius, with equality
 * and hashing over all three and a readable toString.
 */
package unnamed;

import androidx.compose.ui.graphics.ColorKt;

public final class TextShadow {

    /**
     * The default has the given color, a zero packed offset and no blur.
     */
    public static final TextShadow DEFAULT = new TextShadow(ColorKt.Color(4278190080L), 0L, 0.0f);
    public final long color;
    public final long offset;
    public final float blurRadius;

    public TextShadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextShadow)) {
            return false;
        }
        TextShadow shadow = (TextShadow) obj;
        // Color and offset are compared through their helpers; blurRadius uses ==, so 0.0f equals
        // -0.0f and a NaN radius never matches.
        return UnsignedLongs.areEqual(this.color, shadow.color) && OffsetOps.areEqual(this.offset, shadow.offset) && this.blurRadius == shadow.blurRadius;
    }

    @Override
    public final int hashCode() {
        // The color's hash times 31 is combined with the offset through hashLong, then the blur
        // hash is added.
        int hash = DataClassOutlines.hashLong(Long.hashCode(this.color) * 31, 31, this.offset);
        return Float.hashCode(this.blurRadius) + hash;
    }

    @Override
    public final String toString() {
        return StringConcat.concat("Shadow(color=", ColorOps.format(this.color), ", offset=", OffsetOps.format(this.offset), ", blurRadius=") + this.blurRadius + ")";
    }
}
