/*
 * One holder type covers many unrelated jobs, and its kind byte decides which object value holds.
 * Each method casts value to the type it needs, such as DrawingContext, Resources, File,
 * MergedMediaPeriod, TreeSet, Parcel or an initializer array. A method therefore only works on a
 * holder built with the matching value, and any other value throws ClassCastException. The
 * constructors pick kind and value, and some also act, for example by creating the cache
 * directory. Among the jobs are canvas transforms, track labels from resources, a file cache with
 * temp-file writes, merged media preparation, popup placement and ViewModel creation.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.emoji2.text.EmojiCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import app.zaldebex.tv.R
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import java.util.Locale
import java.util.TreeSet
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock
import java.util.regex.Pattern
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

open class ValueHolder : EmojiCompat.MetadataRepoLoader, DataSourceProvider, ModelFactory, ValueFlow, LoadingCallback, PositionProvider {
    @JvmField
    val kind: Byte

    @JvmField
    var value: Any? = null

    /**
     * Kind 12 gets SourceOptions, 15 a comparator-ordered TreeSet, 16 a ConcurrentHashMap and 24 a
     * LinkedTable; any other kind gets a node provider picked by whether the SDK is at least 26.
     */
    constructor(kind: Byte) {
        this.kind = kind
        value = when (kind.toInt()) {
            12 -> SourceOptions(4.toByte())
            15 -> TreeSet(DepthSortedSet.comparator)
            16 -> ConcurrentHashMap<Any, Any>(16)
            24 -> LinkedTable(5, 1.0f, false, 0.toByte())
            else -> if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderLegacy(this)
        }
    }

    constructor(value: Any?, kind: Byte) {
        this.kind = kind
        this.value = value
    }

    /**
     * Kind 22 holds the cache directory used by fileFor, readEntry and writeEntry, and the
     * directory is created up front.
     */
    constructor(directory: File) {
        kind = 22
        value = directory
        directory.mkdirs()
    }

    constructor(resources: Resources) {
        kind = 14
        value = resources
    }

    constructor(maxIdle: Int) {
        kind = 8
        value = ConnectionPoolCore(TaskScheduler.DEFAULT, maxIdle)
    }

    /**
     * Only kind is set here, so value stays null.
     */
    constructor(kind: Byte, flag: Boolean) {
        this.kind = kind
    }

    /**
     * The application context is stored instead of the passed context.
     */
    constructor(context: Context) {
        kind = 19
        value = context.applicationContext
    }

    /**
     * The size is packed as two float bit patterns, width in the high 32 bits and height in the
     * low 32. For a 100x50 size with insets 10, 5, 10, 5, the new size is 80x40 and the canvas
     * moves by (10, 5).
     */
    open fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val drawingContext = value as DrawingContext
        val canvas = drawingContext.getCanvas()
        val width = Float.fromBits((drawingContext.getSize() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((drawingContext.getSize() and 0xffffffffL).toInt()) - (bottom + top)
        val size = (height.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32)
        // The check is written as a negated >= so that a NaN width or height is also rejected.
        if (!(Float.fromBits((size shr 32).toInt()) >= 0.0f) ||
            !(Float.fromBits((size and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            Failures.illegalArgument("Width and height must be greater than or equal to zero")
        }
        drawingContext.setSize(size)
        canvas.translate(left, top)
    }

    /**
     * Empty items are skipped, the first non-empty item is kept as is, and each later one is
     * combined through the exo_item_list format string. For ("", "English", "Commentary"), the
     * result is that format applied to English and Commentary.
     */
    open fun joinWithSeparator(vararg items: String): String {
        var result = ""
        for (item in items) {
            if (!item.isEmpty()) {
                result = if (TextUtils.isEmpty(result)) {
                    item
                } else {
                    (value as Resources).getString(R.string.exo_item_list, result, item)
                }
            }
        }
        return result
    }

    /**
     * Every child reports here, but only the call that brings pendingPrepareCount to zero builds
     * the result. The first pass counts groups so the array gets its exact size, and the second
     * copies them in child order; children with 2 and 1 groups give 3 entries. The callback fires
     * last.
     */
    open fun onChildPrepared() {
        val period = value as MergedMediaPeriod
        if (--period.pendingPrepareCount > 0) {
            return
        }
        var total = 0
        for (child in period.children) {
            child.assertPrepared()
            total += child.trackGroups.length
        }
        val groups = arrayOfNulls<TrackGroup>(total)
        var index = 0
        for (child in period.children) {
            child.assertPrepared()
            val count = child.trackGroups.length
            var i = 0
            while (i < count) {
                child.assertPrepared()
                groups[index] = child.trackGroups.get(i)
                i++
                index++
            }
        }
        period.trackGroups = TrackGroupList(groups)
        period.callback.onPrepared(period)
    }

    open fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    /**
     * A missing file or any failure while reading gives null; the file's modification time serves
     * as the entry timestamp.
     */
    open fun readEntry(key: String): CacheEntry? {
        val file = fileFor(key)
        if (!file.exists()) {
            return null
        }
        return runCatching {
            val content = file.readText()
            val lastModified = file.lastModified()
            CacheEntry(lastModified, content)
        }.getOrNull()
    }

    open fun onStop(source: LifecycleOwner) {}

    /**
     * The node must be attached, otherwise error throws IllegalStateException before the set is
     * touched.
     */
    @Suppress("UNCHECKED_CAST")
    open fun remove(node: LayoutNodeRef): Boolean {
        if (!node.isAttached()) {
            error("DepthSortedSet.remove called on an unattached node")
        }
        return (value as TreeSet<LayoutNodeRef>).remove(node)
    }

    /**
     * The pivot is packed like the inset size; the canvas moves to the pivot, scales, then moves
     * back, so the pivot point stays fixed.
     */
    open fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (value as DrawingContext).getCanvas()
        val pivotX = (pivot shr 32).toInt()
        val x = Float.fromBits(pivotX)
        val pivotY = (pivot and 0xffffffffL).toInt()
        canvas.translate(x, Float.fromBits(pivotY))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-Float.fromBits(pivotX), -Float.fromBits(pivotY))
    }

    open fun translate(dx: Float, dy: Float) {
        (value as DrawingContext).getCanvas().translate(dx, dy)
    }

    /**
     * Synchronized on the holder. Content is written as UTF-8 to a .tmp sibling and then renamed
     * over the target file.
     */
    @Synchronized
    open fun writeEntry(key: String, entry: CacheEntry) {
        val file = fileFor(key)
        val tmpFile = File(value as File, file.name + ".tmp")
        val content = entry.content
        val charset = Charsets.UTF_8
        FileOutputStream(tmpFile).use { stream ->
            stream.write(content.toByteArray(charset))
        }
        tmpFile.setLastModified(entry.timestamp)
        // Fällt auf Löschen + Umbenennen zurück, wenn das Ziel schon existiert.
        if (!tmpFile.renameTo(file)) {
            file.delete()
            tmpFile.renameTo(file)
        }
        // The timestamp is set again on the final file, so readEntry reads back entry.timestamp
        // whichever rename path was taken.
        file.setLastModified(entry.timestamp)
    }

    /**
     * The offset and both sizes are packed with x in the high 32 bits and y in the low 32. Only
     * the x axis gets the layout direction, y is always aligned with true, and the result is
     * repacked the same way.
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long,
    ): Long {
        val offset = ((value as OffsetProvider).get() as OffsetHolder).packedOffset
        val x = PositionMath.alignAxis(
            anchorBounds.left + (offset shr 32).toInt(),
            (popupContentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            layoutDirection == LayoutDirection.Ltr,
        )
        return (PositionMath.alignAxis(
            anchorBounds.top + (offset and 0xffffffffL).toInt(),
            (popupContentSize and 0xffffffffL).toInt(),
            (windowSize and 0xffffffffL).toInt(),
            true,
        ).toLong() and 0xffffffffL) or (x.toLong() shl 32)
    }

    override fun onContinueLoadingRequested(source: LoadableSource) {
        val period = value as MergedMediaPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    /**
     * Kind 23 starts a ScopedCollectBlock undispatched on the caller's continuation; any other
     * kind treats value as an upstream ValueFlow and forwards through a ForwardingCollector.
     */
    override suspend fun collect(collector: ValueCollector) {
        when (kind.toInt()) {
            23 -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val block = ScopedCollectBlock(value as UpstreamSource, collector, null, 8.toByte())
                val scope = ScopeCoroutineImpl(continuation, continuation.context)
                CoroutineStarts.startUndispatchedOrReturn(scope, true, scope, block)
            }
            else -> (value as ValueFlow).collect(ForwardingCollector(collector, 3.toByte()))
        }
    }

    /**
     * The pool has no core threads and at most one thread, which ends after 15 idle seconds, so
     * loading runs off the caller's thread without keeping a thread alive.
     */
    override fun load(callback: EmojiCompat.MetadataRepoLoaderCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 0.toByte())
        val queue = LinkedBlockingDeque<Runnable>()
        val unit = TimeUnit.SECONDS
        val executor = ThreadPoolExecutor(0, 1, 15L, unit, queue, threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(LoadTask(this, callback, executor, 2.toByte()))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(modelClass: Class<*>, extras: CreationExtras): ViewModel? {
        val kClass = ClassRefs.of(modelClass)
        val initializers = value as Array<ModelInitializer>
        val candidates = Arrays.copyOf(initializers, initializers.size)
        var found: ModelInitializer? = null
        for (candidate in candidates) {
            if (candidate.modelClass == kClass) {
                found = candidate
                break
            }
        }
        val model = found?.initializer?.apply(extras) as ViewModel?
        if (model != null) {
            return model
        }
        Failures.illegalArgument("No initializer set for given class " + kClass.qualifiedName())
        return null
    }

    open fun onStart(source: LifecycleOwner) {}

    /**
     * Each call builds a new data source over the same SourceOptions that kind 12 creates.
     */
    override fun createDataSource(): MediaDataSource = ConfiguredDataSource(value as SourceOptions)

    @Suppress("UNCHECKED_CAST")
    open fun add(node: LayoutNodeRef) {
        if (!node.isAttached()) {
            error("DepthSortedSet.add called on an unattached node")
        }
        (value as TreeSet<LayoutNodeRef>).add(node)
    }

    open fun addExtraDataToNodeInfo(virtualViewId: Int, info: AccessibilityNodeInfoCompat, extraDataKey: String, arguments: Bundle?) {}

    /**
     * The language tag becomes a display name in the display locale with its first code point
     * uppercased, and an empty or "und" language gives "". That name is joined with the role
     * names, and only an empty join falls back to the label, then to "".
     */
    open fun getTrackName(format: Format): String {
        val language: String? = format.language
        val label: String? = format.label
        val displayName: String
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val locale = Locale.forLanguageTag(language)
            val displayLocale = Locale.getDefault(Locale.Category.DISPLAY)
            var name = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(name)) {
                try {
                    // offsetByCodePoints keeps a surrogate pair whole when the first character is
                    // uppercased.
                    val offset = name.offsetByCodePoints(0, 1)
                    name = name.substring(0, offset).uppercase(displayLocale) + name.substring(offset)
                } catch (e: IndexOutOfBoundsException) {
                    // keep the name unchanged
                }
            } else {
                name = ""
            }
            displayName = name
        } else {
            displayName = ""
        }
        val joined = joinWithSeparator(displayName, getRoleName(format))
        return if (TextUtils.isEmpty(joined)) {
            if (TextUtils.isEmpty(label)) "" else label!!
        } else {
            joined
        }
    }

    /**
     * Each checked flag bit adds its role string in the order alternate, supplementary,
     * commentary, closed captions. Flags 2 | 8 = 10 give alternate joined with commentary, and
     * either bit in 0x440 adds closed captions.
     */
    open fun getRoleName(format: Format): String {
        val resources = value as Resources
        val flags = format.roleFlags
        var text = if ((flags and 2) != 0) {
            resources.getString(R.string.exo_track_role_alternate)
        } else {
            ""
        }
        if ((flags and 4) != 0) {
            text = joinWithSeparator(text, resources.getString(R.string.exo_track_role_supplementary))
        }
        if ((flags and 8) != 0) {
            text = joinWithSeparator(text, resources.getString(R.string.exo_track_role_commentary))
        }
        if ((flags and 0x440) != 0) {
            return joinWithSeparator(text, resources.getString(R.string.exo_track_role_closed_captions))
        }
        return text
    }

    open fun createNodeInfo(virtualViewId: Int): AccessibilityNodeInfoCompat? = null

    open fun checkOwner() {
        value as OwnerState
    }

    open fun writeByte(b: Byte) {
        (value as Parcel).writeByte(b)
    }

    open fun writeFloat(f: Float) {
        (value as Parcel).writeFloat(f)
    }

    /**
     * One byte is written first: 1 or 2 for the two matched unit types and 0 otherwise. The float
     * follows only when the type is not 0L, so a reader must check that case before reading a
     * value.
     */
    open fun writeTextUnit(textUnit: Long) {
        val type = TextUnitValues.type(textUnit)
        var code = 0
        if (!TextUnitTypes.isSame(type, 0L)) {
            if (TextUnitTypes.isSame(type, 4294967296L)) {
                code = 1
            } else if (TextUnitTypes.isSame(type, 8589934592L)) {
                code = 2
            }
        }
        writeByte(code.toByte())
        if (!TextUnitTypes.isSame(TextUnitValues.type(textUnit), 0L)) {
            writeFloat(TextUnitValues.value(textUnit))
        }
    }

    /**
     * Each character outside letters, digits, dot, underscore and hyphen becomes an underscore, so
     * "a/b c" maps to "a_b_c" and keys differing only in such characters share a file.
     */
    open fun fileFor(key: String): File {
        val directory = value as File
        val pattern = Pattern.compile("[^A-Za-z0-9._-]")
        val safeName = pattern.matcher(key).replaceAll("_")
        return File(directory, safeName)
    }

    /**
     * A kind 15 holder prints the contents of its node set; other kinds use the default.
     */
    override fun toString(): String = when (kind.toInt()) {
        15 -> (value as TreeSet<*>).toString()
        else -> super.toString()
    }

    open fun findFocus(focus: Int): AccessibilityNodeInfoCompat? = null

    open fun getDrmConfig(): DrmConfig? = null

    open fun getSessionHandle(): SessionHandle = value as SessionHandle

    /**
     * A load state of 1 gives a fixed true state at once. Otherwise a false state is returned, and
     * its callback is registered under the loader's write lock or, for states 1 and 2, posted
     * straight to the main handler.
     */
    open fun emojiLoadedState(): State<Boolean> {
        val loader = EmojiLoader.getInstance()
        if (loader.getLoadState() == 1) {
            return FixedState(true)
        }
        val state = androidx.compose.runtime.mutableStateOf(false)
        val callback = EmojiInitCallback(state, this)
        (loader.lock as ReadWriteLock).writeLock().lock()
        try {
            if (loader.loadState.toInt() != 1 && loader.loadState.toInt() != 2) {
                loader.initCallbacks.add(callback)
            } else {
                val handler = loader.mainHandler
                val loadState = loader.loadState
                val callbacks = Arrays.asList(callback)
                handler.post(CallbackDispatcher(callbacks, loadState, null))
            }
        } finally {
            (loader.lock as ReadWriteLock).writeLock().unlock()
        }
        return state
    }

    open fun getSchemeUuid(): UUID = MediaIds.SCHEME_UUID

    open fun getCryptoType(): Int = 1
}
