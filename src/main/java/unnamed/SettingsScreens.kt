/*
 * Edits the app settings, runs library imports and lists the saved library. SettingsViewModel
 * rewrites AppSettings through graph.settings.update, and SettingsScreen collects
 * graph.settings.state, so every saved change returns as new state and redraws the rows.
 * ImportViewModel runs each import on the IO dispatcher and publishes an ImportStatus, whose
 * message appears below the import fields. LibraryScreen collects the library's entries and shows
 * each entry's watched share.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.zaldebex.core.settings.AppSettings
import app.zaldebex.core.tracks.TrackChoice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

/** Changes the settings; each change is persisted at once. */
class SettingsViewModel(private val graph: AppGraph) {
    /**
     * The same flow the screen collects, so each update below shows up there.
     */
    val state = graph.settings.state

    /**
     * Every setter goes through this single path into the settings store.
     */
    private fun update(transform: (AppSettings) -> AppSettings) = graph.settings.update(transform)

    /**
     * Flips autoFailover in a copy of the current settings.
     */
    fun toggleAutoFailover() = update { AppSettings.copy(it, null, null, !it.autoFailover, false, null, null, null, null, 511 and 4.inv()) }

    /**
     * Steps through VideoQuality in declaration order and wraps: with four values, ordinal 3 gives
     * (3 + 1) % 4 = 0, the first value.
     */
    fun nextMaxQuality() = update {
        val all = VideoQuality.values()
        AppSettings.copy(it, null, all[(it.maxQuality.ordinal + 1) % all.size], false, false, null, null, null, null, 511 and 2.inv())
    }

    /** Home then shows the addons of just these URLs. */
    fun setAddonUrls(urls: List<String>) {
        // The URLs are saved as a copy of the list before the installs start.
        update { AppSettings.copy(it, ArrayList(urls), null, false, false, null, null, null, null, 511 and 1.inv()) }
        // Installs run in the graph's scope, are not awaited, and outlive this screen.
        graph.scope.launch { graph.addonService.installAll(urls) }
    }

    /**
     * Rebuilds AppSettings from every current field, replacing only siteLanguages.
     */
    fun setSiteLanguages(languages: List<String>) = update {
        AppSettings(it.addonUrls, it.maxQuality, it.autoFailover, it.prefetchNextEpisode, languages, it.trackPrefs, it.traktClientId, it.traktClientSecret, it.traktToken)
    }

    /** The default track choice; a null language keeps the current one. */
    fun setDefaultTrack(audio: String?, subtitle: String?) = update {
        // The inner lambda receives the current TrackChoice and keeps each language whose argument
        // is null: ("fr", null) over en/en gives fr/en. The screen passes trimmed text, so an
        // emptied field sends an empty string rather than null.
        SettingsActionConsumer({ current: Any? ->
            val choice = current as TrackChoice
            TrackChoice(audio ?: choice.audioLanguage, subtitle ?: choice.subtitleLanguage)
        }, 3).invoke(it) as AppSettings
    }

    /**
     * A blank id or secret is stored as null; "  " becomes null.
     */
    fun setTraktClient(id: String, secret: String) = update {
        AppSettings.copy(it, null, null, false, false, null, id.ifBlank { null }, secret.ifBlank { null }, null, 511 and (64 or 128).inv())
    }
}

class ImportViewModel(@JvmField val graph: AppGraph) : ViewModel() {
    @JvmField
    val importStatus = kotlinx.coroutines.flow.MutableStateFlow<ImportStatus?>(null)

    fun import(input: String, mode: String) {
        // The import runs on the IO dispatcher inside viewModelScope and receives this model
        // together with the input and the mode.
        viewModelScope.launch(Dispatchers.IO) { SuspendTaskLambda(this@ImportViewModel, input, mode).invoke(this) }
    }
}

/**
 * Splits on commas and newlines, trims each part and drops empty ones: "a, b,\n c,," gives [a, b,
 * c].
 */
private fun list(text: String) = text.split(',', '\n').map { it.trim() }.filter { it.isNotEmpty() }

@Composable
fun SettingRow(label: String, value: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp)) {
        BasicText(label, Modifier.width(260.dp))
        BasicText(value)
    }
}

@Composable
fun TextSetting(label: String, initial: String, onSave: (String) -> Unit) {
    // Edits stay local until Save. A new initial value, such as one just saved, resets the field
    // to it.
    val text = remember(initial) { mutableStateOf(initial) }
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        BasicText(label, Modifier.width(260.dp))
        BasicTextField(text.value, { text.value = it }, Modifier.weight(1f).border(1.dp, Color.Gray).padding(4.dp))
        // Nothing is saved while typing; Save hands over the field's current text.
        BasicText("Save", Modifier.clickable { onSave(text.value) }.background(Color(0xFF2E5E8C)).padding(6.dp), TextStyle(color = Color.White))
    }
}

@Composable
fun SettingsScreen(graph: AppGraph) {
    // Both models are remembered per graph, so they survive recomposition.
    val model = remember(graph) { SettingsViewModel(graph) }
    val imports = remember(graph) { ImportViewModel(graph) }
    val settings by model.state.collectAsState()
    val status by imports.importStatus.collectAsState()
    Column(Modifier.verticalScroll(rememberScrollState())) {
        BasicText("Settings")
        SettingRow("Auto failover", if (settings.autoFailover) "On" else "Off", model::toggleAutoFailover)
        SettingRow("Max quality", settings.maxQuality.name, model::nextMaxQuality)
        val choice = settings.trackPrefs.defaultChoice
        TextSetting("Audio language", choice?.audioLanguage ?: "") { model.setDefaultTrack(it.trim(), null) }
        TextSetting("Subtitle language", choice?.subtitleLanguage ?: "") { model.setDefaultTrack(null, it.trim()) }
        TextSetting("Addon URLs", settings.addonUrls.joinToString(", ")) { model.setAddonUrls(list(it)) }
        TextSetting("Site languages", settings.siteLanguages.joinToString(", ")) { model.setSiteLanguages(list(it)) }
        // Each field saves the id and the secret together. The other half comes from the latest
        // collected settings, so saving the id keeps the stored secret.
        TextSetting("Trakt client id", settings.traktClientId ?: "") { model.setTraktClient(it, settings.traktClientSecret ?: "") }
        TextSetting("Trakt client secret", settings.traktClientSecret ?: "") { model.setTraktClient(settings.traktClientId ?: "", it) }
        TraktSignIn(graph)
        BasicText("Import library")
        // Both import fields start empty. The mode string, "authKey" or "json", tells the import
        // how to read the input.
        TextSetting("Stremio auth key", "") { imports.import(it, "authKey") }
        TextSetting("Library JSON", "") { imports.import(it, "json") }
        // Stays empty until the first import publishes a status.
        status?.let { BasicText(it.message) }
    }
}

@Composable
fun LibraryScreen(graph: AppGraph) {
    val entries by graph.library.entries.collectAsState()
    Column {
        BasicText("Library")
        // This message appears above the list, which is itself empty in that case.
        if (entries.isEmpty()) BasicText("Nothing saved yet")
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(entries, key = { it.id }) { entry ->
                val progress = if (entry.durationMs > 0) "${entry.positionMs * 100 / entry.durationMs}%" else "not started"
                BasicText("${entry.name} (${entry.type}) · $progress")
            }
        }
    }
}
