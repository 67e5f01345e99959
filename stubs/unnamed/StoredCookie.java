package unnamed;

import okhttp3.Cookie;

/** Stands in for OkHttp's Cookie under the app's name. */
public final class StoredCookie {

    public final Cookie cookie;

    public StoredCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    @Override
    public String toString() {
        return cookie.toString();
    }
}
