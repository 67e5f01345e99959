package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stands in for OkHttp's Util constants under the app's name. */
public final class HttpUtil {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private HttpUtil() {
    }
}
