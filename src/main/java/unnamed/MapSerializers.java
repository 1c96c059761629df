/*
 * Returns a new string-keyed LinkedHashMap serializer on each invoke, with the value type picked
 * by the kind byte set at construction.
 */
package unnamed;

import app.zaldebex.core.tracks.TrackChoice;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

/** Builds a map serializer: 5 TrackPrefs.perShow (show id to TrackChoice), 13 ProxyHeaders.request, 14 ProxyHeaders.response. */
public final class MapSerializers implements Function0 {
    public final byte kind;

    public MapSerializers(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 5:
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, TrackChoice.$serializer.INSTANCE);
            // Kinds 13 and 14 both map strings to strings.
            case 13:
            case 14:
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
            // Any other kind, such as 6, throws IllegalArgumentException with the message "kind
            // 6".
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
