@file:Suppress("ABSTRACT_CLASS_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE")

package unnamed

import android.app.Application
import app.zaldebex.core.fmhy.FmhyRepository
import app.zaldebex.core.addon.AddonRepository
import app.zaldebex.core.addon.InstalledAddon
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.coroutines.Continuation

/** The app's object graph, built once in ZaldeBexApp.onCreate; its view models hold it as graph. */
class AppGraph(@JvmField val app: Application) {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The app's one HTTP client. */
    @JvmField
    val http = okhttp3.OkHttpClient()

    /** The installed addons, read back at start. */
    @JvmField
    val addonStore = ItemStore(File(app.filesDir, "addons.json"))

    fun items(): List<InstalledAddon> = addonStore.load()

    // Library, watch progress, library import and settings
    @JvmField
    val store = KeyValueStore(File(app.filesDir, "store"))

    @JvmField
    val settings = SettingsRepository(store)

    @JvmField
    val library = LibraryRepository(store)

    /** The account service's base URL is a setting: tests and the start command point it at the stand-in. */
    @JvmField
    val importer = LibraryImporter(http, library, "https://api.strem.io")

    // Trakt: sign-in by device code and scrobbling. The client id, secret and token live in the
    // settings; the tests point authRepository.baseUrl at the stand-in. catalog and
    // selectionRepository are TraktViewModel's.
    @JvmField
    val authRepository = TraktAuthRepository(http, scope, settings, "https://api.trakt.tv/")

    @JvmField
    val catalog = CatalogHolder()

    @JvmField
    val selectionRepository = SelectionRepository()

    // Sites
    private val sitesStore = KeyValueStore(File(app.filesDir, "sites"))

    /** The site list and its mirrors' health; DefaultSites holds the list's addresses. */
    @JvmField
    val mirrorHealth = MirrorHealthStore(
        FmhyRepository(http, sitesStore),
        MirrorProber(http.newBuilder().callTimeout(10, java.util.concurrent.TimeUnit.SECONDS).build()),
        sitesStore,
        scope,
    )
    /** Start-up work off the main thread (GraphTask): the settings' addon URLs are installed, the saved addons as the cache. */
    fun startBackground() = scope.launch { addonService.installAll(settings.state.value.addonUrls) }

    /** Start-up work on the main thread (GraphMainTask). */
    fun startMain() {
    }

    // Addons, catalogs, search, details
    @JvmField val addonRepository = AddonRepository(http)
    @JvmField val addonService = AddonService(addonRepository, addonStore, settings)
    @JvmField val fetcher = CatalogFetcher(addonStore, addonRepository)

    // Streams and playback
    @JvmField
    val mediaFactory = MediaFactory(app)

    @JvmField
    val streamRanker = StreamRanker(addonRepository, settings, settings.stored, store, scope, ActiveProfile())
        .also { it.addons = InstalledAddons(addonStore) }

    /** The ranker's source health, which the player records. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val sourceHealth = SourceHealthRepository(streamRanker.healthTracker,
        streamRanker.healthStore as PersistentStore<Map<String, app.zaldebex.core.sources.`SourceHealth$Stats`>>)

    @JvmField
    val nextEpisodes = NextEpisodePrefetcher(streamRanker)

    /** The Details screen's stream count reads the ranker's streams. */
    @JvmField
    val resolver = StreamLookup(streamRanker)
}

/** The installed addons (AppGraph.addonStore), kept in file as JSON across restarts. */
class ItemStore(private val file: File) {
    private val serializer = serializer<List<InstalledAddon>>()

    /** Starts as the saved list, for the start-up task that may run before onCreate sets it. */
    val installed = MutableStateFlow(load())

    /** The saved list; none when the file is missing or unreadable. */
    fun load(): List<InstalledAddon> =
        runCatching { Json.decodeFromString(serializer, file.readText()) }.getOrDefault(emptyList())

    @Synchronized
    fun setItems(items: List<InstalledAddon>, persist: Boolean) {
        installed.value = items
        if (persist) file.writeText(Json.encodeToString(serializer, items))
    }
}

/** The graph's start-up task that runs on the graph's scope. */
class GraphTask(@JvmField val graph: AppGraph, completion: Continuation<Any?>?, @JvmField val kind: Byte) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, arg: Any?): Any? = (create(arg as Continuation<Any?>?, receiver) as GraphTask).invokeSuspend(Unit)
    override fun create(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> = GraphTask(graph, completion, kind)
    override fun invokeSuspend(arg: Any?): Any? {
        ResultChecks.throwOnFailure(arg)
        graph.startBackground()
        return Unit
    }
}

/** The graph's start-up task that runs on the main dispatcher. */
class GraphMainTask(@JvmField val graph: AppGraph, completion: Continuation<Any?>?, @JvmField val kind: Byte) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, arg: Any?): Any? = (create(arg as Continuation<Any?>?, receiver) as GraphMainTask).invokeSuspend(Unit)
    override fun create(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> = GraphMainTask(graph, completion, kind)
    override fun invokeSuspend(arg: Any?): Any? {
        ResultChecks.throwOnFailure(arg)
        graph.startMain()
        return Unit
    }
}
