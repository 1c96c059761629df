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

    public PairedConsumer(ClickAction first, ClickAction second, byte mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object accept(Object value) {
        switch (this.mode) {
            case 0:
                this.first.accept(value);
                this.second.accept(value);
                return Unit.INSTANCE;
            default:
                this.first.accept(value);
                this.second.accept(value);
                return Unit.INSTANCE;
        }
    }
}
