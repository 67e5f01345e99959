/*
 * Pairs a request with its response and decides from the status code and the Cache-Control and
 * Expires headers whether that response may be cached.
 */
package unnamed;

public final class CacheStrategy {
    public final HttpRequest request;
    public final RawResponse response;

    public CacheStrategy(HttpRequest request, RawResponse response)
    {
        this.request = request;
        this.response = response;
    }

    // Whether the response may be stored in the cache, judged by status code and cache headers.
    public static boolean isCacheable(RawResponse response, HttpRequest request)
    {
        int code = response.code;
        // Codes 200, 203, 204, 300, 301, 308, 404, 405, 410, 414 and 501 need only the no-store
        // check; 302 and 307 fall through to the freshness test below; every other code is not
        // cacheable.
        if (code != 200 && code != 410 && code != 414 && code != 501 && code != 203 && code != 204) {
            if (code != 307) {
                if (code != 308 && code != 404 && code != 405) {
                    switch (code) {
                        case 300:
                        case 301:
                            return (response.cacheControl().noStore || request.cacheControl().noStore) ? false : true;
                        case 302:
                            break;
                        default:
                            return false;
                    }
                } else {
                    return (response.cacheControl().noStore || request.cacheControl().noStore) ? false : true;
                }
            }
            String header = response.headers.get("Expires");
            // A 302 or 307 without Expires, max-age, public or private gives no freshness and is
            // refused; for example a 302 with max-age=60 and no no-store returns true, while a
            // bare 302 returns false.
            if ((header == null ? null : header) == null && response.cacheControl().maxAgeSeconds == -1 && !response.cacheControl().isPublic && !response.cacheControl().isPrivate) {
                return false;
            }
        }
        // A no-store directive on either the request or the response forbids caching.
        return (response.cacheControl().noStore || request.cacheControl().noStore) ? false : true;
    }
}
