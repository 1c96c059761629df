/*
 * Builds the activity's root Compose content. Root reads the current route and intent counter,
 * provides one Navigator, and sends Back to that navigator away from the home route. It then picks
 * the screen by route type, and gives details screens their own view model store.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.zaldebex.MainActivity

/** The root content: the screen of the activity's current route, shown anew when the counter changes. */
class ContentBuilder(private val activity: MainActivity, private val graph: AppGraph, private val kind: Byte) :
    Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = { Root(activity, graph) }

    /**
     * Calls the composable lambda in the (Composer, Int) form Compose compiles it to, passing the
     * composer and changed flags straight through.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}

@Composable
fun Root(activity: MainActivity, graph: AppGraph) {
    val route = activity.route.value as Route
    val counter = activity.intentCount.value
    // Keyed on the activity, so the same Navigator survives recompositions and is rebuilt only for
    // another activity.
    val navigator = remember(activity) { Navigator(activity) }
    CompositionLocalProvider(NavigatorLocals.localNavigator provides navigator) {
        BackHandler(route != HomeRoute) { navigator.navigateBack() }
        // Keying on both route and counter drops the old screen's remembered state when either
        // changes. A new intent to the same route therefore still shows a fresh screen.
        key(route, counter) {
            Column(Modifier.fillMaxSize().padding(24.dp)) {
                when (route) {
                    is WebRoute -> WebScreen(route)
                    is SitesRoute -> SitesScreen(graph)
                    is HomeRoute -> HomeScreen(graph)
                    is SearchRoute -> MediaHelpersKt.SearchScreen(graph, currentComposer, 0)
                    is DetailsRoute -> DetailsModels { MediaHelpersKt.MetaLoader(graph, route, currentComposer, 0) }
                    is LibraryRoute -> LibraryScreen(graph)
                    is SettingsRoute -> SettingsScreen(graph)
                    is PlayerRoute -> PlayerScreen(graph, route.media)
                    else -> BasicText(routeName(route))
                }
            }
        }
    }
}

/** The details' own view models (one item's each), and their light texts on the dark backdrop. */
@Composable
private fun DetailsModels(content: @Composable () -> Unit) {
    // The store lives as long as this composable, and clearing it on dispose ends its view models
    // when the details screen leaves.
    val owner = remember { object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() } }
    DisposableEffect(owner) { onDispose { owner.viewModelStore.clear() } }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, LocalTextColor provides Color(0xFFEEEEEE), content = content)
}

/**
 * For example, a class named SearchRoute gives "Search"; a name without the suffix is kept whole.
 */
fun routeName(route: Route): String = route.javaClass.simpleName.removeSuffix("Route")
