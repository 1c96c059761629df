package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class SuspendingCall extends ContinuationImpl {
    public Object resumeResult;
    public int resumeFlags;
    public Object savedState;
    public Function2 lookup;

    public SuspendingCall(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeResult = obj;
        // Setting the sign bit of resumeFlags marks this re-entry as a resume that carries
        // resumeResult.
        this.resumeFlags |= Integer.MIN_VALUE;
        return SuspendCallHelper.resume(null, null, null, this);
    }
}
