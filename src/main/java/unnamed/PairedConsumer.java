/*
 * Adapts two one-argument functions into one that hands the same value to first and then to
 * second, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PairedConsumer implements Function1 {
    public final byte mode;
    public final Function1 first;
    public final Function1 second;

    public PairedConsumer(Function1 first, Function1 second, byte mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                // Results of both calls are discarded, and an exception from first stops second
                // from running.
                this.first.invoke(value);
                this.second.invoke(value);
                return Unit.INSTANCE;
            default:
                this.first.invoke(value);
                this.second.invoke(value);
                return Unit.INSTANCE;
        }
    }
}
