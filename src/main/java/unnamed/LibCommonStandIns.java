package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.media3.common.util.Assertions;
import com.google.common.primitives.Ints;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.internal.SystemPropsKt;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Unit;

/*
 * Stand-ins for the kotlin, kotlinx.coroutines and other library internals that the decompiled
 * files name (ContinuationWrapper, SuspendingCall, FlowDelegate, ReceiveCatchingSelect,
 * ValueSetter, ChannelDefaults, CallableReference, WrappedException, MessageError, the small
 * marker and defaults files). No job reaches those files. Where a public class or call fits,
 * the name extends or forwards to it; the rest are plain stand-ins with just the members those
 * files use, and bodies that throw.
 */
final class CommonStandIns {
    private CommonStandIns() {
    }

    static RuntimeException standIn() {
        return new UnsupportedOperationException("stand-in for a library internal");
    }
}

/**
 * Static helpers that the decompiled files call through one name: media3's Assertions, Guava's
 * Ints.saturatedCast, Compose's updateChangedFlags, a packed zero, a media type parse.
 */
class TimeFactory {
    static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }

    static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    static int saturatedCast(long value) {
        return Ints.saturatedCast(value);
    }

    static int fromInt(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    static long pack(int first, int second, int third, int fourth) {
        throw CommonStandIns.standIn();
    }

    static MediaUri parse(String text) {
        throw CommonStandIns.standIn();
    }
}

// Continuations

/** kotlin.coroutines.Continuation. */
interface Continuation2 extends kotlin.coroutines.Continuation<Object> {
}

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

/** FlowCollector.emit(value, continuation), under the name ValueSetter implements. */
interface ContinuationInvoker {
    Object invoke(Object value, Continuation2 continuation);
}

// ReceiveCatchingSelect

/** kotlin FunctionReferenceImpl. */
class FunctionReference extends FunctionReferenceImpl {
    FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

/** kotlin.jvm.functions.Function3. */
interface Cause extends Function3 {
}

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

/** CancellableContinuation, as FlowDelegate forwards it. */
interface ResumableTask {
    ExecutionContext getContext();

    void onValue(Object value);

    void onCancel(Object value, Cause onCancellation);

    Suspended onSuspend(Object value, Cause onCancellation);

    boolean onError(Throwable cause);

    void onComplete(Object token);
}

/** Waiter. */
interface Suspendable {
    void onFrame(Frame segment, int index);
}

/** MutexImpl: its owner slot. */
class AtomicOwner {
    static final AtomicReferenceFieldUpdater ownerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(AtomicOwner.class, Object.class, "owner");

    volatile Object owner;
}

/** CancellableContinuationImpl, as FlowDelegate calls it. */
abstract class CoroutineOwner {
    ExecutionContext context;
    int resumeMode;

    abstract void onFrame(Frame segment, int index);

    abstract void onValue(Object value);

    abstract void resumeValue(Unit value, int resumeMode, ResumeHandler onCancellation);

    abstract Suspended tryResumeValue(Unit value, ResumeHandler onCancellation);

    abstract boolean onError(Throwable cause);

    abstract void onComplete(Object token);
}

/** Segment. */
interface Frame {
}

/** CoroutineContext. */
interface ExecutionContext {
}

/** The token of a resumed waiter. */
interface Suspended {
}

/** The owner release callback. */
final class Callback2 {
    Callback2(AtomicOwner owner, FlowDelegate waiter, byte kind) {
    }
}

/** The cancellation handler handed on with a resume. */
final class ResumeHandler {
    ResumeHandler(AtomicOwner owner, FlowDelegate waiter) {
    }

    ResumeHandler(Callback2 callback, byte kind) {
    }
}

// ChannelDefaults

/** kotlinx.coroutines' systemProp. */
final class SystemProps {
    private SystemProps() {
    }

    static long readLong(String name, long defaultValue, long minValue, long maxValue) {
        return SystemPropsKt.systemProp(name, defaultValue, minValue, maxValue);
    }
}

// CallableReference

/** KCallable. */
interface ReflectedCallable {
}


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
