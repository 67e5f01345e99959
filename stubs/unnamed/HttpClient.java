package unnamed;

import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Stands in for OkHttp's OkHttpClient under the app's name: hands on to OkHttp 3.14.9.
 * cookieStore is the client's CookieJar, dispatcher its Dispatcher; Builder is OkHttpClient.Builder,
 * whose field cookieJar is the cookie jar.
 */
public class HttpClient {

    public final OkHttpClient client;
    public final CookieStore cookieStore;
    public final Dispatcher dispatcher;

    public HttpClient(Builder builder) {
        this.client = builder.build();
        this.cookieStore = new CookieStore(client.cookieJar());
        this.dispatcher = client.dispatcher();
    }

    public CallHandle newCall(HttpRequest request) {
        return new HttpCall(client.newCall(request.request), request);
    }

    /** OkHttpClient.Builder: cookieJar is the cookie jar. */
    public static class Builder {
        public final OkHttpClient.Builder builder;
        public CookieJar cookieJar;

        public Builder() {
            this(new OkHttpClient.Builder());
        }

        public Builder(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        OkHttpClient build() {
            if (cookieJar != null) {
                builder.cookieJar(cookieJar);
            }
            return builder.build();
        }
    }
}
