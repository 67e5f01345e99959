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
        int i = response.code;
        if (i != 200 && i != 410 && i != 414 && i != 501 && i != 203 && i != 204) {
            if (i != 307) {
                if (i != 308 && i != 404 && i != 405) {
                    switch (i) {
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
            if ((header == null ? null : header) == null && response.cacheControl().maxAgeSeconds == -1 && !response.cacheControl().isPublic && !response.cacheControl().isPrivate) {
                return false;
            }
        }
        return (response.cacheControl().noStore || request.cacheControl().noStore) ? false : true;
    }
}
