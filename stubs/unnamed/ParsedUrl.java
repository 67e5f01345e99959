package unnamed;

import okhttp3.HttpUrl;

/** Stands in for OkHttp's HttpUrl under the app's name: spec is the URL text. */
public final class ParsedUrl {

    public final HttpUrl url;
    public final String spec;

    public ParsedUrl(HttpUrl url) {
        this.url = url;
        this.spec = url.toString();
    }

    /** null when the text is not an http or https URL. */
    public static ParsedUrl parse(String text) {
        HttpUrl url = HttpUrl.parse(text);
        return url == null ? null : new ParsedUrl(url);
    }

    @Override
    public String toString() {
        return spec;
    }
}
