package unnamed;

import kotlin.LazyThreadSafetyMode;

/** Another name for Kotlin's LazyThreadSafetyMode constants. */
public final class LazyMode {
    public static final LazyThreadSafetyMode PUBLICATION = LazyThreadSafetyMode.PUBLICATION;

    private LazyMode() {
    }
}
