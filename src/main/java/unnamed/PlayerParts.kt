package unnamed

import android.app.Application
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource

/** Where the player's media come from: the app, and HTTP data sources that send a stream's request headers. */
class MediaFactory(@JvmField val app: Application) {
    fun dataSourceFactory(headers: Map<String, String>): DataSource.Factory {
        val http = DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers)
        return DefaultDataSource.Factory(app, http)
    }
}

/** One track of the player: "group:track" id, language, label, and whether it is secondary (commentary, description) or forced. */
class TrackInfo(
    @JvmField val id: String,
    @JvmField val language: String?,
    @JvmField val label: String?,
    @JvmField val secondary: Boolean,
    @JvmField val forced: Boolean,
)

/** The tracks of one type. */
class TrackList(private val tracks: List<TrackInfo>) : java.util.AbstractList<TrackInfo>() {
    override fun get(index: Int) = tracks[index]
    override val size: Int get() = tracks.size
}

/** The player's tracks by type (C.TRACK_TYPE_AUDIO 1, C.TRACK_TYPE_TEXT 3), and choosing one. */
object TrackSelectionUtils {
    @JvmStatic
    fun tracksOfType(tracks: Tracks, type: Int): TrackList {
        val found = ArrayList<TrackInfo>()
        tracks.groups.forEachIndexed { groupIndex, group ->
            if (group.type != type) return@forEachIndexed
            for (track in 0 until group.length) {
                if (!group.isTrackSupported(track)) continue
                val format = group.getTrackFormat(track)
                val secondary = format.roleFlags and (C.ROLE_FLAG_COMMENTARY or C.ROLE_FLAG_DESCRIBES_VIDEO) != 0
                val forced = format.selectionFlags and C.SELECTION_FLAG_FORCED != 0
                found.add(TrackInfo("$groupIndex:$track", format.language, format.label, secondary, forced))
            }
        }
        return TrackList(found)
    }

    @JvmStatic
    fun selectedTrackId(tracks: Tracks, type: Int): String? {
        tracks.groups.forEachIndexed { groupIndex, group ->
            if (group.type == type) for (track in 0 until group.length) if (group.isTrackSelected(track)) return "$groupIndex:$track"
        }
        return null
    }

    /** Plays the track with this id; a null id turns the type off. */
    @JvmStatic
    fun selectTrack(player: Player, type: Int, id: String?) {
        val builder = player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(type, id == null)
        if (id != null) {
            val (groupIndex, track) = id.split(':').map { it.toInt() }
            val group = player.currentTracks.groups.getOrNull(groupIndex) ?: return
            builder.setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, track))
        }
        player.trackSelectionParameters = builder.build()
    }
}

/** Picks a track by language: the same tag first, else the same base language. */
object TrackMatcher {
    @JvmStatic
    fun findByLanguage(language: String?, tracks: List<*>): TrackInfo? {
        val candidates = tracks.map { it as TrackInfo }
        val tag = LanguageTags.normalizeTag(language) ?: return null
        return candidates.firstOrNull { LanguageTags.normalizeTag(it.language) == tag }
            ?: candidates.firstOrNull { LanguageTags.isSameLanguage(tag, it.language) }
    }
}
