package unnamed;

import kotlin.Unit;

/**
 * Calls first, then second, with the same argument. An exception from first means second never
 * runs. Both modes behave the same.
 */
public final class PairedConsumer implements ClickAction {
    public final byte mode;
    public final ClickAction first;
    public final ClickAction second;

    public PairedConsumer(ClickAction bodySink, ClickAction other, byte i) {
        this.mode = i;
        this.first = bodySink;
        this.second = other;
    }

    @Override
    public final Object accept(Object n) {
        switch (this.mode) {
            case 0:
                this.first.accept(n);
                this.second.accept(n);
                return Unit.INSTANCE;
            default:
                this.first.accept(n);
                this.second.accept(n);
                return Unit.INSTANCE;
        }
    }
}
