package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class SuspendingCall extends ContinuationImpl {
    public Object result;
    public int label;
    public Object savedState;
    public Function2 lookup;

    public SuspendingCall(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this re-entry as a resume that carries
        // result.
        this.label |= Integer.MIN_VALUE;
        return SuspendCallHelper.resume(null, null, null, this);
    }
}
