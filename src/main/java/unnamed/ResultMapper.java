package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Maps the values gathered in the input to a result, given the continuation.
 */
public interface ResultMapper {
    public Object transform(FlowCollector input, Continuation continuation);

    /** Emits to the target (NonEmptyCheckLambda calls it). */
    static void emit(EmitTarget target) {
        target.emit();
    }
}
