package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KindedAction implements Function2 {

    public final byte kind;
    public final int index;
    public final long offset;
    public final int flags;

    /**
     * The argument order differs from the field order; kind comes last.
     */
    public KindedAction(final int index, final long offset, final int flags, final byte kind) {
        this.kind = kind;
        this.index = index;
        this.offset = offset;
        this.flags = flags;
    }
    /**
     * Both branches make the same call. Bit 0 of flags is always set before it is passed on.
     */
    @Override public final Object invoke(final Object object1, final Object object2) {

        final byte kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        final int flags = this.flags;
        final long offset = this.offset;
        final int index = this.index;
        final Composer composer = (Composer) object1;

        switch(kind) {
            case 0:
                StreamActions.run(index, offset, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;

            default:
                StreamActions.run(index, offset, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
        }
    }
}
