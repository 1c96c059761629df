/*
 * Continuation for SuspendingOperation: on each resume, invokeSuspend stores the result, sets the
 * sign bit of label and calls owner.invoke again with this continuation, whose savedState and
 * label persist between calls.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {

    public final SuspendingOperation owner;

    public Object savedState;

    public Object result;

    public int label;

    public ContinuationWrapper(SuspendingOperation owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
