package app.zaldebex

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/** Starts MainActivity as the system would and reads back what its screen shows. */
object Screen {
    fun launch(link: String?): ActivityController<MainActivity> {
        val intent = Intent(Intent.ACTION_VIEW).setClassName("app.zaldebex.tv", MainActivity::class.java.name)
        if (link != null) intent.data = Uri.parse(link)
        resumeUiDispatcher()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle()
        return controller
    }

    /**
     * Robolectric drops the main looper's messages between tests, and with them a dispatch that
     * Compose's UI dispatcher (one for the process) may have posted for the last test's app, say when
     * an image arrived: it would wait for that dispatch forever. Its callback is posted again.
     * The choreographer (one for the main thread) loses its frame message the same way and would
     * never schedule another frame, nor the new window's first layout: it is told none is scheduled.
     */
    private fun resumeUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.setBoolean(dispatcher.choreographer, false)
        val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
        Handler(Looper.getMainLooper()).post(callback as Runnable)
        dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }

    /** Runs the main looper through enough frames for composition and pending posts. */
    fun settle(frames: Int = 20) {
        repeat(frames) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    /** Waits, frame by frame, until the screen shows [text] or the time runs out. */
    fun waitFor(activity: MainActivity, text: String, millis: Long = 10_000): List<String> {
        val end = System.currentTimeMillis() + millis
        while (true) {
            settle(2)
            val texts = texts(activity)
            if (texts.any { it.contains(text) } || System.currentTimeMillis() > end) return texts
            Thread.sleep(20)
        }
    }

    fun texts(activity: MainActivity): List<String> {
        val root = laidOut(activity) ?: return emptyList()
        val out = ArrayList<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out.add(it.text) }
            node.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    fun savePng(activity: MainActivity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Frames as a device draws them, for a while: an image that arrives fades in over the next ones.
        repeat(4) {
            view.draw(Canvas(bitmap))
            settle()
            Thread.sleep(200)
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Clicks the [index]-th item (a card with all its texts) whose text starts with [text], as a press of the centre key would. */
    fun click(activity: MainActivity, text: String, index: Int = 0) {
        val found = ArrayList<SemanticsNode>()
        fun find(node: SemanticsNode) {
            if (SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith(text) } == true) found.add(node)
            else node.children.forEach(::find)
        }
        find(laidOut(activity)!!.semanticsOwner.rootSemanticsNode)
        val node = found[index]
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Puts [text] into the [index]-th text field one character at a time, as typing would. */
    fun type(activity: MainActivity, index: Int, text: String) {
        fun fields(): List<SemanticsNode> {
            val out = ArrayList<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                if (node.config.getOrNull(SemanticsProperties.EditableText) != null) out.add(node)
                node.children.forEach(::walk)
            }
            walk(findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            return out
        }
        for (end in 1..text.length) {
            fields()[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text.take(end)))
            settle()
        }
    }

    /**
     * The compose root, measured and laid out as a frame's draw would do on a device (Robolectric
     * draws no frames, so lazy lists would not compose their items); then the work this asks for runs.
     */
    private fun laidOut(activity: MainActivity): ViewRootForTest? =
        findRoot(activity.window.decorView)?.also { it.measureAndLayoutForTest(); settle(2) }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }
}
