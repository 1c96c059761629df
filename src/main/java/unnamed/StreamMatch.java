package unnamed;

/** A stream URL seen in a page's requests, with the page that asked for it. */
public final class StreamMatch {
    public final String url;

    public final StreamKind kind;

    public final String referer;

    public StreamMatch(String url, StreamKind kind, String referer) {
        this.url = url;
        this.kind = kind;
        this.referer = referer;
    }
}
