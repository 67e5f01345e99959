package unnamed;

import okhttp3.RequestBody;

/** Stands in for OkHttp's RequestBody under the app's name. */
public class RequestContent {

    public final RequestBody body;

    public RequestContent(RequestBody body) {
        this.body = body;
    }

    public static RequestContent create(ContentType type, byte[] content) {
        return new RequestContent(RequestBody.create(type == null ? null : type.mediaType, content));
    }
}
