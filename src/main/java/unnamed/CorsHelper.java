package unnamed;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Cross-origin answers for the portal page: its own origin may read any host's answers, and
 * preflight requests are answered here without reaching the server.
 */
public final class CorsHelper {

    public static final String ALLOWED_METHODS = "GET, POST, PUT, DELETE, HEAD, OPTIONS";

    private CorsHelper() {
    }

    /** The origin of the portal page: scheme, host and port. */
    public static String originOf(Uri base) {
        if (base == null || base.getHost() == null) return "*";
        return base.getScheme() + "://" + base.getHost() + (base.getPort() > 0 ? ":" + base.getPort() : "");
    }

    /** The headers that let the page at base read an answer with the given headers. */
    public static Map<String, String> corsHeaders(Uri base, Map<String, String> headers) {
        Map<String, String> cors = new HashMap<>();
        cors.put("Access-Control-Allow-Origin", originOf(base));
        cors.put("Access-Control-Allow-Credentials", "true");
        cors.put("Access-Control-Allow-Methods", ALLOWED_METHODS);
        String requested = headers == null ? null : headers.get("Access-Control-Request-Headers");
        cors.put("Access-Control-Allow-Headers", requested != null ? requested
                : "Content-Type, Authorization, X-Requested-With, Cookie");
        return cors;
    }

    /** The answer to a preflight request of the page at base. */
    public static WebResourceResponse optionsResponse(Uri base, WebResourceRequest request) {
        Map<String, String> headers = corsHeaders(base, request.getRequestHeaders());
        headers.put("Access-Control-Max-Age", "86400");
        return new WebResourceResponse("text/plain", "utf-8", 200, "OK", headers,
                new ByteArrayInputStream(new byte[0]));
    }
}
