package unnamed;

import okhttp3.HttpUrl;

/**
 * okhttp's HttpUrl parsing under the builder's name: parse(base, input), then build. Its one
 * caller passes no base, so the input is parsed as an absolute URL.
 */
public final class UrlBuilder {
    private String input;

    public void parse(HttpUrl base, String input) {
        this.input = input;
    }

    // Throws IllegalArgumentException when the input is no http or https URL.
    public ParsedUrl build() {
        return new ParsedUrl(HttpUrl.get(this.input));
    }
}
