package unnamed

import android.net.Uri

/** Where the app is: one value per screen, held in MainActivity.route. */
sealed class Route

data object HomeRoute : Route()

data object SearchRoute : Route()

data object LibraryRoute : Route()

data object SettingsRoute : Route()

data object SitesRoute : Route()

data class DetailsRoute(val type: String, val id: String, val name: String?, val poster: String?) : Route()

/** A page for the web browser; allowedHosts bounds its top-level navigation, query is typed into the page's search. */
data class WebRoute(val name: String, val url: String, val allowedHosts: Set<String>, val query: String?, val referer: String? = null) : Route() {
    companion object {
        /** The hosts that a web route may open: the url's own host. */
        @JvmStatic
        fun allowedHostsOf(url: String): Set<String> = setOfNotNull(Uri.parse(url).host?.lowercase()?.removePrefix("www."))
    }
}

/** The player; media is what to play (a PlaybackRequest from Details, or any Playable). */
data class PlayerRoute(val media: Any?) : Route()
