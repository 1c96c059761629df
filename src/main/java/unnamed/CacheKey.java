/*
 * Cache key made of a string and a map of extras, with equals and hashCode both based on the two
 * fields.
 */
package unnamed;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CacheKey {
    public final String key;
    public final Map extras;

    public CacheKey(String key, Map extras) {
        this.key = key;
        // toMap takes a copy, so later changes to the caller's map leave equality and hash
        // unchanged.
        this.extras = MapsKt.toMap(extras);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CacheKey) {
            CacheKey other = (CacheKey) obj;
            if (!Intrinsics.areEqual(key, other.key) || !Intrinsics.areEqual(extras, other.extras)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 31 times the key hash plus the extras hash, consistent with equals.
        return extras.hashCode() + (key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Key(key=" + key + ", extras=" + extras + ")";
    }
}
