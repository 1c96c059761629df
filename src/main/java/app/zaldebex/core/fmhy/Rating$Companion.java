package app.zaldebex.core.fmhy;

import kotlinx.serialization.KSerializer;

import unnamed.StarRating;

public final class Rating$Companion {
    public final KSerializer serializer() {
        // Returns the serializer held in StarRating.cachedSerializer, the type FmhySite uses for
        // rating.
        return (KSerializer) StarRating.cachedSerializer.getValue();
    }
}
