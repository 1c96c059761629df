/*
 * Packs many unrelated suspend lambdas into one class whose byte kind, fixed by the constructor,
 * picks the branch that runs in invoke, create and invokeSuspend. A caller's invoke casts the
 * incoming value, create builds a fresh instance that copies the captured slots first, second,
 * third and (for some kinds) receiver, and invokeSuspend then runs that kind's body once. When a
 * body suspends, the same instance is resumed through invokeSuspend with the awaited value, and
 * some kinds keep values in first or receiver between the two calls. The bodies cover addon
 * fetching with cache fallback, parallel fetches, stream and subtitle gathering, animation, scroll
 * capture, gesture and channel handling, sharing commands, auto-hide timing, lifecycle repetition,
 * addon install and render sessions.
 */
@file:Suppress("UNCHECKED_CAST", "ABSTRACT_CLASS_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import android.graphics.Rect
import android.view.ScrollCaptureSession
import app.zaldebex.core.addon.AddonRepository
import app.zaldebex.core.addon.AddonSubtitle
import app.zaldebex.core.addon.InstalledAddon
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.function.Consumer
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import androidx.compose.ui.unit.IntRect
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.job
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.graphics.toAndroidRect
import androidx.lifecycle.Lifecycle
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Several suspend lambdas sharing one class; [kind] selects which body runs.
 * [started] records whether the body has already suspended once.
 */
class AddonFetchCoroutine : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * False on a fresh instance from create or a constructor; each body sets it to true right
     * before its suspending call, so a later invokeSuspend call takes the resume branch and reads
     * result as the awaited value.
     */
    var started: Boolean = false
    /**
     * Set only in the constructors, with values 0 to 15; invoke, create and invokeSuspend all
     * switch on it, and any value outside 0 to 14 falls to their else branches.
     */
    val kind: Byte
    /**
     * Captured when the instance is built and never reassigned; its type depends on kind, from a
     * service or state to a sentinel-or-value in kind 7.
     */
    val third: Any?
    val second: Any?
    var first: Any? = null
    /**
     * Holds the lambda's receiver set by create, or one preset by the six-argument constructor;
     * kinds 0, 1, 6, 7, 10 and 13 clear it before suspending, and kind 5 stores its callback here
     * to survive suspension.
     */
    var receiver: Any? = null

    /**
     * Builds kind 12 directly: id goes into first and type into second, the reverse of their
     * parameter order, and create's kind 12 branch swaps them back when it calls this constructor
     * again.
     */
    constructor(repository: StreamRanker, type: String, id: String, key: String, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 12
        receiver = repository
        second = type
        first = id
        third = key
    }

    /**
     * Only kinds 2, 5, 6 and 7 take receivers other than CoroutineScope. Every other kind is routed
     * through the else branch and its cast.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        // Casts value to the receiver type each kind expects; a mismatched value fails here with a
        // ClassCastException before any body runs.
        return when (kind.toInt()) {
            // Kind 2's body can only suspend or throw, so the suspend marker is returned without
            // looking at what invokeSuspend gave back.
            2 -> {
                val scope = value as TextInputHost
                (create(completion as Continuation<Any?>, scope) as AddonFetchCoroutine).invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }
            5 -> {
                val callback = value as Function1<Any?, Any?>
                (create(completion as Continuation<Any?>, callback) as AddonFetchCoroutine).invokeSuspend(Unit)
            }
            6 -> {
                // Kind 6 skips create and unwraps the ReceiveResult here, building the same
                // instance that create's kind 6 branch would.
                val received = (value as ReceiveResult).value
                val continuation = completion as Continuation<Any?>
                // Uses the two-slot constructor, so the ref goes to second and the collector to
                // third; first stays null until the body stores the ref there.
                val coroutine = AddonFetchCoroutine(second as Ref.ObjectRef<Any?>, third as ValueCollector, continuation, 6.toByte())
                coroutine.receiver = received
                // The result is returned as is: the body's Unit, or the suspend marker when
                // collector.emit suspends.
                coroutine.invokeSuspend(Unit)
            }
            7 -> {
                val command = value as SharingCommand
                (create(completion as Continuation<Any?>, command) as AddonFetchCoroutine).invokeSuspend(Unit)
            }
            else -> {
                val scope = value as CoroutineScope
                (create(completion as Continuation<Any?>, scope) as AddonFetchCoroutine).invokeSuspend(Unit)
            }
        }
    }

    /**
     * This builds a fresh instance with its own started flag, so one lambda can be invoked
     * repeatedly. For most kinds value becomes the new receiver. Kinds 3, 4, 8, 11, 12 and 15 ignore value
     * and carry the existing receiver over.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        // Read once into locals so each branch can cast them to the types its constructor expects.
        val third = this.third
        val second = this.second
        return when (kind.toInt()) {
            0 -> {
                // The five-argument constructor puts the cache in first, the id in second and the
                // service in third, matching the slots the kind 0 body reads.
                val coroutine = AddonFetchCoroutine(first as LinkedHashMap<*, *>, second as String, third as AddonService, completion, 0.toByte())
                coroutine.receiver = value
                coroutine
            }
            1 -> {
                // The kind 1 constructor takes the ids first in its parameter list but stores them
                // in second, with the cache in first.
                val coroutine = AddonFetchCoroutine(second as List<*>, first as LinkedHashMap<*, *>, third as AddonService, completion)
                coroutine.receiver = value
                coroutine
            }
            2 -> {
                val coroutine = AddonFetchCoroutine(first as Function1<Any?, Any?>, second as TextInputState, third as TextInputRequest, completion, 2.toByte())
                coroutine.receiver = value
                coroutine
            }
            // The animation target is carried over from receiver, so every instance animates
            // toward the same value regardless of value.
            3 -> AddonFetchCoroutine(receiver, first as TargetAnimator, second as MutableState<Any?>, third as MutableState<Any?>, completion, 3.toByte())
            // The capture delegate stays in receiver, while session, rect and consumer come from
            // first, second and third.
            4 -> AddonFetchCoroutine(receiver as ScrollCaptureDelegate, first as ScrollCaptureSession, second as Rect, third as Consumer<*>, completion, 4.toByte())
            5 -> {
                val coroutine = AddonFetchCoroutine(second as Ref.ObjectRef<Any?>, third as EventSource, completion, 5.toByte())
                coroutine.receiver = value
                coroutine
            }
            6 -> {
                val coroutine = AddonFetchCoroutine(second as Ref.ObjectRef<Any?>, third as ValueCollector, completion, 6.toByte())
                // Same unwrapping as invoke's kind 6 branch: the received element, not the
                // ReceiveResult wrapper, becomes receiver.
                coroutine.receiver = (value as ReceiveResult).value
                coroutine
            }
            7 -> {
                // third is passed uncast because the body compares it to a sentinel before using
                // it as a state value.
                val coroutine = AddonFetchCoroutine(first as UpstreamFlow, second as StateCell<Any?>, this.third, completion, 7.toByte())
                coroutine.receiver = value
                coroutine
            }
            8 -> AddonFetchCoroutine(receiver as MutableState<Any?>, first as MutableState<Any?>, second as MutableState<Any?>, third as InteractionClock, completion, 8.toByte())
            9 -> {
                val coroutine = AddonFetchCoroutine(first as Lifecycle, second as Lifecycle.State, third as FlowForwardBlock, completion, 9.toByte())
                coroutine.receiver = value
                coroutine
            }
            10 -> {
                // The two-argument constructor stores the view model in third and the URL in
                // second; first is left for the body.
                val coroutine = AddonFetchCoroutine(third as AddonsViewModel, second as String, completion)
                coroutine.receiver = value
                coroutine
            }
            // All four slots, including receiver, are carried over, so value plays no part in kind
            // 11.
            11 -> AddonFetchCoroutine(receiver as AddonHub, first as InstalledAddon, second as String, third as String, completion, 11.toByte())
            // Passes second as the type and first as the id, which the constructor at the top
            // stores back into second and first.
            12 -> AddonFetchCoroutine(receiver as StreamRanker, second as String, first as String, third as String, completion)
            13 -> {
                val coroutine = AddonFetchCoroutine(first as StreamRanker, second as String, third as String, completion, 13.toByte())
                coroutine.receiver = value
                coroutine
            }
            14 -> {
                val coroutine = AddonFetchCoroutine(first as PointerInputScope, second as Function3<Any?, Any?, Any?, Any?>, third as Function1<Any?, Any?>, completion, 14.toByte())
                coroutine.receiver = value
                coroutine
            }
            else -> AddonFetchCoroutine(receiver as Ref.ObjectRef<Any?>, first as RenderSession, second as CallbackOwner, third as FrameListener, completion, 15.toByte())
        }
    }

    /**
     * Every body follows one pattern: the first call runs the not-started branch, sets started
     * before the suspending call, and returns the suspend marker if that call suspends. The resume
     * call then arrives with the awaited value in result, and throwOnFailure rethrows it if it carries
     * a failure.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // Holds Unit as the default return; kinds 7, 9 and 14 replace it with the suspend marker,
        // and their resume error paths set it to null.
        var unit: Any? = Unit
        val second = this.second
        val third = this.third
        when (kind.toInt()) {
            0 -> {
                // Fetch one addon by id, falling back to the cached copy when the fetch fails.
                val cache = first as LinkedHashMap<Any?, Any?>
                val id = second as String
                // Collects an exception from either the resume path or the start path, so both end
                // in the same fallback below.
                var failure: Throwable? = null
                val raw: Any?
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, throwOnFailure turns a failed result into an exception that is
                    // caught, so a failed fetch becomes a null addon rather than an error.
                    raw = try {
                        ResultChecks.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        failure = e
                        null
                    }
                } else {
                    // This check sits outside the try, so a failure handed in on the first call
                    // propagates instead of falling back to the cache.
                    ResultChecks.throwOnFailure(result)
                    // A cache hit returns without any repository call; an id present with a null
                    // value also returns null here.
                    if (cache.containsKey(id)) {
                        return cache[id] as InstalledAddon?
                    }
                    val service = third as AddonService
                    raw = try {
                        val repository = service.repository
                        // The receiver is not used by this body, so it is cleared before the
                        // suspending fetch.
                        receiver = null
                        started = true
                        val fetched = repository.getAddon(id, this)
                        if (fetched === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        fetched
                    } catch (e: Throwable) {
                        failure = e
                        null
                    }
                }
                // Wrapping the failure and then checking for it below means any failure, from
                // either path, leaves addon null.
                val outcome: Any? = if (failure != null) FailureResult(failure) else raw
                var addon: Any? = null
                if (outcome !is FailureResult) {
                    addon = outcome
                }
                val installed = addon as InstalledAddon?
                if (installed == null) {
                    return cache[id] as InstalledAddon?
                }
                return installed
            }
            1 -> {
                // Fetch all ids in parallel and keep the non-null results.
                val awaited: Any?
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    awaited = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = receiver as CoroutineScope
                    val ids = second as List<*>
                    val cache = first as LinkedHashMap<*, *>
                    val service = third as AddonService
                    // Presizes the list to the id count when ids is a collection, else to 10.
                    val deferreds = ArrayList<Any?>(ids.collectionSizeOrDefault(10))
                    for (id in ids) {
                        // Each id runs as its own kind 0 child with no completion, started through
                        // async in scope, so a failing getAddon gives that child null or its
                        // cached copy rather than failing awaitAll.
                        deferreds.add(Coroutines.async(scope, null, AddonFetchCoroutine(cache, id as String, service, null, 0.toByte()), 3))
                    }
                    // The scope is only needed to start the children, so receiver is cleared
                    // before awaiting.
                    receiver = null
                    started = true
                    awaited = Coroutines.awaitAll(deferreds, this)
                    if (awaited === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Keeps the awaited results in id order and drops nulls: ids [a, b, c] where b has
                // no addon and no cached copy yield [A, C].
                val results = ArrayList<Any?>()
                for (item in awaited as Iterable<*>) {
                    if (item != null) {
                        results.add(item)
                    }
                }
                return results
            }
            2 -> {
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = receiver as TextInputHost
                    // The task is built from the text input receiver and the three captured
                    // values, and run inside a child coroutine scope.
                    val task = SuspendTaskLambda(scope, first as Function1<Any?, Any?>, second as TextInputState, third as TextInputRequest, 1.toByte())
                    started = true
                    if (Coroutines.coroutineScope(task, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Reaching this line means the scoped task came back normally, which this body
                // treats as impossible by throwing.
                throw KotlinNothingValueException()
            }
            3 -> {
                // Animate to the target unless already there, then report the current value.
                val target = receiver
                val animator = first as TargetAnimator
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // When the animator already targets this value, no animation runs and the
                    // listener below is not called.
                    if (target == animator.targetState.value) {
                        return unit
                    }
                    // The spec is read from its state at the moment animation starts, so later
                    // changes to that state do not affect this run.
                    val spec = (second as MutableState<Any?>).value as AnimationSpec<*>
                    started = true
                    if (TargetAnimator.animateTo(animator, target, spec, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Read after the animation ends, so the listener in effect at that time receives
                // the animator's final current value; a null listener is skipped.
                val listener = (third as MutableState<Any?>).value as Function1<Any?, Any?>?
                if (listener != null) {
                    listener.invoke(animator.currentValue())
                }
                return unit
            }
            4 -> {
                val captured: Any?
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    // On resume the captured IntRect arrives as result and goes straight to the
                    // consumer below.
                    captured = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val delegate = receiver as ScrollCaptureDelegate
                    val session = first as ScrollCaptureSession
                    val rect = second as Rect
                    // The Rect is copied into a IntRect for captureImage, and the captured
                    // IntRect is turned back into a Rect for the consumer.
                    val request = IntRect(rect.left, rect.top, rect.right, rect.bottom)
                    started = true
                    // Passes this instance as the continuation; a direct return skips suspension
                    // and continues to the consumer in the same call.
                    captured = delegate.captureImage(session, request, this)
                    if (captured === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                (third as Consumer<Any?>).accept((captured as IntRect).toAndroidRect())
                return unit
            }
            5 -> {
                // Forward gesture deltas until the gesture stops or is cancelled.
                val ref = second as Ref.ObjectRef<Any?>
                val callback: Function1<Any?, Any?>
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // first holds the same ref, saved before suspending; the received event is
                    // stored there so the loop starts by examining it.
                    val savedRef = first as Ref.ObjectRef<Any?>
                    callback = receiver as Function1<Any?, Any?>
                    ResultChecks.throwOnFailure(result)
                    savedRef.element = result as GestureEvent?
                } else {
                    ResultChecks.throwOnFailure(result)
                    callback = receiver as Function1<Any?, Any?>
                }
                // Loops until a stop or cancel event arrives; delta events go to the callback, and
                // other non-null events are skipped while the next one is awaited.
                while (true) {
                    val event = ref.element
                    if (event is GestureStopped || event is GestureCancelled) {
                        break
                    }
                    val delta = if (event is GestureDelta) event else null
                    if (delta != null) {
                        callback.invoke(delta)
                    }
                    val channel = (third as EventSource).channel
                    val next: GestureEvent?
                    if (channel != null) {
                        // Locals are lost across suspension, so the callback and ref are saved
                        // into receiver and first for the resume branch to restore.
                        receiver = callback
                        first = ref
                        started = true
                        val received = channel.receive(this)
                        if (received === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        next = received as GestureEvent?
                    } else {
                        // Without a channel no event can be received, and null is stored as the
                        // current event.
                        next = null
                    }
                    ref.element = next
                }
                return unit
            }
            6 -> {
                // Store received values; on close, emit the last pending value and mark the ref done.
                val received = receiver
                val ref: Ref.ObjectRef<Any?>
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ref = first as Ref.ObjectRef<Any?>
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    ref = second as Ref.ObjectRef<Any?>
                    // A non-closed element replaces the pending value and the body returns at
                    // once, so the ref always holds the latest element received.
                    val closed = received is ClosedResult
                    if (!closed) {
                        ref.element = received
                    }
                    val collector = third as ValueCollector
                    if (!closed) {
                        return unit
                    }
                    // Closing with a cause rethrows that cause; closing without one emits the
                    // pending value, if any, before finishing.
                    val closedWithCause = if (received is ClosedWithCause) received else null
                    val cause = closedWithCause?.cause
                    if (cause != null) {
                        throw cause
                    }
                    val pending = ref.element
                    if (pending != null) {
                        // A null ref element means nothing is pending, so a real null is stored as
                        // the NULL_VALUE sentinel and turned back into null here before emitting.
                        val value = if (pending === Sentinels.NULL_VALUE) null else pending
                        receiver = null
                        // The ref is saved into first so the resume branch can mark it done after
                        // emit returns.
                        first = ref
                        started = true
                        if (collector.emit(value, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // Reached only after a close: directly when nothing was pending, or after the
                // pending emit completes; DONE lets the ref owner see the stream finished.
                ref.element = Sentinels.DONE
                return unit
            }
            7 -> {
                val stateFlow = second as StateCell<Any?>
                val command = receiver as SharingCommand
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    error("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultChecks.throwOnFailure(result)
                    // SharingCommand's ordinals follow its declaration order in
                    // kotlinx.coroutines: 0 is START, 1 is STOP and 2 is
                    // STOP_AND_RESET_REPLAY_CACHE.
                    val ordinal = command.ordinal
                    if (ordinal == 0) {
                        val upstream = first as UpstreamFlow
                        receiver = null
                        started = true
                        // START collects the upstream into the state; the body returns the suspend
                        // marker if collection suspends, and the resume branch then returns Unit.
                        if (upstream.collect(stateFlow, this) === COROUTINE_SUSPENDED) {
                            unit = COROUTINE_SUSPENDED
                        }
                        return unit
                    }
                    // STOP needs no action here; stopping the collection is handled outside this
                    // body.
                    if (ordinal == 1) {
                        return unit
                    }
                    if (ordinal == 2) {
                        // NO_VALUE in third means there is no initial value to reset to, so a
                        // reset request is rejected.
                        if (third === Sentinels.NO_VALUE) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        // A reset writes the initial value held in third back into the state.
                        stateFlow.updateState(null, third)
                        return unit
                    }
                    throw NoWhenBranchMatchedException()
                }
                return null
            }
            8 -> {
                // Hide after five seconds if nothing was interacted with meanwhile.
                val visible = receiver as MutableState<Any?>
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Returns without waiting unless the controls are visible, the panel state is
                    // None and the loading field compares equal to PlayingState.
                    if (!(visible.value as Boolean) || (first as MutableState<Any?>).value as PanelState != PanelState.None
                            || ((second as MutableState<Any?>).value as PlayerUiState).loading != PlayingState) {
                        return unit
                    }
                    started = true
                    // Waits five seconds; the resume branch then continues at the interaction
                    // check below.
                    if (Coroutines.delay(5000L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The 4900 ms threshold sits 100 ms under the delay: with the last interaction
                // 3000 ms before the check the controls stay visible, while one made in the first
                // 100 ms of the wait still lets them hide.
                if (System.currentTimeMillis() - (third as InteractionClock).lastInteractionTime() >= 4900L) {
                    visible.value = false
                }
                return unit
            }
            9 -> {
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = receiver as CoroutineScope
                    // Runs the repeat block on the main dispatcher, immediate when already on the
                    // main thread, with the lambda's own scope passed in.
                    val dispatcher = Dispatchers.Main.immediate
                    val task = LifecycleRepeatBlock(first as Lifecycle, second as Lifecycle.State, scope, third as FlowForwardBlock, null, 2.toByte())
                    started = true
                    // The block's return value is ignored; the body returns Unit once withContext
                    // completes.
                    if (Coroutines.withContext(dispatcher, task, this) === COROUTINE_SUSPENDED) {
                        unit = COROUTINE_SUSPENDED
                    }
                }
                return unit
            }
            10 -> {
                // Install an addon from a URL and publish a success or error message.
                val message: StateCell<Any?>
                var failure: Throwable? = null
                val raw: Any?
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    message = first as StateCell<Any?>
                    raw = try {
                        ResultChecks.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        failure = e
                        null
                    }
                } else {
                    // This check is outside the try, so a failed first-call result propagates;
                    // only failures inside install or on resume become an error message.
                    ResultChecks.throwOnFailure(result)
                    val viewModel = third as AddonsViewModel
                    // The message state is taken from the view model up front and kept in first
                    // across suspension, since receiver and locals do not survive it.
                    message = viewModel.message
                    val url = second as String
                    raw = try {
                        val service = viewModel.graph.addonService
                        receiver = null
                        first = message
                        started = true
                        val installed = service.install(url, this)
                        if (installed === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        installed
                    } catch (e: Throwable) {
                        failure = e
                        null
                    }
                }
                val outcome: Any? = if (failure != null) FailureResult(failure) else raw
                // exceptionOf yields null for a plain value and the exception for a FailureResult,
                // which selects the success or error branch.
                val error = ResultUtils.exceptionOf(outcome)
                val status: Any
                if (error == null) {
                    val addon = outcome as InstalledAddon
                    // Example: installing an addon whose manifest name is Foo publishes the
                    // message Added Foo.
                    status = SuccessMessage("Added " + addon.manifest.name)
                } else {
                    // An exception without a message falls back to a fixed invalid-URL text.
                    status = ErrorMessage(error.message ?: "Not a valid addon URL")
                }
                message.updateState(null, status)
                return unit
            }
            11 -> {
                val fetched: Any?
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(result)
                        fetched = result
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        fetched = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The repository comes from the AddonHub held in receiver, cast to
                    // AddonRepository before the call.
                    val repository = (receiver as AddonHub).repository as AddonRepository
                    val addon = first as InstalledAddon
                    val type = second as String
                    val id = third as String
                    started = true
                    // The result is returned as is: either the fetched value or the suspend
                    // marker. A resume hands back result unchanged.
                    fetched = repository.fetchFromAddon(addon, type, id, this)
                }
                return fetched
            }
            12 -> {
                // Fetch from all installed addons, cache non-empty results and release the in-flight key.
                val key = third as String
                val repository = receiver as StreamRanker
                // The key is in the in-flight map while this fetch runs; every exit path below,
                // failure or success, removes it.
                val inFlight = repository.inFlight
                val fetched: Any?
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failed resume result removes the key before rethrowing, so later requests
                    // for the same key are not blocked.
                    fetched = try {
                        ResultChecks.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        inFlight.remove(key)
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    fetched = try {
                        val hub = repository.hub
                        // The installed list is read once when the fetch starts; addons installed
                        // later are not included in this run.
                        val installed = repository.addons.store.installed.value as List<*>
                        val type = second as String
                        val id = first as String
                        started = true
                        // Runs the streams task in a child scope over the installed addons; the
                        // scope waits for all children before returning.
                        val outcome = Coroutines.coroutineScope(FetchStreamsTask(installed, type, id, hub, null), this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        outcome
                    } catch (e: Throwable) {
                        inFlight.remove(key)
                        throw e
                    }
                }
                val entry: StreamsResult = try {
                    val loaded = fetched as FetchResult
                    val items = loaded.items
                    // The entry is stamped with the current time when built, after the fetch
                    // finished.
                    val cached = StreamsResult(items, loaded.details, System.currentTimeMillis())
                    // Empty results are returned but not cached, so the next request with this key
                    // fetches again.
                    if (!items.isEmpty()) {
                        repository.cache.put(key, cached)
                    }
                    cached
                } catch (e: Throwable) {
                    inFlight.remove(key)
                    throw e
                }
                // On success the key is released only after the cache write, so a request arriving
                // meanwhile can see the cached entry.
                inFlight.remove(key)
                return entry
            }
            13 -> {
                // Ask every addon that serves subtitles, keep known languages, one subtitle per language.
                val repository = first as StreamRanker
                val awaited: Any?
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    awaited = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = receiver as CoroutineScope
                    // Reads the installed list once and keeps only addons that declare the
                    // subtitles resource for this type and id.
                    val installed = repository.addons.store.installed.value as Iterable<*>
                    val type = second as String
                    val id = third as String
                    val supporting = ArrayList<Any?>()
                    for (candidate in installed) {
                        if (AddonSupport.supportsResource(candidate as InstalledAddon, "subtitles", type, id)) {
                            supporting.add(candidate)
                        }
                    }
                    val deferreds = ArrayList<Any?>(supporting.collectionSizeOrDefault(10))
                    for (candidate in supporting) {
                        val addon = candidate as InstalledAddon
                        // Each supporting addon is queried in its own async child of the receiver
                        // scope; awaitAll returns the batches in addon order.
                        deferreds.add(Coroutines.async(scope, null, SuspendTaskLambda(repository, addon, type, id, 10.toByte()), 3))
                    }
                    receiver = null
                    started = true
                    awaited = Coroutines.awaitAll(deferreds, this)
                    if (awaited === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val all = ArrayList<Any?>()
                for (batch in awaited as Iterable<*>) {
                    // Flattens the per-addon lists, keeping addon order and each addon's own
                    // order.
                    all.addAll(batch as Iterable<*>)
                }
                val known = ArrayList<Any?>()
                for (item in all) {
                    val subtitle = item as AddonSubtitle
                    // Subtitles whose language does not normalize to a known tag are dropped.
                    if (LanguageTags.normalizeTag(subtitle.lang) != null) {
                        known.add(item)
                    }
                }
                // HashSet.add returns false for a tag already seen, so only the first subtitle per
                // normalized language is kept.
                val seen = HashSet<Any?>()
                val unique = ArrayList<Any?>()
                for (item in known) {
                    val subtitle = item as AddonSubtitle
                    // Example: batches [[A en, B with an unknown tag], [C en]] give [A]: B is
                    // dropped by the filter above and C repeats A's language.
                    if (seen.add(LanguageTags.normalizeTag(subtitle.lang))) {
                        unique.add(item)
                    }
                }
                return unique
            }
            14 -> {
                val pointerScope = first as PointerInputScope
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = receiver as CoroutineScope
                    // The tracker is bound to the pointer scope and shared with the handler for
                    // every gesture.
                    val tracker = PressTracker(pointerScope)
                    val handler = TapGestureCoroutine(scope, tracker, second as Function3<Any?, Any?, Any?, Any?>, third as Function1<Any?, Any?>, null)
                    started = true
                    // awaitEachGesture restarts the handler for each new gesture; the body returns
                    // only when that loop ends.
                    if (GestureDetection.awaitEachGesture(pointerScope, handler, this) === COROUTINE_SUSPENDED) {
                        unit = COROUTINE_SUSPENDED
                    }
                }
                return unit
            }
            else -> {
                // Run the render task on the session's dispatcher; the listener is removed however it ends.
                val listener = third as FrameListener
                val owner = second as CallbackOwner
                val session = first as RenderSession
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        owner.registry().remove(listener)
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // A pending task stored in the ref gets a scope bound to the session's context
                    // before the render task starts.
                    val pending = (receiver as Ref.ObjectRef<Any?>).element as PendingTask?
                    if (pending != null) {
                        pending.scope = CoroutineScope(session.context)
                    }
                    try {
                        started = true
                        val task = RenderTaskCoroutine(session, null)
                        // The calling coroutine's job is handed to the task together with the
                        // session and render coroutine.
                        val job = context.job
                        // Switches to the session's dispatcher for the task; the outcome is used
                        // only to detect suspension.
                        val outcome = Coroutines.withContext(session.dispatcher, SuspendTaskLambda(session, task, job, 6.toByte()), this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        // A failure at start removes the listener before rethrowing, matching the
                        // resume path above.
                        owner.registry().remove(listener)
                        throw e
                    }
                }
                // Normal completion also removes the listener, so it is released whichever way the
                // body ends.
                owner.registry().remove(listener)
                return unit
            }
        }
    }

    /**
     * Used only for kind 10; first stays null until the body stores the message state there.
     */
    constructor(viewModel: AddonsViewModel, url: String, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 10
        third = viewModel
        second = url
    }

    /**
     * Used for kinds 5 and 6: the ref goes to second and the other object to third, leaving first
     * and receiver for the body and create.
     */
    constructor(ref: Ref.ObjectRef<Any?>, other: Any?, completion: Continuation<Any?>?, selector: Byte) : super(2, completion) {
        kind = selector
        second = ref
        third = other
    }

    /**
     * receiver is not set here; create fills it from value for the kinds built through this
     * constructor.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, completion: Continuation<Any?>?, selector: Byte) : super(2, completion) {
        // Serves kinds 0, 2, 7, 9, 13 and 14, including the kind 0 children that kind 1 starts
        // with a null completion.
        kind = selector
        first = firstArg
        second = secondArg
        third = thirdArg
    }

    /**
     * receiver is preset here and create carries it over instead of taking value.
     */
    constructor(receiverArg: Any?, firstArg: Any?, secondArg: Any?, thirdArg: Any?, completion: Continuation<Any?>?, selector: Byte) : super(2, completion) {
        // Serves kinds 3, 4, 8, 11 and the render kind, whose bodies read receiver directly.
        kind = selector
        receiver = receiverArg
        first = firstArg
        second = secondArg
        third = thirdArg
    }

    /**
     * Used only for kind 1; the cache and service are passed on unchanged to every kind 0 child it
     * starts.
     */
    constructor(ids: List<*>, cache: LinkedHashMap<*, *>, service: AddonService, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 1
        second = ids
        first = cache
        third = service
    }
}
