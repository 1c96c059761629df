/*
 * Collects the mirror-health state, the check progress and the site-language setting, and derives
 * the ranked list from them. Loading starts once per health object, and a mirror check starts each
 * time a non-empty site list arrives. The ranking is recomputed whenever the state or the
 * languages change. The progress line appears once a check has batches, and it switches to the
 * finished text when every batch is done.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.zaldebex.tv.R

/**
 * The Sites route: loads the site list, checks its mirrors once loaded, and lists the ranked sites;
 * choosing one opens its best mirror in the web route.
 */
@Composable
fun SitesScreen(graph: AppGraph) {
    val health = graph.mirrorHealth
    val state by health.stateFlow.collectAsState()
    val progress by health.progress.collectAsState()
    val navigator = NavigatorLocals.localNavigator.current
    // Runs once per health object; the retry link passes true instead of false.
    LaunchedEffect(health) { health.load(false) }
    // Keyed by the site list, so each new non-empty list starts another check, while an empty list
    // starts none.
    LaunchedEffect(state.sites) { if (state.sites.isNotEmpty()) health.checkMirrors() }
    // The site languages of the settings come first.
    val languages = graph.settings.state.collectAsState().value.siteLanguages
    // The ranking is rebuilt only when the state or the site languages change.
    val ranked = remember(state, languages) { health.rankSites(SiteQuery(languages, null)) }
    Column {
        BasicText(stringResource(R.string.sites_title))
        when {
            state.loading -> BasicText(stringResource(R.string.sites_loading))
            state.error != null -> {
                BasicText(state.error)
                BasicText(stringResource(R.string.sites_retry), Modifier.clickable { health.load(true) }.padding(8.dp))
            }
        }
        if (state.stale) BasicText(stringResource(R.string.sites_stale))
        // Zero total batches means no check has started, so no progress text appears. With 2 of 5
        // done, the checking text receives 2 and 5.
        if (progress.totalBatches > 0) {
            BasicText(
                if (progress.completedBatches < progress.totalBatches) {
                    stringResource(R.string.sites_checking, progress.completedBatches, progress.totalBatches)
                } else {
                    stringResource(R.string.sites_checked)
                }
            )
            // The empty-result notice waits until every batch has finished, so a partial check
            // never reports that no sites were found.
            if (progress.completedBatches == progress.totalBatches && ranked.isEmpty()) {
                BasicText(stringResource(R.string.sites_none))
            }
        }
        Column(Modifier.verticalScroll(rememberScrollState()), Arrangement.spacedBy(12.dp)) {
            for (site in ranked) {
                // The allowed hosts come from the mirror's own URL, so the web route stays on that
                // host, and no search query is passed.
                val open = { navigator.navigate(WebRoute(site.site.name, site.url, WebRoute.allowedHostsOf(site.url), null)) }
                MediaHelpersKt.SiteCard(site, graph, open, currentComposer, 0)
            }
        }
    }
}
