/*
 * Lists the thirteen features the site list can mark on a site, with a lazily built
 * kotlinx.serialization enum serializer registered under the enum's qualified name.
 */
package app.zaldebex.core.fmhy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.EnumsKt;

/** A feature the site list marks on a site. */
public enum Feature {
    UHD_4K,
    FHD_1080P,
    HD_720P,
    DUAL_AUDIO,
    EXTERNAL_SUBS,
    AD_TOGGLE,
    POPUP_FREE,
    SUB,
    DUB,
    AUTO_NEXT,
    HEVC,
    REQUIRES_LOGIN,
    NSFW;

    public static final Feature$Companion Companion = new Feature$Companion();
    /**
     * The simple enum serializer works from values(), so the constants' names are what it reads
     * and writes, and renaming one changes the serialized form.
     */
    public static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> EnumsKt.createSimpleEnumSerializer("app.zaldebex.core.fmhy.Feature", values()));
}
