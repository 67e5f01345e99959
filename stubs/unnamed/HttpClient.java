package unnamed;

import okhttp3.OkHttpClient;

/**
 * Stands in for OkHttp's OkHttpClient under the app's name: hands on to OkHttp 3.14.9.
 * cookieStore is the client's CookieJar.
 */
public class HttpClient {

    public final OkHttpClient client;
    public final CookieStore cookieStore;

    public HttpClient(OkHttpClient client) {
        this.client = client;
        this.cookieStore = new CookieStore(client.cookieJar());
    }

    public CallHandle newCall(HttpRequest request) {
        return new HttpCall(client.newCall(request.request), request);
    }
}
