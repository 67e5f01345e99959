package unnamed;

import okhttp3.RequestBody;

/** OkHttp's RequestBody under another name the app gives it. */
public final class HttpBody extends RequestContent {

    public HttpBody(RequestBody body) {
        super(body);
    }

    public static HttpBody create(ContentType type, byte[] content) {
        return new HttpBody(RequestBody.create(type == null ? null : type.mediaType, content));
    }
}
