package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

/** Forwards to kotlinx.serialization's nullable wrapper and empty serializer array; the flows' NULL. */
public final class oz {
    public static final KSerializer[] l = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;

    /** The flows' NULL sentinel: a stored null. */
    public static final Object j = kotlinx.coroutines.flow.internal.NullSurrogateKt.NULL;

    private oz() {
    }

    public static KSerializer n(KSerializer serializer) {
        return kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(serializer);
    }
}
