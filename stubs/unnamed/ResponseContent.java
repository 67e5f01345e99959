package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/** Stands in for OkHttp's ResponseBody under the app's name: readText() is string(). */
public final class ResponseContent {

    public final ResponseBody body;

    public ResponseContent(ResponseBody body) {
        this.body = body;
    }

    public ContentType contentType() {
        MediaType type = body.contentType();
        return type == null ? null : new ContentType(type);
    }

    public BufferedSource source() {
        return body.source();
    }

    public String readText() throws IOException {
        return body.string();
    }
}
