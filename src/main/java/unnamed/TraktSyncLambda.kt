package unnamed

import app.zaldebex.core.trakt.TraktAuth
import kotlinx.coroutines.CoroutineScope

/** Scrobbles one playback action of a video to Trakt; a failure is ignored. */
class TraktSyncLambda(
    val traktClient: TraktAuth,
    val action: PlaybackCommand,
    val accessToken: String,
    val type: String,
    val videoId: String,
    val progressPercent: Double,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any throwable from creating the target or from scrobble is caught here, so the enclosing
        // task never sees it.
        try {
            traktClient.scrobble(action, accessToken, SyncTarget.Companion.create(type, videoId), progressPercent)
        } catch (e: Throwable) {
            // Failures are ignored.
        }
    }
}
