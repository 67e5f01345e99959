package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;

/**
 * Stands in for OkHttp's ResponseBody under the app's name: readText() is string(), reader the
 * character stream once made.
 */
public final class ResponseContent {

    public final ResponseBody body;
    public Reader reader;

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

    public void close() {
        body.close();
    }

    /** The body's characters, in the charset that a byte order mark names, else the given one. */
    public static final class SourceReader extends InputStreamReader {
        public SourceReader(BufferedSource source, Charset charset) throws IOException {
            super(source.inputStream(), Util.bomAwareCharset(source, charset));
        }
    }
}
