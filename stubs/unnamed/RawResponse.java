package unnamed;

import okhttp3.Response;

/**
 * Stands in for OkHttp's Response under the app's name, its parts as public fields: request,
 * code, message, headers, body, networkResponse. Hands on to OkHttp 3.14.9.
 */
public final class RawResponse {

    public final Response response;
    public final HttpRequest request;
    public final int code;
    public final String message;
    public final HeaderList headers;
    public final ResponseContent body;
    public final RawResponse networkResponse;

    public RawResponse(Response response) {
        this.response = response;
        this.request = new HttpRequest(response.request());
        this.code = response.code();
        this.message = response.message();
        this.headers = new HeaderList(response.headers());
        this.body = response.body() == null ? null : new ResponseContent(response.body());
        this.networkResponse = response.networkResponse() == null ? null : new RawResponse(response.networkResponse());
    }

    public CachePolicy cacheControl() {
        return new CachePolicy(response.cacheControl());
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
