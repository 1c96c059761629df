/*
 * Ranks how strongly the site list recommends a site, from TOP through RECOMMENDED to NONE, with a
 * lazily built enum serializer under the qualified name.
 */
package app.zaldebex.core.fmhy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.EnumsKt;

/** How strongly the site list recommends a site. */
public enum Rating {
    TOP,
    RECOMMENDED,
    NONE;

    public static final Rating$Companion Companion = new Rating$Companion();
    public static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> EnumsKt.createSimpleEnumSerializer("app.zaldebex.core.fmhy.Rating", values()));
}
