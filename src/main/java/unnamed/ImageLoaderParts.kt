package unnamed

import android.content.Context
import app.zaldebex.ZaldeBexApp
import coil3.ComponentRegistry
import coil3.Extras
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.fetch.Fetcher
import coil3.memory.MemoryCache
import coil3.network.NetworkClient
import coil3.network.NetworkFetcher
import coil3.network.okhttp.asNetworkClient
import coil3.request.transitionFactory
import coil3.transition.CrossfadeTransition
import coil3.transition.Transition
import okhttp3.Call
import okio.Path.Companion.toOkioPath
import kotlin.reflect.KClass

// The application's coil3 image loader, in the parts that ZaldeBexApp.a(Context) puts together.

/** SingletonImageLoader.Factory: a(context) builds the loader. */
interface yq2 : SingletonImageLoader.Factory {
    fun a(context: Context): ImageLoader

    override fun newImageLoader(context: Context): ImageLoader = a(context)
}

/** ImageLoader.Builder with its memory cache (c), disk cache (d), components (e) and extras (f). */
class ae(private val context: Context) {
    @JvmField var c: Lazy<*>? = null
    @JvmField var d: Lazy<*>? = null
    @JvmField var e: jw = jw(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
    @JvmField var f: Any = rk0()

    fun b(): ImageLoader {
        val builder = ImageLoader.Builder(context)
        c?.let { lazy -> builder.memoryCache { lazy.value as MemoryCache? } }
        d?.let { lazy -> builder.diskCache { lazy.value as DiskCache? } }
        builder.components(e.registry())
        for ((key, value) in (f as rk0).a) {
            @Suppress("UNCHECKED_CAST")
            builder.extras.set(key.key as Extras.Key<Any?>, value)
        }
        return builder.build()
    }
}

/** The component lists: interceptors, mappers, keyers, lazy fetcher factories, lazy decoder factories. */
class jw(val interceptors: List<Any?>, val mappers: List<Any?>, val keyers: List<Any?>, val fetchers: List<Any?>, val decoders: List<Any?>) {
    @Suppress("UNCHECKED_CAST")
    fun registry(): ComponentRegistry = ComponentRegistry.Builder().apply {
        interceptors.forEach { add(it as coil3.intercept.Interceptor) }
        fetchers.forEach { addFetcherFactories(it as () -> List<Pair<Fetcher.Factory<out Any>, KClass<out Any>>>) }
        decoders.forEach { addDecoderFactories(it as () -> List<coil3.decode.Decoder.Factory>) }
    }.build()
}

/** Kind 9: the lazy list of one fetcher factory for one data type. */
class t5(private val factory: Any, private val type: Any, private val kind: Byte) : () -> List<Pair<Any, Any>> {
    override fun invoke(): List<Pair<Any, Any>> = listOf(factory to type)
}

/** The network fetcher factory over a network client. */
class ou1(networkClient: () -> NetworkClient) : Fetcher.Factory<coil3.Uri> by NetworkFetcher.Factory(networkClient)

/** Kind 0: the network client over the app's OkHttp call factory. */
class dx1(private val callFactory: () -> Any, private val kind: Byte) : () -> NetworkClient {
    override fun invoke(): NetworkClient = (callFactory() as Call.Factory).asNetworkClient()
}

/** A lazy value. */
class v03(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)

/** An extras key. */
class mh(val key: Extras.Key<*>)

/** The extras builder's entries. */
class rk0 {
    @JvmField val a = LinkedHashMap<mh, Any?>()
}

object l21 {
    @JvmField val a = mh(Extras.Key.transitionFactory)
}

object m21 {
    @JvmField val a = mh(Extras.Key.transitionFactory)
}

/** Images fade in. */
object tv1 {
    @JvmField val a: Transition.Factory = CrossfadeTransition.Factory()
}

object da3 {
    @JvmStatic fun A0(items: Iterable<Any?>): List<Any?> = items.toList()
}

object ie2 {
    @JvmStatic fun a(type: Class<*>): KClass<*> = type.kotlin
}

/** Kind 0: the app's HTTP call factory; kind 1: the image disk cache. */
class AppLambda(private val app: ZaldeBexApp, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0.toByte() -> app.graph.http
        else -> DiskCache.Builder().directory(app.cacheDir.resolve("image_cache").toOkioPath()).maxSizePercent(0.02).build()
    }
}

/** Kind 12: the image memory cache. */
class ContextLambda(private val context: Context, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = MemoryCache.Builder().maxSizePercent(context, 0.25).build()
}
