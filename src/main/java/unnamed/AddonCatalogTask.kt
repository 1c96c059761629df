/*
 * Runs one of twenty-one suspendable routines, chosen by stateId, reading its inputs from
 * firstArg, secondArg and thirdArg. invoke calls create, which copies those fields into a new
 * instance bound to the given completion and places the receiver in firstArg (secondArg for state
 * 18), and then calls invokeSuspend with Unit. Each branch of invokeSuspend has two passes, told
 * apart by started: the first pass sets up work and may return COROUTINE_SUSPENDED, and the
 * resumed pass checks arg and finishes. Some branches start other instances: state 18 runs state 1
 * to search catalogs, and state 5 wraps state 4 as its scroll block. Several branches clear
 * firstArg before suspending, while states 10 and 18 use firstArg and secondArg to keep values
 * across a suspension.
 */
@file:Suppress("ABSTRACT_CLASS_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE")
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import app.zaldebex.core.addon.CatalogDef
import app.zaldebex.core.addon.CatalogExtra
import app.zaldebex.core.addon.InstalledAddon
import app.zaldebex.core.addon.Meta
import app.zaldebex.core.addon.MetaPreview
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.internal.ChannelFlow
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import coil3.request.ImageRequest

// Several suspend blocks share this class; stateId selects which one runs.
class AddonCatalogTask : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * The third input. It is a val set by every constructor, and its type depends on the state: a
     * query String in state 1, a DisposableHandle in states 0 and 9, a SearchViewModel in state
     * 18.
     */
    @JvmField
    val thirdArg: Any?
    @JvmField
    var secondArg: Any? = null
    /**
     * Holds the receiver in most states. It is nulled once the first pass no longer needs it, and
     * state 10 and state 18 reuse it to hold the channel or the query across a suspension.
     */
    @JvmField
    var firstArg: Any? = null
    /**
     * Fixed per instance. create maps any value outside 0..19 to 20, so invokeSuspend only ever
     * meets 0..20.
     */
    @JvmField
    val stateId: Byte
    // Set once the block has been started and is being resumed.
    @JvmField
    var started = false

    /**
     * Used by create for states 0, 2, 5, 6, 9 and the fallback. These carry all three values over
     * unchanged and never see the receiver.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<Any?>?, stateId: Byte) : super(2, continuation) {
        this.stateId = stateId
        this.firstArg = first
        this.secondArg = second
        this.thirdArg = third
    }

    /**
     * The first argument goes to secondArg; firstArg stays null until create assigns the receiver.
     */
    constructor(first: Any?, second: Any?, continuation: Continuation<Any?>?, stateId: Byte) : super(2, continuation) {
        this.stateId = stateId
        // Called directly by state 5 (building state 4) and state 18 (building state 1). In both
        // cases firstArg is only filled later, when create receives the receiver.
        this.secondArg = first
        this.thirdArg = second
    }

    /**
     * Only thirdArg is set here; state 18 fills secondArg from the receiver in create.
     */
    constructor(first: Any?, continuation: Continuation<Any?>?, stateId: Byte) : super(2, continuation) {
        this.stateId = stateId
        // Used for states 10 and 18. State 10 later fills firstArg and secondArg itself with the
        // channel and its iterator.
        this.thirdArg = first
    }

    /**
     * Each call builds a fresh instance through create and runs it with Unit. The started flag
     * therefore never carries over between invocations.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? = (create(completion as Continuation<Any?>?, receiver) as AddonCatalogTask).invokeSuspend(Unit)

    /**
     * Receiver-taking states put the receiver in firstArg; state 18 puts it in secondArg. Any
     * other stateId falls through to state 20, which invokeSuspend handles in its else branch.
     */
    override fun create(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> = when (stateId) {
        // For these copy-all states, and the else branch, the receiver passed to create is
        // dropped.
        0.toByte() -> AddonCatalogTask(firstArg, secondArg, thirdArg, completion, 0.toByte())
        1.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 1.toByte()).also { it.firstArg = receiver }
        2.toByte() -> AddonCatalogTask(firstArg, secondArg, thirdArg, completion, 2.toByte())
        3.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 3.toByte()).also { it.firstArg = receiver }
        4.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 4.toByte()).also { it.firstArg = receiver }
        5.toByte() -> AddonCatalogTask(firstArg, secondArg, thirdArg, completion, 5.toByte())
        6.toByte() -> AddonCatalogTask(firstArg, secondArg, thirdArg, completion, 6.toByte())
        7.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 7.toByte()).also { it.firstArg = receiver }
        8.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 8.toByte()).also { it.firstArg = receiver }
        9.toByte() -> AddonCatalogTask(firstArg, secondArg, thirdArg, completion, 9.toByte())
        // State 10 keeps only the channel in thirdArg and ignores the receiver.
        10.toByte() -> AddonCatalogTask(thirdArg, completion, 10.toByte())
        11.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 11.toByte()).also { it.firstArg = receiver }
        12.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 12.toByte()).also { it.firstArg = receiver }
        13.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 13.toByte()).also { it.firstArg = receiver }
        14.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 14.toByte()).also { it.firstArg = receiver }
        15.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 15.toByte()).also { it.firstArg = receiver }
        16.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 16.toByte()).also { it.firstArg = receiver }
        17.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 17.toByte()).also { it.firstArg = receiver }
        // For state 18 the receiver is the search query and lands in secondArg, where
        // invokeSuspend first reads it.
        18.toByte() -> AddonCatalogTask(thirdArg, completion, 18.toByte()).also { it.secondArg = receiver }
        19.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 19.toByte()).also { it.firstArg = receiver }
        else -> AddonCatalogTask(firstArg, secondArg, thirdArg, completion, 20.toByte())
    }

    /**
     * Each branch either returns COROUTINE_SUSPENDED after setting started, so it is resumed with
     * the awaited value in arg, or returns its final result directly.
     */
    override fun invokeSuspend(arg: Any?): Any? {
        when (stateId) {
            // Emits the interaction into the source, then releases the handle. State 9 has the
            // same body.
            0.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val source = firstArg as MutableInteractionSource
                    val interaction = secondArg as Interaction
                    started = true
                    if (source.emit(interaction, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                (thirdArg as DisposableHandle?)?.dispose()
                return Unit
            }
            1.toByte() -> {
                val awaited: Any?
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                    // On resume, arg is the list of per-catalog results produced by awaitAll.
                    awaited = arg
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as CoroutineScope
                    // Reads the installed-addon list once, at the moment the search starts. Addons
                    // installed later are not searched by this call.
                    val addons = (secondArg as CatalogFetcher).addonStore.installed.value as Iterable<InstalledAddon>

                    // Collect all (addon, catalog) pairs that support search
                    val searchCatalogs = addons.flatMap { addon ->
                        (addon.manifest.catalogs as List<CatalogDef>).filter { catalog: CatalogDef ->
                            (catalog.extra as List<CatalogExtra>).any { extra: CatalogExtra -> extra.name == "search" }
                        }.map { catalog -> addon to catalog }
                    }

                    val fetcher = secondArg as CatalogFetcher
                    val query = thirdArg as String
                    // Starts one async job per (addon, catalog) pair. For example, addon X with
                    // catalogs A (search extra) and B (none) and addon Y with catalog C (search)
                    // give pairs (X, A) and (Y, C), so two jobs. If no catalog lists a search
                    // extra, jobs is empty.
                    val jobs = searchCatalogs.map { (addon, catalog) ->
                        Coroutines.async(scope, null, SuspendTaskLambda(fetcher.repository, addon, catalog, query, 0.toByte()), 3)
                    }
                    // The scope is only needed to start the jobs, so it is dropped before
                    // suspending.
                    firstArg = null
                    started = true
                    awaited = Coroutines.awaitAll(jobs, this)
                    if (awaited === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Results are merged in job order, and distinctBy keeps the first preview seen for
                // each id. For example, [[p1, q], [p2, r]] where p1.id == p2.id becomes [p1, q,
                // r].
                return (awaited as Iterable<Iterable<MetaPreview>>).flatten().distinctBy { it.id }
            }
            // Queues a bring-into-view request on the responder's container and suspends until
            // that request's continuation is resumed or cancelled.
            2.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val node = firstArg as BringIntoViewResponderNode
                    val container = node.responder
                    // localRect is invoked more than once below. Each call recomputes the bounds,
                    // and they can become null between calls.
                    val localRect = LocalRect(node, secondArg as LayoutCoordinates, thirdArg as BoundsProvider)
                    started = true
                    val outcome: Any?
                    val bounds = localRect.invoke() as androidx.compose.ui.geometry.Rect?
                    if (bounds != null && !ContentInViewNode.isMaxVisible(container, bounds, 0L, 0L, 3)) {
                        // This continuation is the one the queued request carries. The coroutine
                        // resumes only when the container resumes or cancels it.
                        val continuation = CancellableContinuationImpl(1, Coroutines.intercepted(this))
                        continuation.initCancellability()
                        val request = ContentInViewNode.Request(localRect, continuation)
                        val queue = container.bringIntoViewRequests
                        val requests = queue.requests
                        val requestBounds = localRect.invoke() as androidx.compose.ui.geometry.Rect?
                        if (requestBounds == null) {
                            continuation.resume(Unit)
                        } else {
                            // The cancellation handler is registered before the request is
                            // inserted into requests.
                            continuation.invokeOnCancellation(CallbackGroup(queue, request, 7.toByte()))
                            val range = 0 until requests.size
                            val first = range.first
                            var index = range.last
                            var inserted = false
                            // The scan starts at range.last and steps down to range.first, stopping at
                            // the first request whose bounds contain the new ones.
                            if (first <= index) {
                                while (true) {
                                    val existing = (requests[index] as ContentInViewNode.Request).currentBounds.invoke() as androidx.compose.ui.geometry.Rect?
                                    if (existing != null) {
                                        // When the new bounds lie inside an existing request,
                                        // their intersection equals the new bounds. In that case
                                        // the new request is inserted just after the containing
                                        // one, and the scan stops.
                                        val intersection = requestBounds.intersect(existing)
                                        if (intersection == requestBounds) {
                                            requests.add(index + 1, request)
                                            inserted = true
                                            break
                                        }
                                        // When the existing bounds are neither inside the new ones
                                        // nor containing them, the existing request and every
                                        // later one are cancelled. The scan then continues toward
                                        // the front. An existing request that lies wholly inside
                                        // the new bounds is left alone.
                                        if (intersection != existing) {
                                            val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                            // Cancels from the end of the list back down to index,
                                            // inclusive. For example, with five requests and index
                                            // 2, it cancels entries 4, 3 and 2.
                                            var last = requests.size - 1
                                            if (index <= last) {
                                                while (true) {
                                                    (requests[last] as ContentInViewNode.Request).continuation.cancel(cause)
                                                    if (last == index) {
                                                        break
                                                    }
                                                    last--
                                                }
                                            }
                                        }
                                    }
                                    if (index == first) {
                                        break
                                    }
                                    index--
                                }
                            }
                            // Example: requests [A=(0,0,100,100), B=(10,10,20,20)] and new
                            // N=(0,0,50,50). B lies inside N, so it is kept; A contains N, so N
                            // goes to index 1, giving [A, N, B]. If no request contains N, it goes
                            // to the front.
                            if (!inserted) {
                                requests.add(0, request)
                            }
                            // An animation is launched only when none is already running.
                            if (!container.isAnimationRunning) {
                                container.launchAnimation(0L)
                            }
                        }
                        val pending = continuation.getResult()
                        // Any value other than COROUTINE_SUSPENDED means the continuation already
                        // completed, and it is reported as Unit.
                        outcome = if (pending !== COROUTINE_SUSPENDED) Unit else pending
                    } else {
                        outcome = Unit
                    }
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs the ChannelFlow's producing block into a new channel inside the given scope,
            // then forwards every element to the collector.
            3.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as CoroutineScope
                    val collector = secondArg as FlowCollector<Any?>
                    val flow = thirdArg as ChannelFlow<*>
                    val context = flow.context
                    val capacity = flow.capacity
                    // A capacity of -3 is replaced with Channel.BUFFERED. Any other value, along
                    // with onBufferOverflow, passes to the channel as is.
                    val produceCapacity = if (capacity == -3) Channel.BUFFERED else capacity
                    val overflow = flow.onBufferOverflow
                    val start = CoroutineStart.ATOMIC
                    val block = SuspendBlockGroup(flow, null, 7.toByte())
                    val channel = Channel<Any?>(produceCapacity, overflow)
                    // The producer's context combines the collecting scope with the flow's own
                    // context.
                    val producerContext = Coroutines.newCoroutineContext(scope, context)
                    val producer = ProducerCoroutine(producerContext, channel)
                    // The producer is started ATOMIC before emitAll is called, so the collector
                    // reads from a producer that is already running.
                    producer.start(start, producer, block)
                    firstArg = null
                    started = true
                    val emitted = Coroutines.emitAll(collector, producer, true, this)
                    if ((if (emitted !== COROUTINE_SUSPENDED) Unit else emitted) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            4.toByte() -> {
                // Read on both passes, so the flag can be reset after a resume as well as on the
                // first pass.
                val inProgress = (secondArg as DefaultScrollableState).isScrollingState
                if (started) {
                    try {
                        ResultChecks.throwOnFailure(arg)
                    } catch (e: Throwable) {
                        inProgress.value = false
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as ScrollScope
                    // Marks scrolling before the block runs. Every exit (normal end, a throw on
                    // the first pass, or a failed resume) sets it back to false.
                    inProgress.value = true
                    try {
                        val block = thirdArg as Function2<Any?, Any?, Any?>
                        started = true
                        if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        inProgress.value = false
                        throw e
                    }
                }
                inProgress.value = false
                return Unit
            }
            // Runs a scroll block under the state's scroll mutex at the given priority, with state
            // 4 doing the flag bookkeeping.
            5.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val state = firstArg as DefaultScrollableState
                    val mutex = state.scrollMutex
                    val scrollScope = state.scrollScope
                    val priority = secondArg as MutatePriority
                    // The state-4 instance has no ScrollScope yet. It reads one from firstArg,
                    // which only create fills, so it has to be started through invoke and not
                    // invokeSuspend.
                    val block = AddonCatalogTask(state, thirdArg, null, 4.toByte())
                    started = true
                    // ScrollMutateBlock receives the priority, mutex, wrapped block and scroll
                    // scope, and runs inside a fresh coroutineScope that completes only when it
                    // does.
                    if (Coroutines.coroutineScope(ScrollMutateBlock(priority, mutex, block, scrollScope, null), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            6.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    // The effect runs when firstArg is non-null or the current MetaState already
                    // has details. Otherwise the branch returns Unit without calling
                    // runWithDefaults.
                    if (firstArg != null || ((thirdArg as State<*>).value as MetaState).details != null) {
                        val target = secondArg as EffectTarget
                        started = true
                        if (EffectTargets.runWithDefaults(target, this, 3) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }
            7.toByte() -> {
                // Read before the started check because both passes need the type and the view
                // model to write the summary.
                val type = thirdArg as String
                val viewModel = secondArg as MetaViewModel
                val services = viewModel.graph
                val result: Any?
                if (started) {
                    result = try {
                        ResultChecks.throwOnFailure(arg)
                        // On resume, arg carries the resolved stream, or a failure that
                        // throwOnFailure raises and that is caught as FailureResult.
                        arg as ResolvedStream
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                } else {
                    ResultChecks.throwOnFailure(arg)
                    result = try {
                        val resolver = services.resolver
                        val itemId = viewModel.item.id
                        firstArg = null
                        started = true
                        // A throw from resolve, either directly or on resume, is wrapped in FailureResult
                        // and treated below as having no stream.
                        val loaded = resolver.resolve(itemId, type, false).await(this)
                        if (loaded === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        loaded as ResolvedStream
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                }
                // With no stream, entries is emptyList(), so the summary records a count of 0 and a null
                // title.
                val stream = (if (result is FailureResult) null else result) as ResolvedStream?
                val entries: List<*> = if (stream != null) {
                    // Only entries whose playable flag is true are counted or used for the title.
                    services.resolver.entries(stream).filter { it.playable }
                } else {
                    emptyList<Any?>()
                }
                val state = viewModel.state
                // Retries with a fresh read of state.value until state.compareAndSet accepts the update, so
                // the new copy is always built from the value it replaces.
                while (true) {
                    val current = state.value
                    val detail = current as MetaState
                    val count = entries.size
                    // The title comes from the first playable entry only. Later entries never
                    // supply one, even when the first entry's name is blank.
                    val first = entries.firstOrNull() as StreamEntry?
                    var title: String? = null
                    if (first != null) {
                        title = first.name()
                        if (title.isBlank()) {
                            title = null
                        }
                    }
                    // For example, three playable entries give StreamSummary(3, type, title of
                    // the first entry, false). A title for which isBlank returns true is stored as
                    // null.
                    if (state.compareAndSet(current, detail.copy(streamSummary = StreamSummary(count, type, title, false)))) {
                        return Unit
                    }
                }
            }
            // Invokes a three-argument operator with the scope and collector, suspending until the
            // operator returns.
            8.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as CoroutineScope
                    val operator = secondArg as Function3<Any?, Any?, Any?, Any?>
                    val collector = thirdArg as FlowCollector<Any?>
                    firstArg = null
                    started = true
                    if (operator.invoke(scope, collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            9.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val source = firstArg as MutableInteractionSource
                    val interaction = secondArg as Interaction
                    started = true
                    if (source.emit(interaction, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                (thirdArg as DisposableHandle?)?.dispose()
                return Unit
            }
            // Drains a channel. For each element it checks whether the global snapshot has pending
            // changes and advances it if so, and it cancels the channel when draining ends.
            10.toByte() -> {
                val resuming = started
                val channel: ReceiveChannel<Any?>
                if (resuming) {
                    // On resume, the channel and iterator come from the fields stored before the
                    // last hasNext call.
                    channel = firstArg as ReceiveChannel<Any?>
                } else {
                    ResultChecks.throwOnFailure(arg)
                    channel = thirdArg as ReceiveChannel<Any?>
                }
                try {
                    val iterator: ContinuationChannelIterator
                    var hasNext: Any?
                    if (resuming) {
                        iterator = secondArg as ContinuationChannelIterator
                        ResultChecks.throwOnFailure(arg)
                        // A resumed arg is the Boolean result of the hasNext call that suspended.
                        hasNext = arg
                    } else {
                        iterator = ContinuationChannelIterator(thirdArg as ReceiveChannel<Any?>)
                        firstArg = channel
                        secondArg = iterator
                        started = true
                        hasNext = iterator.hasNext(this)
                        if (hasNext === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // Runs once for every element received from the channel
                    while (hasNext as Boolean) {
                        // The received element is not used; each arrival only triggers the
                        // snapshot check.
                        iterator.next()
                        // The flag is cleared before the check, once per element.
                        GlobalSnapshotManager.sent.set(false)
                        // The check is made inside synchronized(SnapshotGlobals.lock), but SnapshotGlobals.advance() is called only
                        // after the lock is released, and only when the check was true.
                        val hasChanges = synchronized(SnapshotGlobals.lock) {
                            val global = SnapshotGlobals.globalSnapshot
                            global != null && global.hasPendingChanges()
                        }
                        if (hasChanges) {
                            SnapshotGlobals.advance()
                        }
                        // The channel and iterator are stored again before every hasNext, because
                        // any of those calls may suspend and the resumed pass reads them back from
                        // these fields.
                        firstArg = channel
                        secondArg = iterator
                        started = true
                        hasNext = iterator.hasNext(this)
                        if (hasNext === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    val cause = e as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
                    channel.cancel(cause)
                    throw e
                }
                // Reached when hasNext returns false. The channel is still cancelled, with a null
                // cause.
                channel.cancel(null)
                return Unit
            }
            // Loads one catalog through the cache and writes its items into the matching row of
            // the view model's state.
            11.toByte() -> {
                val source = thirdArg as CatalogSource
                val viewModel = secondArg as CatalogsViewModel
                val result: Any?
                if (started) {
                    result = try {
                        ResultChecks.throwOnFailure(arg)
                        arg as List<*>
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                } else {
                    ResultChecks.throwOnFailure(arg)
                    result = try {
                        val fetcher = viewModel.graph.fetcher
                        firstArg = null
                        started = true
                        // The cache is keyed by source.key(). CatalogLoadBlock is the loader
                        // passed to getOrLoad alongside that key.
                        val loaded = fetcher.catalogCache.getOrLoad(source.key(), CatalogLoadBlock(fetcher, source, null, 0.toByte()), this)
                        if (loaded === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        loaded as List<*>
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                }
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    val catalogs = current as CatalogsState
                    // Only rows whose key equals source.key() are rebuilt; every other row is kept
                    // as the same object. A failure gives the row an empty item list and sets the
                    // last argument to true.
                    val rows = catalogs.rows.map { row ->
                        if (row.key == source.key()) {
                            val failed = result is FailureResult
                            val items = if (failed) emptyList<Any?>() else result
                            CatalogRow(row.key, row.title, items as List<MetaPreview>, false, failed)
                        } else {
                            row
                        }
                    }
                    // Like state 7, this retries with a fresh state.value until compareAndSet
                    // succeeds. CatalogsState.loading is copied from the value being replaced.
                    if (state.compareAndSet(current, CatalogsState(rows, catalogs.loading))) {
                        return Unit
                    }
                }
            }
            12.toByte() -> {
                val loaded: Any?
                if (started) {
                    try {
                        ResultChecks.throwOnFailure(arg)
                    } catch (e: Throwable) {
                        // A failed fetch on resume ends the branch quietly with Unit.
                        return Unit
                    }
                    loaded = arg
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val viewModel = secondArg as CatalogsViewModel
                    val preview = thirdArg as MetaPreview
                    loaded = try {
                        val fetcher = viewModel.graph.fetcher
                        val type = preview.type
                        val id = preview.id
                        firstArg = null
                        started = true
                        val fetched = fetcher.fetchMeta(type, id, this)
                        if (fetched === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        fetched
                    } catch (e: Throwable) {
                        // Any throw on the first pass, including one from fetchMeta, also returns
                        // Unit.
                        return Unit
                    }
                }
                // Only prefetches the meta; a failed load is ignored
                try {
                    // A value that is not a Meta makes the cast throw, and the empty catch
                    // swallows it. The branch returns Unit either way.
                    loaded as Meta
                } catch (e: Throwable) {
                }
                return Unit
            }
            // Loads each distinct key concurrently and returns the list from awaitAll.
            13.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                    return arg
                }
                ResultChecks.throwOnFailure(arg)
                val scope = firstArg as CoroutineScope
                // Duplicates are removed first, keeping first-seen order. For example, keys [a, b,
                // a] start two jobs, for a and b.
                val keys = (secondArg as List<*>).distinct() as Iterable<*>
                val loader = thirdArg as KeyLoader
                val jobs = keys.map { key ->
                    Coroutines.async(scope, null, SuspendBlockGroup(loader, key, null, 19.toByte()), 3)
                }
                firstArg = null
                started = true
                // awaitAll's value is returned directly. If it is COROUTINE_SUSPENDED, the resumed
                // pass returns arg as the result.
                return Coroutines.awaitAll(jobs, this)
            }
            14.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                    return arg
                }
                ResultChecks.throwOnFailure(arg)
                val request = thirdArg as ImageRequest
                val loader = secondArg as RealImageLoader
                val scope = firstArg as CoroutineScope
                // Starts the request on the loader's main coroutine context, forcing that lazy
                // value if it is not yet created. The async job is passed to getDisposable
                // together with the request, and the job is read back from the returned
                // disposable.
                val job = RequestDisposables.getDisposable(request, Coroutines.async(scope, loader.options.mainCoroutineContextLazy.value as CoroutineContext, RequestBlockGroup(loader, request, null, 1.toByte()), 2)).job
                firstArg = null
                started = true
                // The awaited value is returned directly, or COROUTINE_SUSPENDED, in which case
                // the resumed pass returns arg.
                return job.await(this)
            }
            15.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                    return Unit
                }
                ResultChecks.throwOnFailure(arg)
                val scope = firstArg as CoroutineScope
                val target = secondArg as EndlessCall
                val value = thirdArg as EndlessCallValue
                started = true
                target.invoke(scope, value, this)
                // This state always reports suspension after calling target.invoke, whatever that call
                // returned, so it finishes only when this continuation is resumed; the resumed
                // pass returns unit.
                return COROUTINE_SUSPENDED
            }
            // Calls target with a CallbackGroup built from the nested scroll scope and the
            // scrolling logic as its receiver.
            16.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scrollScope = firstArg as NestedScrollScope
                    val target = secondArg as Function2<Any?, Any?, Any?>
                    val logic = thirdArg as ScrollingLogic
                    val action = CallbackGroup(scrollScope, logic, 27.toByte())
                    started = true
                    if (target.invoke(action, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            17.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as ScrollScope
                    val logic = secondArg as ScrollingLogic
                    // logic.outerStateScope must be set to the scope before the block runs on logic.nestedScrollScope.
                    logic.outerStateScope = scope
                    val block = thirdArg as Function2<Any?, Any?, Any?>
                    val nestedScope = logic.nestedScrollScope
                    started = true
                    // The block receives logic's nested scroll scope, not the ScrollScope passed
                    // in as the receiver.
                    if (block.invoke(nestedScope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            18.toByte() -> {
                val viewModel = thirdArg as SearchViewModel
                val query: String
                val result: Any?
                if (started) {
                    // On resume the query is read from firstArg, because secondArg was cleared
                    // before suspending.
                    query = firstArg as String
                    result = try {
                        ResultChecks.throwOnFailure(arg)
                        arg as List<*>
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                } else {
                    query = secondArg as String
                    ResultChecks.throwOnFailure(arg)
                    // Queries shorter than two characters are not searched
                    if (query.length < 2) {
                        // For example, the query "a" returns SearchState("a") and leaves
                        // viewModel.state unchanged.
                        return SearchState(query)
                    }
                    val state = viewModel.state
                    // viewModel.state is updated with the new query before the search starts. The
                    // results are not written back here but returned as a new SearchState.
                    state.updateState(null, SearchState.copyWithQuery(state.value as SearchState, query, 4))
                    result = try {
                        val fetcher = viewModel.graph.fetcher
                        secondArg = null
                        firstArg = query
                        started = true
                        // Runs state 1 inside a fresh coroutineScope, with fetcher in secondArg
                        // and the query in thirdArg. coroutineScope supplies state 1's scope
                        // through invoke and create.
                        val loaded = Coroutines.coroutineScope(AddonCatalogTask(fetcher, query, null, 1.toByte()), this)
                        if (loaded === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        loaded as List<*>
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                }
                // Any failure, whether thrown at once or delivered on resume, produces an empty
                // result list instead of an exception.
                val results = if (result is FailureResult) emptyList<Any?>() else result
                return SearchState(query, results as List<MetaPreview>, false)
            }
            19.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as CoroutineScope
                    val source = secondArg as SnapshotFlowSource
                    val reader = StateReaderGroup(source, 1.toByte())
                    // Builds a flow that reads the source through StateReaderGroup, and collects
                    // it into CollectorGroup wrapping the target and the scope, suspending until
                    // collection ends.
                    val flow = SafeFlow(SnapshotFlowBody(reader, null))
                    val collector = CollectorGroup(thirdArg as SnapshotFlowTarget, scope, 3.toByte())
                    started = true
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            else -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    // Fallback branch, reached for stateId 20, the value create assigns to every
                    // stateId outside 0..19.
                    val outer = firstArg as PositionedLambdaGroup
                    val scope = secondArg as PositionedScope
                    val position = (thirdArg as PositionHolder).position
                    started = true
                    // The inner lambda copies first and second from outer and is given this object as its
                    // continuation.
                    val inner = PositionedLambdaGroup(outer.first, outer.second, this)
                    inner.scope = scope
                    inner.position = position
                    // The inner lambda's own result decides the outcome. If it suspends, this
                    // branch suspends too, and the resumed pass returns Unit.
                    if (inner.invokeSuspend(Unit) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
