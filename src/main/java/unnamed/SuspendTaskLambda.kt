/*
 * Runs one of several unrelated suspend bodies selected by caseIndex, with the work stored in five
 * untyped slots that invoke casts back to the types the chosen case expects. The secondary
 * constructors fill only the slots a case needs and leave the rest null, and two of them also fix
 * the case number. The receiver passed to invoke is a coroutine scope, a producer scope or a
 * scroll receiver, depending on the case. The bodies cover addon search, text input sessions, text
 * field layout and cursor visibility, lifecycle-gated forwarding, pointer loops, recomposer runner
 * registration, library import, batched mirror probing, addon and subtitle fetches, event
 * collection and drag scrolling. A constructor paired with the wrong case fails with a
 * ClassCastException at that case's first cast.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.Json
import android.util.Log
import app.zaldebex.core.addon.AddonRepository
import app.zaldebex.core.addon.CatalogDef
import app.zaldebex.core.addon.InstalledAddon
import app.zaldebex.core.mirror.ProbeResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.KSerializer
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.CoroutineContext
import androidx.lifecycle.Lifecycle
import androidx.compose.runtime.Recomposer

/**
 * Suspend blocks that share one class; [caseIndex] selects the body and the captured values it reads.
 */
class SuspendTaskLambda(
    private val subject: Any?,
    private val target: Any?,
    private val dependency: Any?,
    private val argumentA: Any?,
    private val argumentB: Any?,
    private val caseIndex: Byte
) : suspend (Any?) -> Any? {

    /**
     * The parameters list argumentB before argumentA, but they are stored in the usual slot order,
     * so callers must pass them in this swapped order.
     */
    constructor(target: Any?, addon: InstalledAddon, argumentB: String, argumentA: String, caseIndex: Byte) :
        this(null, target, addon, argumentA, argumentB, caseIndex)

    /**
     * Leaves subject and target null, for cases that read only dependency and the two arguments.
     */
    constructor(dependency: Any?, argumentA: Any?, argumentB: Any?, caseIndex: Byte) :
        this(null, null, dependency, argumentA, argumentB, caseIndex)

    constructor(target: Any?, dependency: Any?, argumentA: Any?, argumentB: Any?, caseIndex: Byte) :
        this(null, target, dependency, argumentA, argumentB, caseIndex)

    /**
     * Fixes case 7; the import input text comes before the mode here, and they are stored in
     * argumentB and argumentA respectively.
     */
    constructor(model: ImportViewModel, argumentB: String, argumentA: String) :
        this(null, null, model, argumentA, argumentB, 7)

    /**
     * Fixes case 8, with the url list in argumentA and the health store in argumentB.
     */
    constructor(urls: List<*>, health: MirrorHealthStore) :
        this(null, null, null, urls, health, 8)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? = when (caseIndex.toInt()) {
        0 -> {
            val scope = receiver as CoroutineScope
            val repository = target as AddonRepository
            val addon = dependency as InstalledAddon
            val catalog = argumentA as CatalogDef
            val query = argumentB as String
            // The key joins the addon manifest id, catalog type, catalog id and query, so the same
            // addon, catalog and query always produce the same key.
            repository.searchRequests.load(
                "search/${addon.manifest.id}/${catalog.type}/${catalog.id}/$query",
                AddonSearchBlock(scope, repository, addon, catalog, query)
            )
        }

        1 -> {
            val scope = receiver as CoroutineScope
            val host = target as TextInputHost
            val state = argumentA as TextInputState
            val inputMethods = SharedHolder(host.view)
            val node = TextInputNode(host.view, RequestForwarder(argumentB as TextInputRequest), inputMethods)
            if (InputFeatures.enabled) {
                // The input watcher is launched only when InputFeatures.enabled is set, and it
                // shares the same SharedHolder the node was built with.
                scope.launch(block = InputWatchBlock(state, inputMethods, 0))
            }
            (dependency as ((TextInputNode) -> Unit)?)?.invoke(node)
            // The optional callback sees the node before it becomes the active session.
            state.activeSession = node
            // The session only ends by throwing; the active session is cleared on the way out.
            try {
                host.runSession(node)
            } finally {
                state.activeSession = null
            }
        }

        2 -> {
            val controller = subject as TextFieldController
            try {
                // Collection lasts until the snapshot flow ends or the coroutine is cancelled, and
                // the controller is released in every case.
                SafeFlow(SnapshotFlowBody(SourceReader(target as SnapshotSource, 3)))
                    .collect(
                        LayoutCollector(
                            controller,
                            dependency as SelectionState,
                            argumentA as LayoutState,
                            argumentB as FocusState,
                            1
                        )
                    )
            } finally {
                TextFieldSupport.release(controller)
            }
            Unit
        }

        3 -> {
            val requester = subject as ViewRequester
            val value = target as TextValue
            val styleInputs = (dependency as TextFieldController).styleInputs
            val layout = (argumentA as LayoutResultHolder).layout
            // The caret position is the end of the selection, mapped through the offset translator
            // before it indexes the layout.
            val offset = (argumentB as OffsetTranslator).translate(TextRangeSupport.end(value.selection))
            // An offset inside the text uses its own rect; an offset at or past the end uses the
            // previous character, e.g. length 5 and offset 5 gives cursorRect(4); only offset 0
            // with empty text falls to the default size.
            val rect = if (offset < layout.input.text.content.length) {
                layout.cursorRect(offset)
            } else if (offset != 0) {
                layout.cursorRect(offset - 1)
            } else {
                // Empty text: a one pixel wide caret with the height of the default line.
                val size = TextMetrics.defaultSize(
                    styleInputs.style as TextStyleSpec,
                    styleInputs.density as DensitySpec,
                    styleInputs.fonts as FontResolver
                )
                // The height is taken from the low 32 bits of the packed size value.
                androidx.compose.ui.geometry.Rect(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
            }
            requester.bringIntoView(rect)
            Unit
        }

        4 -> {
            val producer = receiver as ProducerScope<Any?>
            val lifecycle = target as Lifecycle
            val state = dependency as Lifecycle.State
            val forward = FlowForwardBlock(argumentA as CoroutineContext, argumentB as UpstreamFlow, producer, 1)
            // The INITIALIZED check comes before the destroyed check, so an invalid state is
            // rejected even on a destroyed lifecycle.
            if (state == Lifecycle.State.INITIALIZED) {
                throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
            }
            // On an already destroyed lifecycle the body returns without running the forwarding
            // block.
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                coroutineScope(AddonFetchCoroutine(lifecycle, state, forward, null, 9.toByte()) as suspend CoroutineScope.() -> Any?)
            }
            Unit
        }

        5 -> {
            val handler = subject as PointerHandler
            // The final flag is true only when argumentB is non-null; the handler is passed twice.
            PointerEventLoop(
                handler,
                (target as PointerConfig).options.value,
                0,
                handler,
                dependency as PointerState,
                argumentA as Marker,
                argumentB != null
            ).run()
        }

        6 -> {
            val job = (receiver as CoroutineScope).coroutineContext.job
            val runner = dependency as RecomposeScheduler
            // Under the state lock the runner must not be closed, shut down or already owned by
            // another job before this job claims it.
            synchronized(runner.stateLock) {
                runner.closeCause?.let { throw it }
                // Recomposer.State is ordered, so this matches ShutDown and ShuttingDown.
                if ((runner.state.value as Recomposer.State) <= Recomposer.State.ShuttingDown) {
                    throw IllegalStateException("Recomposer shut down")
                }
                if (runner.runnerJob != null) {
                    throw IllegalStateException("Recomposer already running")
                }
                runner.runnerJob = job
                if (runner.pendingWork() != null) {
                    error("called outside of runRecomposeAndApplyChanges")
                }
            }
            val observer = ObserverBlock(runner, 17)
            SnapshotGlobals.advance(SnapshotGlobals.idleAction)
            synchronized(SnapshotGlobals.lock) {
                // The observer list is replaced with a new list under the global lock rather than
                // changed in place.
                SnapshotGlobals.applyObservers = SnapshotGlobals.applyObservers + observer
            }
            // The handle removes the observer again in the finally block below.
            val handle = DisposeHandle(observer, 22)
            val info = runner.info
            // Append this runner to the shared linked set of running schedulers.
            while (true) {
                // Lock-free update: read the set, build a new one and compare-and-set, retrying if
                // another thread swapped it first.
                val current = RecomposeScheduler.running.value as LinkedKeySet
                val links = current.links
                // An already present key leaves the set as is, which ends the loop through the
                // identity check.
                val updated = if (links.containsKey(info)) {
                    current
                } else if (current.isEmpty()) {
                    // In an empty set the new key is both first and last and has no neighbours.
                    LinkedKeySet(info, info, links.put(info, KeyLink(Marker.NONE, Marker.NONE)))
                } else {
                    val last = current.last
                    val lastLink = links[last]!! as KeyLink
                    // The old last key gets info as its next link and info links back to it, e.g.
                    // A alone becomes A to info with A still first.
                    LinkedKeySet(
                        current.first,
                        info,
                        links.put(last, KeyLink(lastLink.previous, info)).put(info, KeyLink(last, Marker.NONE))
                    )
                }
                if (current === updated || RecomposeScheduler.running.compareAndSet(current, updated)) break
            }
            try {
                // The composition list is copied under the lock and walked outside it.
                val compositions = synchronized(runner.stateLock) {
                    runner.knownCompositions()
                }
                val size = compositions.size
                for (index in 0 until size) {
                    // Every entry that is a recompose scope record with an owner is invalidated,
                    // and other entries are skipped.
                    for (entry in (compositions[index] as CompositionRecord).table.entries) {
                        val scope = entry as? RecomposeScopeRecord
                        if (scope != null) {
                            scope.owner?.invalidate(scope, null)
                        }
                    }
                }
                // Suspends here until the recompose loop and frame awaiter finish or are
                // cancelled.
                coroutineScope(ScopedTaskBlock(argumentA as RecomposeLoop, argumentB as FrameAwaiter, 15))
            } finally {
                handle.dispose()
                synchronized(runner.stateLock) {
                    // The runner is released only if this job still owns it.
                    if (runner.runnerJob === job) {
                        runner.runnerJob = null
                    }
                    if (runner.pendingWork() != null) {
                        error("called outside of runRecomposeAndApplyChanges")
                    }
                }
                RunningRegistry.remove(runner.info)
            }
            Unit
        }

        7 -> {
            val model = dependency as ImportViewModel
            val status = model.importStatus
            val input = argumentB as String
            val mode = argumentA as String
            // Any exception but cancellation becomes ImportFailed; the input is trimmed first.
            val result = runCatching {
                model.graph.importer.importLibrary(input.trim(), mode)
            }
            val error = result.exceptionOrNull()
            // Cancellation is rethrown so that a cancelled import is not reported as a failure.
            if (error is CancellationException) throw error
            status.value = if (error == null) {
                // getOrThrow cannot throw here because error is null.
                ImportSucceeded("Imported ${result.getOrThrow()} new titles from Stremio")
            } else {
                // An exception without a message is reported as "Import failed".
                ImportFailed(error.message ?: "Import failed")
            }
            Unit
        }

        8 -> {
            val urls = argumentA as List<*>
            val health = argumentB as MirrorHealthStore
            val results = health.probes
            // Probe the urls in batches of 40, recording each batch as it completes.
            for (chunk in urls.chunked(40)) {
                // Each batch finishes completely before the next starts, e.g. 100 urls run as 40,
                // 40 and 20, advancing completedBatches three times.
                val probed = coroutineScope(ScopedTaskBlock(chunk, health.prober, 13))
                results.put(probed as List<ProbeResult>)
                health.progress.update { it.copy(completedBatches = it.completedBatches + 1) }
            }
            val cache = health.healthStore
            val state = cache.state as MutableStateFlow<Any?>
            // The cached state is replaced with a snapshot of every result collected so far.
            state.update { results.snapshot() }
            // The encoded state is stored under the cache key along with the current time.
            val json = Json.encodeToString(cache.serializer as KSerializer<Any?>, state.value)
            (cache.storage as KeyValueStore).put(cache.key as String, CacheEntry(System.currentTimeMillis(), json))
            // The log line counts alive results across all batches, not only this run.
            val alive = results.snapshot().count { (it as ProbeResult).alive }
            Log.i("ZaldeBex", "mirror check: ${urls.size} urls, $alive alive")
            Unit
        }

        9 -> {
            val resolver = target as AddonHub
            val addon = dependency as InstalledAddon
            val type = argumentB as String
            val id = argumentA as String
            runCatching {
                // Returns a Result: success with the list, or failure holding the timeout or any
                // other exception raised by the fetch.
                withTimeout(resolver.timeout, AddonFetchCoroutine(resolver, addon, type, id, null, 11.toByte()) as suspend CoroutineScope.() -> Any?) as List<*>
            }
        }

        10 -> {
            val repository = target as StreamRanker
            val addon = dependency as InstalledAddon
            val type = argumentB as String
            val id = argumentA as String
            runCatching {
                // Any failure of the subtitle fetch becomes an empty list.
                repository.addonRepository.fetchSubtitles(addon, type, id) as List<*>
            }.getOrDefault(emptyList<Any?>())
        }

        11 -> {
            val scope = receiver as CoroutineScope
            // Suspends while collecting every event from the source and handing each one to the
            // handler block.
            EventCollection.collectAll(
                target as EventSource,
                EventHandlerBlock(scope, dependency as ViewState, argumentA as ActionHandler, argumentB as EventHost)
            )
            Unit
        }

        else -> {
            val scroller = receiver as ScrollReceiver
            val mapper = argumentA as AxisMapper
            val latest = argumentB as Ref.ObjectRef<Any?>
            val controller = dependency as DragController
            // The first delta is scrolled before the loop, so a single final event still moves the
            // content once.
            var delta = mapper.axisDelta(mapper.orient((latest.element as DragDelta).offset))
            var axis = controller.axis
            axis.axisValue(axis.orient(scroller.scrollBy(1, axis.restrictToAxis(axis.offsetOf(delta)))))
            // Keep scrolling with each new drag event until the final one arrives.
            while (!(latest.element as DragDelta).isFinal) {
                // Waits for the next drag event from the controller's event queue.
                latest.element = coroutineScope(WaitTaskBlock(controller.events, 23))
                val current = latest.element as DragDelta
                // Each event feeds the two velocity trackers, with the high 32 bits of the offset
                // going to the first and the low 32 bits to the second.
                val velocity = controller.velocity
                (velocity.first as AxisVelocity).addPosition(
                    current.uptime,
                    Float.fromBits((current.offset shr 32).toInt())
                )
                (velocity.second as AxisVelocity).addPosition(
                    current.uptime,
                    Float.fromBits((current.offset and 0xffffffffL).toInt())
                )
                // An already queued event is merged into the current one, so several moves scroll
                // in a single step.
                val pending = DragController.pollPending(controller.events)
                if (pending != null) {
                    val pendingVelocity = controller.velocity
                    (pendingVelocity.first as AxisVelocity).addPosition(
                        pending.uptime,
                        Float.fromBits((pending.offset shr 32).toInt())
                    )
                    (pendingVelocity.second as AxisVelocity).addPosition(
                        pending.uptime,
                        Float.fromBits((pending.offset and 0xffffffffL).toInt())
                    )
                    latest.element = (latest.element as DragDelta).merge(pending)
                }
                delta = mapper.axisDelta(mapper.orient((latest.element as DragDelta).offset))
                // The axis is read again on each pass, so a change to it applies to the next
                // scroll.
                axis = controller.axis
                axis.axisValue(axis.orient(scroller.scrollBy(1, axis.restrictToAxis(axis.offsetOf(delta)))))
            }
            Unit
        }
    }
}
