package unnamed;

import android.net.Uri;

import java.util.Locale;

/** Reads request URLs: which are streams, and which go to ad hosts. */
public final class StreamUrls {
    // Ad and tracker hosts; their subdomains count too.
    private static final String[] BLOCKED_HOSTS = {
            "doubleclick.net", "googlesyndication.com", "google-analytics.com", "googletagmanager.com",
            "popads.net", "popcash.net", "propellerads.com", "adsterra.com", "exoclick.com"};

    private StreamUrls() {
    }

    // A playlist or media file by its path's extension; segments (.ts, .m4s) are no match.
    public static StreamMatch match(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return null;
        }
        path = path.toLowerCase(Locale.ROOT);
        StreamKind kind;
        if (path.endsWith(".m3u8")) {
            kind = StreamKind.HLS;
        } else if (path.endsWith(".mpd")) {
            kind = StreamKind.DASH;
        } else if (path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".webm")) {
            kind = StreamKind.FILE;
        } else {
            return null;
        }
        return new StreamMatch(url, kind, null);
    }

    public static boolean isBlocked(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String blocked : BLOCKED_HOSTS) {
            if (host.equals(blocked) || host.endsWith("." + blocked)) {
                return true;
            }
        }
        return false;
    }
}
