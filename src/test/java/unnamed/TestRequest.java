/*
 * Implements WebResourceRequest for the client tests, with a fixed method and URL and a header map
 * filled through chained header() calls. It answers main frame true, redirect false and gesture
 * false for every request.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.HashMap;
import java.util.Map;

/** A request of the page as the WebView engine hands it to the client. */
final class TestRequest implements WebResourceRequest {

    private final Uri url;
    private final String method;
    /**
     * getRequestHeaders returns this map itself, so a header added later is seen by any caller
     * that already holds it.
     */
    private final Map<String, String> headers = new HashMap<>();

    TestRequest(String method, String url) {
        this.method = method;
        // Parsed once; getUrl returns this same Uri on every call.
        this.url = Uri.parse(url);
    }

    /**
     * Returns this so that headers can be chained onto the constructor; a repeated name replaces
     * the earlier value.
     */
    TestRequest header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    @Override
    public Uri getUrl() {
        return url;
    }

    @Override
    public boolean isForMainFrame() {
        return true;
    }

    @Override
    public boolean isRedirect() {
        return false;
    }

    @Override
    public boolean hasGesture() {
        return false;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return headers;
    }
}
