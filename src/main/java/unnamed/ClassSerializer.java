package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

/** Another name for kotlinx.serialization's GeneratedSerializer. */
public interface ClassSerializer extends GeneratedSerializer {
}
