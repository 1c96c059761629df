/*
 * Adapts a Compose call into a two-argument function: invoke takes a Composer and re-runs
 * KindedActionContent.compose with the index, offset and flags captured at construction. The kind
 * byte is checked, but case 0 and every other value take the identical path.
 */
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

    public KindedAction(final int index, final long offset, final int flags, final byte kind) {
        this.kind = kind;
        this.index = index;
        this.offset = offset;
        this.flags = flags;
    }
    @Override public final Object invoke(final Object composerArgument, final Object changedArgument) {

        final byte kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        final int flags = this.flags;
        final long offset = this.offset;
        final int index = this.index;
        final Composer composer = (Composer) composerArgument;

        // The second invoke argument is ignored; the flags, OR'd with 1, go through
        // updateChangedFlags before the call.
        switch(kind) {
            case 0:
                KindedActionContent.compose(index, offset, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;

            default:
                KindedActionContent.compose(index, offset, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
        }
    }
}
