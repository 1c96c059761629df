package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import app.zaldebex.MainActivity

/** Moves between routes: navigate pushes the current route, navigateBack returns to it or leaves the app. */
class Navigator(private val activity: MainActivity) {
    private val backStack = ArrayDeque<Route>()

    fun navigate(route: Route) {
        backStack.addLast(activity.route.value as Route)
        activity.route.value = route
    }

    fun navigateBack() {
        val previous = backStack.removeLastOrNull()
        if (previous == null) activity.finish() else activity.route.value = previous
    }
}

/** The navigator's CompositionLocal is ComposeHelper.wrapperState's: its default throws "no navigator". */
object NavigatorLocals {
    @Suppress("UNCHECKED_CAST")
    @JvmField val localNavigator = ComposeHelper.wrapperState.local as ProvidableCompositionLocal<Navigator>
}
