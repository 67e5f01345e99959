package unnamed;

import java.util.concurrent.ExecutorService;

import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Stands in for OkHttp's OkHttpClient under its minified name: a is the dispatcher (a() its
 * executor service); b is the Builder, whose field i is the cookie jar. Hands on to OkHttp 3.14.9.
 */
public class qx3 extends HttpClient {

    public final Dispatch a;

    public qx3(b builder) {
        super(builder.build());
        this.a = new Dispatch(client.dispatcher());
    }

    /** OkHttp's Dispatcher: a() is executorService(). */
    public static final class Dispatch {
        public final Dispatcher dispatcher;

        Dispatch(Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public ExecutorService a() {
            return dispatcher.executorService();
        }
    }

    /** OkHttpClient.Builder: i is the cookie jar. */
    public static class b {
        public final OkHttpClient.Builder builder;
        public CookieJar i;

        public b() {
            this(new OkHttpClient.Builder());
        }

        public b(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        OkHttpClient build() {
            if (i != null) {
                builder.cookieJar(i);
            }
            return builder.build();
        }
    }
}
