package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.zaldebex.core.addon.Meta
import app.zaldebex.core.addon.MetaPreview
import app.zaldebex.core.addon.Video
import app.zaldebex.tv.R
import coil3.compose.AsyncImage
import kotlinx.coroutines.flow.first
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush as GraphicsBrush

/*
 * The Compose UI calls that MediaHelpersKt's screens make (modifiers, shapes, brushes, Lazy
 * layouts, Updater.set, the widgets and the compiled content lambdas), forwarding to Compose
 * foundation and ui. The widgets are plain foundation ones (BasicText, BasicTextField, a bordered
 * clickable Box for a card).
 */

/** Runs composable content in the composer the expanded code passes along. */
private fun show(composer: Composer, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 0)
}

private fun color(packed: Long) = Color(packed.toULong())

/** The widgets' text colour: dark on the window's light background; the details' dark backdrop provides a light one. */
val LocalTextColor = staticCompositionLocalOf { Color.Black }

private val textStyle @Composable get() = TextStyle(color = LocalTextColor.current)
private val titleStyle @Composable get() = textStyle.copy(fontSize = 22.sp, fontWeight = FontWeight.Bold)

/** Updater.set: sets a node's property when it is new or changed (also the compound key hash). */
object NodeUpdater {
    @JvmStatic
    fun set(setter: Any?, composer: Composer, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        Updater<Any?>(composer).set(value, setter as Any?.(Any?) -> Unit)
    }

    /** set of the compound key hash. */
    @JvmStatic
    fun setKeyHash(hash: Int, composer: Composer, setter: Any?, sameComposer: Composer) = set(setter, composer, hash)

    /** Nothing left to do: set has applied the hash. */
    @JvmStatic
    fun commit(composer: Composer) {
    }
}

/** Modifier.clickable. */
class ClickableHandler(onClick: (Any?) -> Any?) : Modifier by Modifier.clickable(onClick = { onClick(Unit) })

/** A drag handler (a stand-in: no job drags). */
class DragHandler(onDrag: (Any?) -> Any?) : Modifier by Modifier

/** Modifier.background with a color or a brush. */
class BackgroundElement(color: Long, brush: GradientSpec?, shape: ShapeSpec, kind: Int) :
    Modifier by (if (brush != null) Modifier.background(brush.brush, shape.shape) else Modifier.background(color(color), shape.shape))

/** Shape. */
open class ShapeSpec(@JvmField val shape: Shape)

/** RectangleShape. */
class RectShape : ShapeSpec(RectangleShape)

object ShapeDefaults {
    @JvmField val rectangle = RectShape()
}

object Shapes {
    @JvmStatic
    fun rounded(radius: Float) = ShapeSpec(RoundedCornerShape(radius.dp))
}

/** Brush.verticalGradient; mask is the unused default mask. */
object Gradients {
    @JvmStatic
    fun verticalGradient(mask: Int, colors: List<*>) = GradientSpec(GraphicsBrush.verticalGradient(colors.map { color((it as PackedColor).packed) }))
}

/** A gradient Brush; the (start, end, colors) form is a linear gradient. */
class GradientSpec(@JvmField val brush: GraphicsBrush) {
    constructor(start: Long, end: Long, colors: List<*>) : this(
        GraphicsBrush.linearGradient(colors.map { color((it as PackedColor).packed) }, offset(start), offset(end))
    )
}

private fun offset(packed: Long) = Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

/** The app's colors (packed Color values). */
object Palette {
    @JvmField val background: Long = Color(0xFF101418).value.toLong()
    @JvmField val primary: Long = Color(0xFF4A90E2).value.toLong()
    @JvmField val surface: Long = Color(0xFF2A2E33).value.toLong()
}

object ContentScales {
    @JvmField val crop: ContentScale = ContentScale.Crop
}

/** PaddingValues(start, top, end, bottom). */
class Insets(start: Float, top: Float, end: Float, bottom: Float) :
    PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

/** Arrangement.spacedBy(space). */
class SpacedArrangement(space: Float, alignment: Any?) {
    @JvmField val arrangement = Arrangement.spacedBy(space.dp)
}

/** FocusRequester, and where the element that holds it was last placed. */
class FocusRequestHandle {
    @JvmField val requester = FocusRequester()
    val placed = mutableStateOf<LayoutCoordinates?>(null)
}

/** The body of a LaunchedEffect. */
interface SuspendBlock {
    suspend fun run()
}

/** A packed Color value. */
interface PackedColor {
    val packed: Long
}

/** The modifier, padding and color helpers with Compose units. */
object MediaCompose {
    @JvmField val fillMaxSize: Modifier = Modifier.fillMaxSize()
    @JvmStatic fun testTag(modifier: Modifier, tag: String) = modifier.testTag(tag)
    @JvmStatic fun height(modifier: Modifier, height: Float) = modifier.height(height.dp)
    @JvmStatic fun width(modifier: Modifier, width: Float) = modifier.width(width.dp)
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)
    /** Modifier.padding(start, top, end, bottom); defaults is the unused default mask. */
    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
    /** PaddingValues(horizontal = horizontal); defaults is the unused default mask. */
    @JvmStatic fun paddingValues(horizontal: Float, defaults: Int) = Insets(horizontal, 0f, horizontal, 0f)
    @JvmStatic fun focusRequester(modifier: Modifier, requester: FocusRequestHandle) =
        modifier.focusRequester(requester.requester).onPlaced { requester.placed.value = it }
    @JvmStatic fun withAlpha(color: Long, alpha: Float) = color(color).copy(alpha = alpha).value.toLong()
    /** ColorValue.black: Color.Transparent (black with no alpha), where the details' overlay lets the backdrop through. */
    @JvmField val black: Long = Color.Transparent.value.toLong()
}

/** LazyColumn. */
object LazyLists {
    @JvmStatic
    fun lazyColumn(
        modifier: Modifier, state: Any?, padding: Insets, arrangement: SpacedArrangement, horizontal: Any?, fling: Any?,
        reverse: Boolean, overscroll: Any?, content: (Any?) -> Any?, composer: Composer, changed: Int, defaults: Int,
    ) = show(composer) {
        LazyColumn(modifier, contentPadding = padding, verticalArrangement = arrangement.arrangement) { content(this) }
    }
}

/**
 * The cells of SearchScreen's result grid (the call's changed flags are a lazy grid's): a GridCells
 * of the app's own, made with no arguments. lazyRow lays the results out in a row and leaves it unused.
 */
class ResultGridCells

/** LazyRow. */
object LazyRows {
    @JvmStatic
    fun lazyRow(
        cells: ResultGridCells, modifier: Modifier?, reverse: Any?, padding: Insets, horizontal: SpacedArrangement, vertical: SpacedArrangement,
        fling: Any?, userScroll: Boolean, overscroll: Any?, content: (Any?) -> Any?, composer: Composer, changed: Int,
    ) = show(composer) {
        LazyRow(modifier ?: Modifier, contentPadding = padding, horizontalArrangement = horizontal.arrangement) { content(this) }
    }
}

/** The widgets of the screens, and LaunchedEffect/SideEffect. */
object Widgets {
    @JvmStatic
    fun backdropImage(url: String?, width: Float, height: Float, modifier: Modifier, contentScale: Any?, composer: Composer, changed: Int, defaults: Int) =
        show(composer) { AsyncImage(url, null, modifier, contentScale = contentScale as ContentScale) }

    @JvmStatic
    fun loadingIndicator(text: String?, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
        show(composer) { BasicText(text ?: stringResource(R.string.loading), modifier ?: Modifier, textStyle) }

    @JvmStatic
    fun messageText(text: String, modifier: Modifier?, composer: Composer, changed: Int) =
        show(composer) { BasicText(text, modifier ?: Modifier, textStyle) }

    @JvmStatic
    fun textButton(text: String, onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, first: Any?, second: Any?, composer: Composer, changed: Int, defaults: Int) =
        show(composer) {
            BasicText(text, (modifier ?: Modifier).clickable { onClick() }.border(1.dp, Color.Gray).padding(8.dp), textStyle)
        }

    @JvmStatic
    fun searchField(
        value: String, onValueChange: (Any?) -> Any?, hint: String, modifier: Modifier, keyboard: Int, enabled: Boolean, imeAction: Int,
        onSearch: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = show(composer) {
        BasicTextField(
            value, { onValueChange(it) }, modifier.border(1.dp, Color.Gray).padding(8.dp), singleLine = true,
            decorationBox = { field -> if (value.isEmpty()) BasicText(hint, style = TextStyle(color = Color.Gray)); field() },
        )
    }

    /** A card: a bordered box that takes focus and clicks, scaled up while focused. */
    @JvmStatic
    fun clickableCard(
        onClick: () -> Any?, modifier: Modifier?, onFocusChanged: (() -> Any?)?, shape: ShapeSpec?, focusedScale: Float, containerColor: Long,
        focusedColor: Long, selected: Boolean, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = show(composer) {
        val cardShape = shape?.shape ?: RoundedCornerShape(8.dp)
        val focused = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
        Box(
            (modifier ?: Modifier)
                .scale(if (focused.value && focusedScale > 0f) focusedScale else 1f)
                .onFocusChanged { focused.value = it.isFocused; onFocusChanged?.invoke() }
                .clickable { onClick() }
                .background(if (containerColor != 0L) color(containerColor) else Color.Transparent, cardShape)
                .border(1.dp, Color.Gray, cardShape)
                .padding(12.dp)
        ) {
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(currentComposer, 0)
        }
    }

    @JvmStatic
    fun launchedEffect(block: SuspendBlock, composer: Composer, key: Any?) = show(composer) { LaunchedEffect(key) { block.run() } }

    @JvmStatic
    fun sideEffect(key: Any?, effect: (Any?) -> Any?, composer: Composer) = show(composer) { SideEffect { effect(key) } }
}

// The screens' compiled lambdas

/** Kind 10: MetaLoader's view model initializer; kind 28: SearchScreen's result row. */
class BinaryLambda(private val first: Any?, private val second: Any?, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind.toInt() == 10) return MetaViewModel(first as AppGraph, second as DetailsRoute)
        val state = (first as State<*>).value as SearchState
        val navigator = second as Navigator
        (value as LazyListScope).items(state.results, key = { it.type + "/" + it.id }) { item -> ResultCard(item, navigator) }
        return Unit
    }
}

@Composable
private fun ResultCard(item: MetaPreview, navigator: Navigator) {
    BasicText(
        item.name ?: item.id,
        Modifier
            .width(160.dp)
            .clickable { navigator.navigate(DetailsRoute(item.type, item.id, item.name, item.poster)) }
            .border(1.dp, Color.Gray)
            .padding(8.dp),
        textStyle,
    )
}

/** SearchScreen's view model initializer. */
class SearchViewModelInitializer(private val graph: Any?, kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any = SearchViewModel(graph as AppGraph)
}

/** MetaLoader's details list: title, facts, description, stream count and the episodes (a click plays one). */
class MetaContentLambda(
    private val meta: Any?, private val state: Any?, private val focus: Any?, private val viewModel: Any?,
    private val navigator: Any?, private val graph: Any?, kind: Byte,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any {
        val meta = meta as Meta
        val scope = value as LazyListScope
        val focus = focus as FocusRequestHandle
        scope.item { BasicText(meta.name ?: meta.id, MediaCompose.focusRequester(Modifier, focus), titleStyle) }
        scope.item {
            BasicText(listOfNotNull(meta.releaseInfo, meta.runtime, meta.genres?.joinToString(", "), meta.imdbRating).joinToString(" · "), style = textStyle)
        }
        meta.description?.let { scope.item { BasicText(it, style = textStyle) } }
        scope.item {
            val summary = ((state as State<*>).value as MetaState).streamSummary
            if (summary != null && !summary.loading) BasicText(stringResource(R.string.stream_count, summary.count), style = textStyle)
        }
        // A title plays itself; a series plays the episode chosen.
        fun play(videoId: String): () -> Any? = {
            (navigator as Navigator).navigate(PlayerRoute(PlaybackRequest(meta.type, meta.id, meta.name ?: meta.id, meta.poster, videoId)))
        }
        if (meta.videos.isEmpty()) {
            scope.item { Widgets.textButton(stringResource(R.string.play), play(meta.id), null, true, null, null, currentComposer, 0, 0) }
        } else {
            scope.item {
                Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
                    val none: () -> Any? = {}
                    for (video in meta.videos) {
                        val play = play(video.id)
                        MediaHelpersKt.EpisodeCard(video, null, play, play, none, currentComposer, 0)
                    }
                }
            }
        }
        return Unit
    }
}

/** Kind 0: an episode card's text and progress; kind 4: a site card's name, category, language and mirror. */
class CardContentLambda(private val first: Any?, private val second: Any?, private val kind: Byte) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = show(composer) {
        if (kind.toInt() == 0) {
            val video = first as Video
            val number = listOfNotNull(video.season?.let { "S$it" }, video.getEpisodeNumber()?.let { "E$it" }).joinToString("")
            Column {
                BasicText(listOf(number, video.getDisplayTitle()).filter { it.isNotEmpty() }.joinToString(" · "), style = textStyle)
                (second as Float?)?.let { BasicText("${(it * 100).toInt()}%", style = textStyle) }
            }
        } else {
            val ranked = first as RankedSite
            val site = ranked.site
            BasicText("${site.name} · ${site.category} · ${LanguageTags.getDisplayName(site.language)} · ${ranked.url}", style = textStyle)
        }
    }
}

/** A filter chip's text. */
class ChipContentLambda(private val active: Boolean, private val text: String, kind: Byte) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = show(composer) {
        BasicText(text, style = if (active) textStyle.copy(fontWeight = FontWeight.Bold) else textStyle)
    }
}

/** MetaLoader's effect: once the meta is there (or failed), focus goes to the details or to Retry. */
class EffectLambda(private val meta: Any?, private val focus: Any?, private val state: Any?, continuation: Any?, kind: Byte) : SuspendBlock {
    override suspend fun run() {
        if (meta != null || ((state as State<*>).value as MetaState).error != null) {
            // Focus moves once the element that takes it is laid out.
            val handle = focus as FocusRequestHandle
            snapshotFlow { handle.placed.value?.isAttached }.first { it == true }
            handle.requester.requestFocus()
        }
    }
}

/** SearchScreen's effect: focus the search field. */
class FocusEffectLambda(private val focus: Any?, continuation: Any?, kind: Byte) : SuspendBlock {
    override suspend fun run() {
        (focus as FocusRequestHandle).requester.requestFocus()
    }
}
