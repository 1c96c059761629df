/*
 * Draws the addon home screen in Compose. It reads the installed addons and a keyed
 * CatalogsViewModel's rows, and shows each row as loading text, failure text or a horizontally
 * scrolling line of cards. Focusing a card asks the model to prefetch that item, and clicking it
 * navigates to its details. A closing section takes a manifest URL and hands it to
 * AddonsViewModel.install, then shows the resulting message.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.zaldebex.core.addon.MetaPreview
import app.zaldebex.tv.R

// The addon screens: Home (a row per catalog, and adding an addon); Search and Details are MediaHelpersKt's.

private val titleStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
private val rowTitleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)

/** A catalog item: its name; focus prefetches, a click opens its details. */
@Composable
private fun MetaCard(item: MetaPreview, onFocus: () -> Unit = {}) {
    // The navigator comes from a composition local, so a card must be composed under a provider of
    // it.
    val navigator = NavigatorLocals.localNavigator.current
    BasicText(
        item.name ?: item.id,
        Modifier
            .width(160.dp)
            .onFocusChanged { if (it.isFocused) onFocus() }
            .clickable { navigator.navigate(DetailsRoute(item.type, item.id, item.name, item.poster)) }
            .border(1.dp, Color.Gray)
            .padding(8.dp)
    )
}

@Composable
fun HomeScreen(graph: AppGraph) {
    val installed by graph.addonStore.installed.collectAsState()
    // A new model, and rows, whenever the installed addons change.
    val model = viewModel(key = "home " + installed.joinToString(" ") { it.manifestUrl }) { CatalogsViewModel(graph) }
    val state by model.state.collectAsState()
    LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        item { BasicText(stringResource(R.string.app_name), style = titleStyle) }
        // Keying items by row.key keeps each row's scroll state and identity when rows before it
        // change.
        items(state.rows, key = { it.key }) { row ->
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                BasicText(row.title, style = rowTitleStyle)
                // loading is tested before failed, so a row flagged both shows the loading text.
                when {
                    row.loading -> BasicText(stringResource(R.string.loading))
                    row.failed -> BasicText(stringResource(R.string.could_not_load))
                    else -> Row(Modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(12.dp)) {
                        // Each card passes a prefetch of its own item, so moving focus across a
                        // row starts a meta load per focused card.
                        for (item in row.items) MetaCard(item) { model.prefetch(item) }
                    }
                }
            }
        }
        item { AddonsSection(graph) }
    }
}

/** Adding an addon by its manifest URL, and what came of it. */
@Composable
fun AddonsSection(graph: AppGraph) {
    // No key is given, so one AddonsViewModel is shared within the owning store for as long as
    // that store lives.
    val model = viewModel { AddonsViewModel(graph) }
    val message by model.message.collectAsState()
    // remember keeps the typed URL across recompositions but not beyond this composable leaving
    // the composition.
    val url = remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BasicText(stringResource(R.string.addon_url), style = rowTitleStyle)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            BasicTextField(url.value, { url.value = it }, Modifier.width(480.dp).border(1.dp, Color.Gray).padding(8.dp), singleLine = true)
            BasicText(
                stringResource(R.string.install),
                Modifier.clickable { model.install(url.value) }.border(1.dp, Color.Gray).padding(8.dp)
            )
        }
        // message starts null, and null matches neither branch, so nothing is shown until an
        // install finishes.
        when (val shown = message) {
            is SuccessMessage -> BasicText(shown.text)
            is ErrorMessage -> BasicText(shown.text)
        }
    }
}
