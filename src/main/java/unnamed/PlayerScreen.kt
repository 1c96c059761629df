/*
 * Shows playback for a request taken from media, or a short message when media is not a Playable
 * or yields no request. One StreamPlaybackController is built per request, held in its own
 * ViewModelStore, and that store is cleared when the request changes or the screen leaves
 * composition. The controller's uiStateFlow drives the whole layout: title, loading or error text,
 * active source, next-episode offer, track chips and the source list. Every user choice goes back
 * to the controller as a call, and the screen redraws when the new state arrives.
 */
package unnamed

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.media3.common.C

/** The player: video, what it plays and why it moved on, the sources, the track menu and the next episode. */
@Composable
fun PlayerScreen(graph: AppGraph, media: Any?) {
    // Media that is null, not a Playable, or a Playable without a request ends here, before any
    // state is remembered.
    val request = (media as? Playable)?.playbackRequest()
    if (request == null) {
        BasicText("Nothing to play")
        return
    }
    // Keyed by request, so a new request gets a fresh store and a fresh controller, and the
    // previous store is cleared by the effect below.
    val store = remember(request) { ViewModelStore() }
    // The factory ignores modelClass and always builds the controller; the provider caches it in
    // the store, so recomposition reuses the same instance.
    val controller = remember(request) {
        ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = StreamPlaybackController(graph, request) as T
        })[StreamPlaybackController::class.java]
    }
    // Clearing the store clears the ViewModels it holds; the effect is keyed by the store, so this
    // runs for the old store when the request changes.
    DisposableEffect(store) { onDispose { store.clear() } }
    val state by controller.uiStateFlow.collectAsState()
    val navigator = NavigatorLocals.localNavigator.current
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The factory runs when the view is first created, which is when the player's video output
        // is attached to the new surface.
        AndroidView({ SurfaceView(it).also { view -> controller.player.setVideoSurfaceView(view) } }, Modifier.fillMaxWidth().height(180.dp))
        // The request's title shows until the controller supplies one.
        BasicText(state.title ?: request.title)
        when (val loading = state.loading) {
            is LoadingState.Loading -> BasicText(loading.message)
            is LoadingState.SwitchingSource -> BasicText("Switching to ${loading.next}: ${loading.reason}")
            is LoadingState.Error -> {
                BasicText(loading.message)
                // Only errors that set suggestSites offer the way to the Sites route.
                if (loading.suggestSites) Chip("Sites", false) { navigator.navigate(SitesRoute) }
            }
            PlayingState -> BasicText("Playing")
        }
        // Shown 1-based: active index 0 of three sources reads "Source 1 of 3". If no source
        // matches activeIndex, the line is left out.
        state.sources.firstOrNull { it.index == state.activeIndex }?.let { BasicText("Source ${it.index + 1} of ${state.sources.size}: ${it.title}") }
        val next = state.nextEpisode
        // All three must hold: a next episode exists, the state asks to show it, and it has not
        // been dismissed.
        if (next != null && state.showNextEpisode && !state.nextEpisodeDismissed) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                BasicText("Next: ${next.name ?: next.id}")
                Chip("Play next", false) { controller.playNextEpisode() }
                Chip("Dismiss", false) { controller.dismissNextEpisode() }
            }
        }
        // The audio id is cast to String, while the subtitle id below is cast to String?, so only
        // the subtitle path accepts a null id.
        TrackRow("Audio", state.tracks.audio, state.tracks.selectedAudio) { option ->
            SettingsActionConsumer({ id: Any? -> controller.selectTrack(C.TRACK_TYPE_AUDIO, id as String) }, 1).invoke(option)
        }
        TrackRow("Subtitles", state.tracks.subtitles, state.tracks.selectedSubtitle) { option ->
            SettingsActionConsumer({ id: Any? -> controller.selectTrack(C.TRACK_TYPE_TEXT, id as String?) }, 2).invoke(option)
        }
        LazyColumn {
            // Rows are keyed by source index. A source with two failures at index 2 reads "3.
            // Title · failed 2×".
            items(state.sources, key = { it.index }) { source ->
                val failures = if (source.failures > 0) " · failed ${source.failures}×" else ""
                Chip("${source.index + 1}. ${source.title}$failures", source.index == state.activeIndex) { controller.selectSource(source.index) }
            }
        }
    }
}

/**
 * Draws nothing when there are no options. A chip is marked active when its id equals the selected
 * id.
 */
@Composable
private fun TrackRow(label: String, options: List<TrackOption>, selected: String?, onPick: (TrackOption) -> Unit) {
    if (options.isEmpty()) return
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        BasicText("$label:")
        options.forEach { option -> Chip(option.label, option.id == selected) { onPick(option) } }
    }
}

/**
 * clickable comes before background and padding, so the padded coloured area responds to clicks.
 * Active chips are blue with white text; the rest are grey with black text.
 */
@Composable
private fun Chip(text: String, active: Boolean, onClick: () -> Unit) {
    BasicText(text, Modifier.clickable(onClick = onClick).background(if (active) Color(0xFF2E5E8C) else Color(0xFFE0E0E0)).padding(6.dp),
        TextStyle(color = if (active) Color.White else Color.Black))
}
