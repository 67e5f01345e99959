package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Builds the HTTP client of a portal web view. It shares the web view's cookies: cookies the
 * portal sets on the client's requests go to the WebView CookieManager, and the client sends the
 * CookieManager's cookies.
 */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static HttpClient.Builder createBuilder(Context context, DatabaseSession database, ConfigProvider configs,
                                                  Consumer<URI> reload) {
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.builder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
        builder.cookieJar = new WebViewCookieJar();
        return builder;
    }

    /** OkHttp's cookie jar over the WebView CookieManager. */
    public static final class WebViewCookieJar implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            CookieManager manager = CookieManager.getInstance();
            for (Cookie cookie : cookies) {
                manager.setCookie(url.toString(), cookie.toString());
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            String header = CookieManager.getInstance().getCookie(url.toString());
            if (header == null) return cookies;
            for (String pair : header.split(";")) {
                Cookie cookie = Cookie.parse(url, pair.trim());
                if (cookie != null) cookies.add(cookie);
            }
            return cookies;
        }
    }
}
