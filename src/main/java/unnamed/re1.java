package unnamed;

import kotlin.LazyThreadSafetyMode;

/** Another name for Kotlin's LazyThreadSafetyMode constants. */
public final class re1 {
    public static final LazyThreadSafetyMode PUBLICATION = LazyThreadSafetyMode.PUBLICATION;

    private re1() {
    }
}
