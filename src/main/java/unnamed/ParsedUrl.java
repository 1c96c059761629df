package unnamed;

import okhttp3.HttpUrl;

/** An okhttp HttpUrl with its host as a field, as the web view client reads it. */
public final class ParsedUrl {
    public final HttpUrl url;

    public final String host;

    public ParsedUrl(HttpUrl url) {
        this.url = url;
        this.host = url.host();
    }
}
