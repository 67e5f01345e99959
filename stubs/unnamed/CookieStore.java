package unnamed;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;

/** Stands in for OkHttp's CookieJar as the app names it: cookiesFor is loadForRequest. */
public final class CookieStore {

    public final CookieJar jar;

    public CookieStore(CookieJar jar) {
        this.jar = jar;
    }

    public List<StoredCookie> cookiesFor(ParsedUrl url) {
        List<StoredCookie> cookies = new ArrayList<>();
        for (Cookie cookie : jar.loadForRequest(url.url)) {
            cookies.add(new StoredCookie(cookie));
        }
        return cookies;
    }
}
