package unnamed;

import kotlin.Unit;

/** kotlin.Unit. */
public final class VoidResult {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
