/*
 * Names the six kinds of content a site can offer, and keeps a kotlinx.serialization enum
 * serializer that is built once, on first use, under the enum's qualified name.
 */
package app.zaldebex.core.fmhy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.EnumsKt;

/** What a site offers. */
public enum ContentKind {
    MOVIES_TV,
    ANIME,
    CARTOON,
    DRAMA,
    LIVE_TV,
    SPORTS;

    public static final ContentKind$Companion Companion = new ContentKind$Companion();
    /**
     * PUBLICATION mode lets threads racing on first use each build a serializer, but only the
     * first one stored is ever returned.
     */
    public static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> EnumsKt.createSimpleEnumSerializer("app.zaldebex.core.fmhy.ContentKind", values()));
}
