package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ValueSetter implements ContinuationInvoker {
    public final byte kind;
    public final MutableState target;

    public ValueSetter(MutableState valueHolder, byte b) {
        this.kind = b;
        this.target = valueHolder;
    }

    @Override
    public final Object invoke(Object obj, Continuation2 continuation2) {
        // Every kind stores the value in the target and returns Unit, so the kind byte does not
        // change the outcome.
        switch (this.kind) {
            case 0:
                this.target.setValue(obj);
                return Unit.INSTANCE;
            case 1:
                this.target.setValue(obj);
                return Unit.INSTANCE;
            case 2:
                this.target.setValue(obj);
                return Unit.INSTANCE;
            default:
                this.target.setValue(obj);
                return Unit.INSTANCE;
        }
    }
}
