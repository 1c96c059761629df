package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

/**
 * Stands in for kotlinx.coroutines' internal MutexImpl.CancellableContinuationWithOwner: forwards
 * continuation calls to the waiting coroutine, clearing the owner's slot when a value is resumed.
 */
public final class FlowDelegate implements ResumableTask, Waiter {
    public final MutexImpl mutex;
    public final CancellableContinuationImpl delegate;

    public FlowDelegate(MutexImpl mutex, CancellableContinuationImpl continuation) {
        this.mutex = mutex;
        this.delegate = continuation;
    }

    @Override
    public final void invokeOnCancellation(Segment segment, int index) {
        delegate.invokeOnCancellation(segment, index);
    }

    @Override
    public final CoroutineContext getContext() {
        return delegate.context;
    }

    @Override
    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }

    @Override
    public final void resume(Object resumed, Function3 onCancellation) {
        Unit value = (Unit) resumed;
        // The owner slot is cleared unconditionally, before resume is called.
        MutexImpl.ownerUpdater.set(mutex, null);
        delegate.resume(value, delegate.resumeMode, new ResumeHandler(new ReleaseCallback(mutex, this, (byte) 8), (byte) 0));
    }

    @Override
    public final ResumeToken tryResume(Object resumed, Function3 onCancellation) {
        Unit value = (Unit) resumed;
        ResumeHandler resumeHandler = new ResumeHandler(mutex, this);
        ResumeToken token = delegate.tryResume(value, resumeHandler);
        // The owner slot is cleared only when tryResume returned a token. A null result
        // leaves it untouched.
        if (token != null) {
            MutexImpl.ownerUpdater.set(mutex, null);
        }
        return token;
    }

    @Override
    public final boolean cancel(Throwable cause) {
        return delegate.cancel(cause);
    }

    @Override
    public final void completeResume(Object token) {
        delegate.completeResume(token);
    }
}
