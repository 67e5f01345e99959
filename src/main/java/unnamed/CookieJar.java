package unnamed;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Loads and saves cookies per URL: OkHttp's CookieJar interface under its own names (the HTTP
 * code implements okhttp3.CookieJar itself; nothing uses this one).
 */
public interface CookieJar {
    /**
     * Loads nothing and discards every store call.
     */
    CookieJar NO_COOKIES = new CookieJar() {
        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return Collections.emptyList();
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        }
    };

    List<Cookie> loadForRequest(HttpUrl url);

    void saveFromResponse(HttpUrl url, List<Cookie> cookies);
}
