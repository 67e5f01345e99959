package unnamed;

import okhttp3.CacheControl;

/**
 * Stands in for OkHttp's CacheControl under the app's name: DEFAULT_REQUEST has no directives; an
 * instance shows a message's directives as fields.
 */
public final class CachePolicy {
    public static final CacheControl DEFAULT_REQUEST = new CacheControl.Builder().build();

    public final boolean noStore;
    public final int maxAgeSeconds;
    public final boolean isPublic;
    public final boolean isPrivate;

    public CachePolicy(CacheControl cacheControl) {
        this.noStore = cacheControl.noStore();
        this.maxAgeSeconds = cacheControl.maxAgeSeconds();
        this.isPublic = cacheControl.isPublic();
        this.isPrivate = cacheControl.isPrivate();
    }
}
