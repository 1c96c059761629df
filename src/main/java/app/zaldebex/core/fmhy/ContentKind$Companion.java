/*
 * Serves ContentKind's cached serializer to Kotlin callers through cachedSerializer.getValue(),
 * cast to KSerializer.
 */
package app.zaldebex.core.fmhy;

import kotlinx.serialization.KSerializer;


public final class ContentKind$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ContentKind.cachedSerializer.getValue();
    }
}
