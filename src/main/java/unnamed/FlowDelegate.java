package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Unit;

/**
 * Forwards continuation calls to the producer coroutine, clearing the owner's slot when a value is
 * resumed.
 */
public final class FlowDelegate implements ResumableTask, Suspendable {
    public final AtomicOwner owner;
    public final CoroutineOwner delegate;

    public FlowDelegate(AtomicOwner abstractFlow, CoroutineOwner producerCoroutine) {
        this.owner = abstractFlow;
        this.delegate = producerCoroutine;
    }

    @Override
    public final void onFrame(Frame frame, int i) {
        delegate.onFrame(frame, i);
    }

    @Override
    public final ExecutionContext getContext() {
        return delegate.context;
    }

    @Override
    public final void onValue(Object obj) {
        delegate.onValue(obj);
    }

    @Override
    public final void onCancel(Object obj, Cause cause) {
        Unit value = (Unit) obj;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = AtomicOwner.ownerUpdater;
        AtomicOwner abstractFlow = owner;
        // The owner slot is cleared unconditionally, before resumeValue is called.
        atomicReferenceFieldUpdater.set(abstractFlow, null);
        Callback2 callback2 = new Callback2(abstractFlow, this, (byte) 8);
        CoroutineOwner coroutine = delegate;
        coroutine.resumeValue(value, coroutine.resumeMode, new ResumeHandler(callback2, (byte) 0));
    }

    @Override
    public final Suspended onSuspend(Object obj, Cause cause) {
        Unit value = (Unit) obj;
        AtomicOwner abstractFlow = owner;
        ResumeHandler resumeHandler = new ResumeHandler(abstractFlow, this);
        Suspended suspended = delegate.tryResumeValue(value, resumeHandler);
        // The owner slot is cleared only when tryResumeValue returned a token. A null result
        // leaves it untouched.
        if (suspended != null) {
            AtomicOwner.ownerUpdater.set(abstractFlow, null);
        }
        return suspended;
    }

    @Override
    public final boolean onError(Throwable th) {
        return delegate.onError(th);
    }

    @Override
    public final void onComplete(Object obj) {
        delegate.onComplete(obj);
    }
}
