package app.zaldebex.core.fmhy;

import kotlinx.serialization.KSerializer;


public final class Rating$Companion {
    public final KSerializer serializer() {
        // Returns the serializer held in Rating.cachedSerializer, the type FmhySite uses for
        // rating.
        return (KSerializer) Rating.cachedSerializer.getValue();
    }
}
