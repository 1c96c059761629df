package unnamed;

import app.zaldebex.core.tracks.TrackChoice;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

/** Builds a child serializer: 5 TrackPrefs.perShow (show id to TrackChoice). */
public final class c03 implements Function0 {
    public final byte kind;

    public c03(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 5:
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, TrackChoice.$serializer.INSTANCE);
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
