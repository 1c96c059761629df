package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

/*
 * Stand-ins for the kotlin, kotlinx.coroutines and other library internals that the library
 * copies name (ContinuationWrapper, SuspendingCall, FlowDelegate, ReceiveCatchingSelect,
 * CallableReference, WrappedException, MessageError, the small marker and defaults files). No
 * job reaches those files. Where a public class or call fits, the name extends or forwards to it;
 * the rest are plain stand-ins with just the members those files use, and bodies that throw.
 */
final class CommonStandIns {
    private CommonStandIns() {
    }

    static RuntimeException standIn() {
        return new UnsupportedOperationException("stand-in for a library internal");
    }
}

/** Stands in for a library's packing of four ints into one long (ZeroValues' packed zero). */
class PackedInts {
    static long pack(int first, int second, int third, int fourth) {
        throw CommonStandIns.standIn();
    }
}

// Continuations

/** The suspend function that ContinuationWrapper resumes. */
interface SuspendingOperation {
    Object invoke(Object receiver, kotlin.coroutines.Continuation<Object> continuation);
}

/** The suspend function that SuspendingCall resumes. */
final class SuspendCallHelper {
    private SuspendCallHelper() {
    }

    static Object resume(Object first, Object second, Object third, kotlin.coroutines.Continuation<Object> continuation) {
        throw CommonStandIns.standIn();
    }
}

// ReceiveCatchingSelect

/** BufferedChannel: its close cause. */
interface ReceiveCatchingChannel {
    Throwable closeCause();
}

/** The channel's CLOSED marker. */
final class ChannelUtils {
    static final Object CLOSED = new Object();

    private ChannelUtils() {
    }
}

/** ChannelResult.Closed. */
final class Closed {
    final Throwable cause;

    Closed(Throwable cause) {
        this.cause = cause;
    }
}

/** ChannelResult. */
final class ChannelResult {
    final Object holder;

    ChannelResult(Object holder) {
        this.holder = holder;
    }
}

// FlowDelegate (a mutex waiter with its owner)

/** Stands in for kotlinx.coroutines' CancellableContinuation, as FlowDelegate forwards it. */
interface ResumableTask {
    CoroutineContext getContext();

    void resumeWith(Object result);

    void resume(Object value, Function3 onCancellation);

    ResumeToken tryResume(Object value, Function3 onCancellation);

    boolean cancel(Throwable cause);

    void completeResume(Object token);
}

/** Stands in for kotlinx.coroutines' internal Waiter. */
interface Waiter {
    void invokeOnCancellation(Segment segment, int index);
}

/** Stands in for kotlinx.coroutines' internal MutexImpl: its owner slot. */
class MutexImpl {
    static final AtomicReferenceFieldUpdater ownerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(MutexImpl.class, Object.class, "owner");

    volatile Object owner;
}

/** Stands in for kotlinx.coroutines' internal CancellableContinuationImpl. */
abstract class CancellableContinuationImpl {
    CoroutineContext context;
    int resumeMode;

    abstract void invokeOnCancellation(Segment segment, int index);

    abstract void resumeWith(Object result);

    abstract void resume(Unit value, int resumeMode, ResumeHandler onCancellation);

    abstract ResumeToken tryResume(Unit value, ResumeHandler onCancellation);

    abstract boolean cancel(Throwable cause);

    abstract void completeResume(Object token);
}

/** Stands in for kotlinx.coroutines' internal Segment. */
interface Segment {
}

/** The token of a resumed waiter. */
interface ResumeToken {
}

/** The callback that releases the mutex's owner. */
final class ReleaseCallback {
    ReleaseCallback(MutexImpl mutex, FlowDelegate waiter, byte kind) {
    }
}

/** The cancellation handler handed on with a resume. */
final class ResumeHandler {
    ResumeHandler(MutexImpl mutex, FlowDelegate waiter) {
    }

    ResumeHandler(ReleaseCallback callback, byte kind) {
    }
}

// CallableReference

/** kotlin.jvm.internal.Reflection: its factory and getOrCreateKotlinClass. */
final class ReflectionUtil {
    static final Object factory = new Object();

    private ReflectionUtil() {
    }

    static ClassRef kotlinClass(Class owner) {
        throw CommonStandIns.standIn();
    }
}

/** PackageReference. */
final class PackageRef implements DeclarationContainer {
    final Class owner;

    PackageRef(Class owner) {
        this.owner = owner;
    }
}

// Exceptions and defaults

/** The base exception WrappedException extends. */
class BaseException extends Exception {
    BaseException(Throwable cause) {
        super(cause);
    }
}

/** The base exception MessageError extends. */
class MessageErrorBase extends Exception {
    MessageErrorBase(String message) {
        super(message);
    }
}

/** The JSON configuration. */
final class JsonConfig {
    static final JsonConfig STANDARD = new JsonConfig();
}

/** The exception handler that DefaultsHolder builds from its factory key. */
final class FactoryHolder implements ExceptionHandlerContext {
    FactoryHolder(Object key, byte kind) {
    }
}

/** The factory key of DefaultsHolder. */
final class Factories {
    static final Object DEFAULT = new Object();

    private Factories() {
    }
}

/** A type that counts. */
interface Countable {
}

/** What SourceMarker and the observer dispatch carry. */
interface Payload {
}
