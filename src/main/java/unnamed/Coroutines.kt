/*
 * Each member casts its untyped arguments to the library's types and forwards them. Suspend ones
 * hand the caller's continuation and the library call to suspendCall, while async,
 * newCoroutineContext and intercepted call the library directly.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.newCoroutineContext

/**
 * kotlinx.coroutines' builders and suspend functions as the hand-written state machines call them:
 * a suspend call takes the caller's continuation and returns its result or COROUTINE_SUSPENDED.
 */
object Coroutines {
    /** async; bit 1 of mask leaves the context empty. */
    @JvmStatic
    fun async(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Deferred<Any?> =
        scope.async(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            block = block as suspend CoroutineScope.() -> Any?)

    /**
     * Waits for every deferred and fails as soon as any one fails; the list of results is what the
     * continuation receives.
     */
    @JvmStatic
    fun awaitAll(deferreds: Collection<*>, continuation: Continuation<Any?>): Any? =
        suspendCall(continuation) { (deferreds as Collection<Deferred<Any?>>).awaitAll() }

    /**
     * Merges the scope's context with context, as launch and async do before starting a coroutine.
     */
    @JvmStatic
    @OptIn(ExperimentalCoroutinesApi::class)
    fun newCoroutineContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext = scope.newCoroutineContext(context)

    /**
     * Runs block in context merged with the caller's, suspending until it finishes.
     */
    @JvmStatic
    fun withContext(context: CoroutineContext, block: Any, continuation: Continuation<Any?>): Any? =
        suspendCall(continuation) { kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?) }

    /**
     * Returns only after block and every child it launched have completed.
     */
    @JvmStatic
    fun coroutineScope(block: Any, continuation: Continuation<Any?>): Any? =
        suspendCall(continuation) { kotlinx.coroutines.coroutineScope(block as suspend CoroutineScope.() -> Any?) }

    /**
     * For example, 500 waits half a second without holding a thread; zero or less returns at once.
     */
    @JvmStatic
    fun delay(timeMillis: Long, continuation: Continuation<Any?>): Any? = suspendCall(continuation) { kotlinx.coroutines.delay(timeMillis) }

    /** emitAll(channel); consume is always true here. */
    @JvmStatic
    fun emitAll(collector: FlowCollector<Any?>, channel: ReceiveChannel<Any?>, consume: Boolean, continuation: Continuation<Any?>): Any? =
        suspendCall(continuation) { collector.emitAll(channel) }

    /**
     * Wraps the continuation so that resuming it goes through its context's dispatcher.
     */
    @JvmStatic
    fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> = continuation.intercepted()
}
