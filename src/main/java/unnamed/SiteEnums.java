package unnamed;

import app.zaldebex.core.fmhy.ContentKind;
import app.zaldebex.core.fmhy.Feature;
import app.zaldebex.core.fmhy.Rating;

/** Rating's constants under the name the site-list parser uses. */
final class StarRating {
    static final Rating TOP = Rating.TOP;
    static final Rating RECOMMENDED = Rating.RECOMMENDED;
    static final Rating NONE = Rating.NONE;

    private StarRating() {
    }
}

/** Feature's constants under the name the site-list parser uses. */
final class SiteFeature {
    static final Feature UHD_4K = Feature.UHD_4K;
    static final Feature FHD_1080P = Feature.FHD_1080P;
    static final Feature HD_720P = Feature.HD_720P;
    static final Feature DUAL_AUDIO = Feature.DUAL_AUDIO;
    static final Feature EXTERNAL_SUBS = Feature.EXTERNAL_SUBS;
    static final Feature AD_TOGGLE = Feature.AD_TOGGLE;
    static final Feature POPUP_FREE = Feature.POPUP_FREE;
    static final Feature SUB = Feature.SUB;
    static final Feature DUB = Feature.DUB;
    static final Feature AUTO_NEXT = Feature.AUTO_NEXT;
    static final Feature HEVC = Feature.HEVC;
    static final Feature REQUIRES_LOGIN = Feature.REQUIRES_LOGIN;
    static final Feature NSFW = Feature.NSFW;

    private SiteFeature() {
    }
}

/** ContentKind's constants under the name the site-list parser uses. */
final class SiteKind {
    static final ContentKind MOVIES_TV = ContentKind.MOVIES_TV;
    static final ContentKind ANIME = ContentKind.ANIME;
    static final ContentKind CARTOON = ContentKind.CARTOON;
    static final ContentKind DRAMA = ContentKind.DRAMA;
    static final ContentKind LIVE_TV = ContentKind.LIVE_TV;
    static final ContentKind SPORTS = ContentKind.SPORTS;

    private SiteKind() {
    }
}
