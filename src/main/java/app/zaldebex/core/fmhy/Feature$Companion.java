/*
 * Serves Feature's cached serializer to Kotlin callers through cachedSerializer.getValue(), cast
 * to KSerializer.
 */
package app.zaldebex.core.fmhy;

import kotlinx.serialization.KSerializer;


public final class Feature$Companion {
    public final KSerializer serializer() {
        return (KSerializer) Feature.cachedSerializer.getValue();
    }
}
