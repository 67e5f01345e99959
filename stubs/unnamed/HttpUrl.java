package unnamed;

/** Stands in for OkHttp's HttpUrl under its minified member names: f() encodedPath, h() encodedQuery. */
public final class HttpUrl {
    public final okhttp3.HttpUrl url;

    public HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    public String f() {
        return url.encodedPath();
    }

    public String h() {
        return url.encodedQuery();
    }
}
