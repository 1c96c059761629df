package unnamed

import android.content.Context
import app.zaldebex.ZaldeBexApp
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import okio.Path.Companion.toOkioPath

// The lazy parts of the application's coil3 image loader, which ZaldeBexApp.newImageLoader(Context)
// puts together.

/** Kind 0: the app's HTTP call factory; kind 1: the image disk cache. */
class ImageLoaderPart(private val app: ZaldeBexApp, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0.toByte() -> app.graph.http
        else -> DiskCache.Builder().directory(app.cacheDir.resolve("image_cache").toOkioPath()).maxSizePercent(0.02).build()
    }
}

/** Kind 12: the image memory cache. */
class ImageMemoryCachePart(private val context: Context, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = MemoryCache.Builder().maxSizePercent(context, 0.25).build()
}
