/*
 * Serves a fixed string as an OkHttp response body of type application/javascript, encoded as
 * UTF-8 both for the reported length and for the bytes read.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public class ScriptResponseBody extends ResponseBody {
    public final String script;

    public ScriptResponseBody(String script) {
        this.script = script;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/javascript");
    }

    /**
     * Reports the UTF-8 byte count, matching the bytes that source() writes.
     */
    @Override
    public long contentLength() {
        // length in bytes of the encoded body, not in characters
        return script.getBytes(StandardCharsets.UTF_8).length;
    }

    @Override
    public BufferedSource source() {
        // Each call encodes the script again and returns a fresh Buffer holding all of it; an
        // IOException is logged and yields null instead of a source.
        Buffer source = null;
        try {
            source = new Buffer();

            ByteArrayInputStream in = new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8));
            source.readFrom(in);
        } catch (IOException e) {
            Logger.DEFAULT.exception(e);
            return null;
        }
        return source;
    }
}
