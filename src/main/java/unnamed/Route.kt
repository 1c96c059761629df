package unnamed

/** Where the app is: one value per screen, held in MainActivity.route. */
sealed class Route

data object HomeRoute : Route() {
    @JvmField val a = HomeRoute
}

data object SearchRoute : Route() {
    @JvmField val a = SearchRoute
}

data object LibraryRoute : Route() {
    @JvmField val a = LibraryRoute
}

data object SettingsRoute : Route() {
    @JvmField val a = SettingsRoute
}

data object SitesRoute : Route() {
    @JvmField val a = SitesRoute
}

data class DetailsRoute(val type: String, val id: String, val name: String?, val poster: String?) : Route()

/** A page for the web browser; allowedHosts bounds its top-level navigation, query is typed into the page's search. */
data class WebRoute(val name: String, val url: String, val allowedHosts: Set<String>, val query: String?, val referer: String? = null) : Route() {
    /** The defaults constructor: bit 16 of mask leaves referer null. */
    constructor(name: String, url: String, allowedHosts: Set<String>, query: String?, referer: String?, mask: Int) :
        this(name, url, allowedHosts, query, if (mask and 16 != 0) null else referer)
}

/** The player; media is what to play (a PlaybackRequest from Details, or any Playable). */
data class PlayerRoute(val media: Any?) : Route()
