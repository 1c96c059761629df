package unnamed

import app.zaldebex.core.trakt.TraktAuth
import kotlinx.coroutines.CoroutineScope

class TraktSyncLambda(
    val traktClient: TraktAuth,
    val session: PlaybackCommand,
    val itemId: String,
    val itemType: String,
    val listName: String,
    val rating: Double,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any throwable from creating the target or from scrobble is caught here, so the enclosing
        // task never sees it.
        try {
            traktClient.scrobble(session, itemId, SyncTarget.Companion.create(itemType, listName), rating)
        } catch (e: Throwable) {
            // Failures are ignored.
        }
    }
}
