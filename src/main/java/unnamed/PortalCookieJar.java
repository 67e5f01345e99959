/*
 * Keeps one in-memory cookie list for an OkHttp client: responses add their cookies and requests
 * get back those that are unexpired and match the URL. Both methods are synchronized on the jar,
 * so calls from different threads work on one list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie jar of a portal web view's HTTP client where the WebView keeps no cookies for it
 * (API 19): it keeps the portal's cookies itself.
 */
public final class PortalCookieJar implements CookieJar {

    public final ConfigProvider settings;
    public final ConfigSource profile;
    private final List<Cookie> cookies = new ArrayList<>();

    public PortalCookieJar(ConfigProvider settings, ConfigSource profile) {
        this.settings = settings;
        this.profile = profile;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        for (Cookie cookie : received) {
            // Each received cookie first removes any stored one with the same name, domain and
            // path and is then appended, so each such triple is stored at most once.
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            cookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            // Expired cookies are skipped here but stay in the list until a cookie with the same
            // name, domain and path replaces them.
            if (cookie.expiresAt() > now && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }
}
