@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext

// The kotlin and kotlinx.coroutines names that the recovered code uses under other names.
typealias i10 = Continuation<Any?>
typealias qs0 = Function2<Any?, Any?, Any?>
typealias q20 = CoroutineScope
typealias TaskScope = CoroutineScope

/** Base of the suspend-lambda groups: r = invokeSuspend, p = create, h = invoke. */
abstract class n03(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    abstract fun r(arg: Any?): Any?
    abstract fun p(completion: i10?, receiver: Any?): i10
    abstract fun h(receiver: Any?, arg: Any?): Any?

    // The raw result goes on, so nw0.H still sees a failure.
    override fun invokeSuspend(result: Result<Any?>): Any? = r(result.value)

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        p(completion as i10, value) as Continuation<Unit>

    override fun invoke(receiver: Any?, arg: Any?): Any? = h(receiver, arg)
}

/** kotlin.Unit. */
object wb3 {
    @JvmField val a: Unit = Unit
}

/** COROUTINE_SUSPENDED. */
object r20 {
    @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

/** Dispatchers.Default. */
object ac0 {
    @JvmField val a: CoroutineDispatcher = Dispatchers.Default
}

/** Dispatchers.Main. */
object ik1 {
    @JvmField val a: MainCoroutineDispatcher = Dispatchers.Main
}

/** Coroutine builders. */
object pl {
    /** launch; bit 1 of mask leaves the context empty. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun E(scope: CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            block = block as suspend CoroutineScope.() -> Unit)

    /** async; bit 1 of mask leaves the context empty. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun q(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Deferred<Any?> =
        scope.async(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            block = block as suspend CoroutineScope.() -> Any?)

    /** awaitAll, for a caller that passes its continuation. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun r(deferreds: Collection<*>, continuation: i10): Any? =
        suspendCall(continuation) { (deferreds as Collection<Deferred<Any?>>).awaitAll() }

    /** newCoroutineContext. */
    @JvmStatic
    @OptIn(ExperimentalCoroutinesApi::class)
    fun H(scope: CoroutineScope, context: CoroutineContext): CoroutineContext = scope.newCoroutineContext(context)
}
