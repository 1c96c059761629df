@file:Suppress("ABSTRACT_CLASS_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE")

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

// Several suspend blocks share this class; stateId selects which one runs.
class AddonCatalogTask : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    @JvmField
    val thirdArg: Any?
    @JvmField
    var secondArg: Any? = null
    @JvmField
    var firstArg: Any? = null
    @JvmField
    val stateId: Byte
    // Set once the block has been started and is being resumed.
    @JvmField
    var started = false

    /**
     * Sets all three fields.
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, continuation: Continuation<Any?>?, stateId: Byte) : super(2, continuation) {
        this.stateId = stateId
        this.firstArg = arg1
        this.secondArg = arg2
        this.thirdArg = arg3
    }

    /**
     * The first argument goes to secondArg; firstArg stays null until p assigns the receiver.
     */
    constructor(arg1: Any?, arg2: Any?, continuation: Continuation<Any?>?, stateId: Byte) : super(2, continuation) {
        this.stateId = stateId
        this.secondArg = arg1
        this.thirdArg = arg2
    }

    /**
     * Only thirdArg is set here; state 18 fills secondArg from the receiver in p.
     */
    constructor(arg1: Any?, continuation: Continuation<Any?>?, stateId: Byte) : super(2, continuation) {
        this.stateId = stateId
        this.thirdArg = arg1
    }

    /**
     * Each call builds a fresh instance through p and runs it with unit. The started flag
     * therefore never carries over between invocations.
     */
    override fun invoke(receiver: Any?, arg: Any?): Any? = (create(arg as Continuation<Any?>?, receiver) as AddonCatalogTask).invokeSuspend(Unit)

    /**
     * Receiver-taking states put the receiver in firstArg; state 18 puts it in secondArg. Any
     * other stateId falls through to state 20, which r handles in its else branch.
     */
    override fun create(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> = when (stateId) {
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
        10.toByte() -> AddonCatalogTask(thirdArg, completion, 10.toByte())
        11.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 11.toByte()).also { it.firstArg = receiver }
        12.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 12.toByte()).also { it.firstArg = receiver }
        13.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 13.toByte()).also { it.firstArg = receiver }
        14.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 14.toByte()).also { it.firstArg = receiver }
        15.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 15.toByte()).also { it.firstArg = receiver }
        16.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 16.toByte()).also { it.firstArg = receiver }
        17.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 17.toByte()).also { it.firstArg = receiver }
        18.toByte() -> AddonCatalogTask(thirdArg, completion, 18.toByte()).also { it.secondArg = receiver }
        19.toByte() -> AddonCatalogTask(secondArg, thirdArg, completion, 19.toByte()).also { it.firstArg = receiver }
        else -> AddonCatalogTask(firstArg, secondArg, thirdArg, completion, 20.toByte())
    }

    /**
     * The first pass runs with started false. A resumed pass runs with started true and the
     * awaited value in arg.
     */
    override fun invokeSuspend(arg: Any?): Any? {
        when (stateId) {
            0.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val source = firstArg as rr1
                    val interaction = secondArg as i92
                    started = true
                    if (source.a(interaction, this) === suspended) {
                        return suspended
                    }
                }
                (thirdArg as lc0?)?.a()
                return Unit
            }
            1.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                val awaited: Any?
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                    awaited = arg
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as CoroutineScope
                    // This reads the installed addons once, when the search starts. Addons
                    // installed later are not queried. With no search-capable catalog, jobs is
                    // empty.
                    val addons = (secondArg as ProbeFetcher).addonStore.installed.value as Iterable<InstalledAddon>

                    // Collect all (addon, catalog) pairs that support search
                    val searchCatalogs = addons.flatMap { addon ->
                        (addon.manifest.catalogs as List<CatalogDef>).filter { catalog: CatalogDef ->
                            (catalog.extra as List<CatalogExtra>).any { extra: CatalogExtra -> extra.name == "search" }
                        }.map { catalog -> addon to catalog }
                    }

                    val fetcher = secondArg as ProbeFetcher
                    val query = thirdArg as String
                    val jobs = searchCatalogs.map { (addon, catalog) ->
                        Coroutines.async(scope, null, SuspendTaskLambda(fetcher.repository, addon, catalog, query, 0.toByte()), 3)
                    }
                    // The scope is cleared before suspending so this object no longer holds it
                    // while the jobs are awaited.
                    firstArg = null
                    started = true
                    awaited = Coroutines.awaitAll(jobs, this)
                    if (awaited === suspended) {
                        return suspended
                    }
                }
                // Results are concatenated in addon order, then catalog order. Duplicates by id
                // keep their first occurrence: catalogs returning [a, b] and [b, c] give [a, b,
                // c], with b from the first catalog.
                return (awaited as Iterable<Iterable<MetaPreview>>).flatten().distinctBy { it.id }
            }
            2.toByte() -> {
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val node = firstArg as um
                    val container = node.x
                    val boundsProvider = sm(node, secondArg as iv1, thirdArg as t5)
                    started = true
                    val outcome: Any?
                    val bounds = boundsProvider.b() as androidx.compose.ui.geometry.Rect?
                    if (bounds != null && !o00.K0(container, bounds, 0L, 0L, 3)) {
                        val continuation = hq(1, Coroutines.intercepted(this))
                        continuation.v()
                        val request = l00(boundsProvider, continuation)
                        val queue = container.C
                        val requests = queue.a
                        val requestBounds = boundsProvider.b() as androidx.compose.ui.geometry.Rect?
                        if (requestBounds == null) {
                            // The bounds are read a second time; if they have become null in the
                            // meantime, the continuation completes at once and nothing is queued.
                            continuation.i(unit)
                        } else {
                            continuation.x(CallbackGroup(queue, request, 7.toByte()))
                            val range = sw0.Y(0, requests.l)
                            val first = range.j
                            var index = range.k
                            var inserted = false
                            // The scan starts at range.k and steps down to range.j, stopping at
                            // the first request whose bounds contain the new ones.
                            if (first <= index) {
                                while (true) {
                                    val existing = (requests.j[index] as l00).a.b() as androidx.compose.ui.geometry.Rect?
                                    if (existing != null) {
                                        val intersection = requestBounds.e(existing)
                                        // An intersection equal to the new bounds means the new
                                        // bounds lie inside this request's bounds, so the new
                                        // request goes directly after it and the scan stops.
                                        if (intersection == requestBounds) {
                                            requests.a(index + 1, request)
                                            inserted = true
                                            break
                                        }
                                        // An intersection equal to neither rectangle means the two
                                        // bounds do not nest, which triggers the cancellation with
                                        // this message.
                                        if (intersection != existing) {
                                            val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                            var last = requests.l - 1
                                            if (index <= last) {
                                                while (true) {
                                                    (requests.j[last] as l00).b.o(cause)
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
                            // If no queued request contains the new bounds, the new request goes
                            // to index 0.
                            if (!inserted) {
                                requests.a(0, request)
                            }
                            if (!container.F) {
                                container.L0(0L)
                            }
                        }
                        val pending = continuation.t()
                        // Any result other than COROUTINE_SUSPENDED becomes unit.
                        outcome = if (pending !== suspended) unit else pending
                    } else {
                        outcome = unit
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            3.toByte() -> {
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as CoroutineScope
                    val collector = secondArg as FlowCollector<Any?>
                    val flow = thirdArg as or
                    val context = flow.j
                    val capacity = flow.k
                    val produceCapacity = if (capacity == -3) -2 else capacity
                    val overflow = flow.l
                    val start = CoroutineStart.ATOMIC
                    val block = SuspendBlockGroup(flow, null, 7.toByte())
                    val channel = Channel<Any?>(produceCapacity, overflow)
                    val producerContext = Coroutines.newCoroutineContext(scope, context)
                    val producer = z92(producerContext, channel)
                    producer.m0(start, producer, block)
                    firstArg = null
                    started = true
                    val emitted = Coroutines.emitAll(collector, producer, true, this)
                    if ((if (emitted !== suspended) unit else emitted) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            4.toByte() -> {
                // While the block runs, inProgress is true. It returns to false on normal
                // completion and whenever the block throws, whether on the first pass or on
                // resume.
                val inProgress = (secondArg as x70).d
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    try {
                        ResultChecks.throwOnFailure(arg)
                    } catch (e: Throwable) {
                        inProgress.value = false
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as mk2
                    inProgress.value = true
                    try {
                        val block = thirdArg as Function2<Any?, Any?, Any?>
                        started = true
                        if (block.h(scope, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        inProgress.value = false
                        throw e
                    }
                }
                inProgress.value = false
                return Unit
            }
            5.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val state = firstArg as x70
                    val mutex = state.c
                    val scrollScope = state.b
                    val priority = secondArg as qs1
                    // The block is wrapped in state 4 so the inProgress flag is kept around it
                    // while it runs under the priority and mutex.
                    val block = AddonCatalogTask(state, thirdArg, null, 4.toByte())
                    started = true
                    if (Coroutines.coroutineScope(ws1(priority, mutex, block, scrollScope, null), this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            6.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    // Runs only when firstArg is non-null or details are already loaded. Otherwise
                    // it returns unit without suspending.
                    if (firstArg != null || ((thirdArg as ns1).value as DetailState).details != null) {
                        val target = secondArg as qp0
                        started = true
                        if (v6.Y(target, this, 3) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            7.toByte() -> {
                val query = thirdArg as String
                val viewModel = secondArg as DetailViewModel
                val services = viewModel.services
                val suspended = COROUTINE_SUSPENDED
                val result: Any?
                if (started) {
                    result = try {
                        ResultChecks.throwOnFailure(arg)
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
                        val loaded = resolver.resolve(itemId, query, false).h(this)
                        if (loaded === suspended) {
                            return suspended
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
                    services.resolver.entries(stream).filter { it.playable }
                } else {
                    emptyList<Any?>()
                }
                val state = viewModel.state
                // Retries with a fresh read of state.value until state.g accepts the update, so
                // the new copy is always built from the value it replaces.
                while (true) {
                    val current = state.value
                    val detail = current as DetailState
                    val count = entries.size
                    val first = entries.firstOrNull() as StreamEntry?
                    var title: String? = null
                    if (first != null) {
                        title = first.name()
                        if (ay2.l0(title)) {
                            title = null
                        }
                    }
                    // For example, three playable entries give StreamSummary(3, query, title of
                    // the first entry, false). A title for which ay2.l0 returns true is stored as
                    // null.
                    if (state.g(current, detail.copy(streamSummary = StreamSummary(count, query, title, false)))) {
                        return Unit
                    }
                }
            }
            8.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as CoroutineScope
                    val operator = secondArg as Function3<Any?, Any?, Any?, Any?>
                    val collector = thirdArg as FlowCollector<Any?>
                    firstArg = null
                    started = true
                    if (operator.g(scope, collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            9.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val source = firstArg as rr1
                    val interaction = secondArg as l61
                    started = true
                    if (source.a(interaction, this) === suspended) {
                        return suspended
                    }
                }
                (thirdArg as lc0?)?.a()
                return Unit
            }
            10.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                val resuming = started
                val channel: ReceiveChannel<Any?>
                if (resuming) {
                    channel = firstArg as ReceiveChannel<Any?>
                } else {
                    ResultChecks.throwOnFailure(arg)
                    channel = thirdArg as ReceiveChannel<Any?>
                }
                try {
                    val iterator: kn
                    var hasNext: Any?
                    if (resuming) {
                        iterator = secondArg as kn
                        ResultChecks.throwOnFailure(arg)
                        hasNext = arg
                    } else {
                        iterator = kn(thirdArg as ReceiveChannel<Any?>)
                        firstArg = channel
                        secondArg = iterator
                        started = true
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    // Runs once for every element received from the channel
                    while (hasNext as Boolean) {
                        iterator.c()
                        gu0.b.set(false)
                        // The check is made inside synchronized(at2.c), but at2.c() is called only
                        // after the lock is released, and only when the check was true.
                        val hasChanges = synchronized(at2.c) {
                            val global = at2.j.h
                            global != null && global.h()
                        }
                        if (hasChanges) {
                            at2.c()
                        }
                        // The channel and iterator are stored again before each suspension,
                        // because the resumed pass reads them back from firstArg and secondArg.
                        firstArg = channel
                        secondArg = iterator
                        started = true
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure closes the channel with a CancellationException before being
                    // rethrown. A non-cancellation error becomes the cause of the new exception.
                    // Normal completion closes it with null.
                    val cause = e as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
                    channel.c(cause)
                    throw e
                }
                channel.c(null)
                return Unit
            }
            11.toByte() -> {
                val source = thirdArg as CatalogSource
                val viewModel = secondArg as CatalogsViewModel
                val suspended = COROUTINE_SUSPENDED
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
                        val fetcher = viewModel.services.fetcher
                        firstArg = null
                        started = true
                        val loaded = fetcher.catalogCache.getOrLoad(source.key(), CatalogLoadBlock(fetcher, source, null, 0.toByte()), this)
                        if (loaded === suspended) {
                            return suspended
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
                    // Only the row whose key matches source.key() is replaced. On failure it gets
                    // an empty item list and its failed flag set; every other row is kept as is.
                    val rows = catalogs.rows.map { row ->
                        if (row.key == source.key()) {
                            val failed = result is FailureResult
                            val items = if (failed) emptyList<Any?>() else result
                            CatalogRow(row.key, row.title, items as List<MetaPreview>, false, failed)
                        } else {
                            row
                        }
                    }
                    if (state.g(current, CatalogsState(rows, catalogs.loading))) {
                        return Unit
                    }
                }
            }
            12.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                val loaded: Any?
                if (started) {
                    try {
                        ResultChecks.throwOnFailure(arg)
                    } catch (e: Throwable) {
                        // Failures, including one delivered on resume, end the prefetch quietly
                        // with unit.
                        return Unit
                    }
                    loaded = arg
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val viewModel = secondArg as CatalogsViewModel
                    val preview = thirdArg as MetaPreview
                    loaded = try {
                        val fetcher = viewModel.services.fetcher
                        val type = preview.type
                        val id = preview.id
                        firstArg = null
                        started = true
                        val fetched = fetcher.fetchMeta(type, id, this)
                        if (fetched === suspended) {
                            return suspended
                        }
                        fetched
                    } catch (e: Throwable) {
                        return Unit
                    }
                }
                // Only prefetches the meta; a failed load is ignored
                try {
                    loaded as Meta
                } catch (e: Throwable) {
                }
                return Unit
            }
            13.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                    return arg
                }
                ResultChecks.throwOnFailure(arg)
                val scope = firstArg as CoroutineScope
                val keys = (secondArg as List<*>).distinct() as Iterable<*>
                val loader = thirdArg as gp1
                val jobs = keys.map { key ->
                    Coroutines.async(scope, null, SuspendBlockGroup(loader, key, null, 19.toByte()), 3)
                }
                firstArg = null
                started = true
                // The resumed pass returns the awaited value unchanged as this state's result.
                return Coroutines.awaitAll(jobs, this)
            }
            14.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                    return arg
                }
                ResultChecks.throwOnFailure(arg)
                val request = thirdArg as j21
                val loader = secondArg as ec2
                val scope = firstArg as CoroutineScope
                val job = zw0.r(request, Coroutines.async(scope, loader.a.c.value as CoroutineContext, RequestBlockGroup(loader, request, null, 1.toByte()), 2)).d()
                firstArg = null
                started = true
                // As in state 13, the resumed value is returned unchanged.
                return job.h(this)
            }
            15.toByte() -> {
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                    return Unit
                }
                ResultChecks.throwOnFailure(arg)
                val scope = firstArg as CoroutineScope
                val target = secondArg as wc2
                val value = thirdArg as za
                started = true
                target.g(scope, value, this)
                // This state always reports suspension after calling target.g, whatever that call
                // returned, so it finishes only when this continuation is resumed; the resumed
                // pass returns unit.
                return COROUTINE_SUSPENDED
            }
            16.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scrollScope = firstArg as fl2
                    val target = secondArg as o4
                    val logic = thirdArg as hl2
                    val action = CallbackGroup(scrollScope, logic, 27.toByte())
                    started = true
                    if (target.h(action, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            17.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as mk2
                    val logic = secondArg as hl2
                    // logic.k must be set to the scope before the block runs on logic.l.
                    logic.k = scope
                    val block = thirdArg as Function2<Any?, Any?, Any?>
                    val nestedScope = logic.l
                    started = true
                    if (block.h(nestedScope, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            18.toByte() -> {
                val viewModel = thirdArg as SearchViewModel
                val suspended = COROUTINE_SUSPENDED
                val query: String
                val result: Any?
                if (started) {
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
                        // For a one-character query such as "a", this returns SearchState("a")
                        // without updating viewModel.state or fetching anything.
                        return SearchState(query)
                    }
                    val state = viewModel.state
                    // The query is written into the state before the fetch starts, so the state
                    // reflects it while results are pending.
                    state.i(null, SearchState.copyWithQuery(state.value as SearchState, query, 4))
                    result = try {
                        val fetcher = viewModel.services.fetcher
                        secondArg = null
                        // The query is moved into firstArg because the resumed pass reads it from
                        // there; secondArg is cleared.
                        firstArg = query
                        started = true
                        // The search itself runs state 1 with the fetcher and the query.
                        val loaded = Coroutines.coroutineScope(AddonCatalogTask(fetcher, query, null, 1.toByte()), this)
                        if (loaded === suspended) {
                            return suspended
                        }
                        loaded as List<*>
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                }
                // A failed search yields an empty result list rather than an error.
                val results = if (result is FailureResult) emptyList<Any?>() else result
                return SearchState(query, results as List<MetaPreview>, false)
            }
            19.toByte() -> {
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val scope = firstArg as CoroutineScope
                    val source = secondArg as dw2
                    val reader = StateReaderGroup(source, 1.toByte())
                    val flow = lc1(jt2(reader, null))
                    val collector = CollectorGroup(thirdArg as tb, scope, 3.toByte())
                    started = true
                    if (flow.e(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                if (started) {
                    ResultChecks.throwOnFailure(arg)
                } else {
                    ResultChecks.throwOnFailure(arg)
                    val outer = firstArg as t33
                    val scope = secondArg as h92
                    val position = (thirdArg as v72).c
                    started = true
                    // The inner t33 copies q and r from outer and is given this object as its
                    // continuation.
                    val inner = t33(outer.q, outer.r, this)
                    inner.o = scope
                    inner.p = position
                    if (inner.r(unit) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
