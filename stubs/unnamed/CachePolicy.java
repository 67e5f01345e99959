package unnamed;

import okhttp3.CacheControl;

/** Stands in for OkHttp's CacheControl under the app's name: DEFAULT_REQUEST has no directives. */
public final class CachePolicy {
    public static final CacheControl DEFAULT_REQUEST = new CacheControl.Builder().build();

    private CachePolicy() {
    }
}
