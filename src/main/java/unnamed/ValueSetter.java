/*
 * Writes each emitted value from a flow into a Compose MutableState and returns Unit without
 * suspending. Every kind branch, including default, performs the same setValue, so kind does not
 * change the result.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ValueSetter implements FlowCollector {
    public final byte kind;
    public final MutableState target;

    public ValueSetter(MutableState target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                this.target.setValue(value);
                return Unit.INSTANCE;
            case 1:
                this.target.setValue(value);
                return Unit.INSTANCE;
            case 2:
                this.target.setValue(value);
                return Unit.INSTANCE;
            default:
                this.target.setValue(value);
                return Unit.INSTANCE;
        }
    }
}
