/*
 * Turns an HTTP response body into a typed object with a Gson TypeAdapter, building a character
 * reader from the body on first use and closing the body afterwards.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import okio.BufferedSource;
import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter {
    public final GsonConfig gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(GsonConfig gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        ResponseContent body = (ResponseContent) value;
        GsonConfig gson = this.gson;
        Reader reader = body.reader;
        // The reader is built once and cached on the body, so a later read of the same body reuses
        // it.
        if (reader == null) {
            BufferedSource source = body.source();
            ContentType contentType = body.contentType();
            // UTF-8 is used unless the content type names a charset; an unknown or unsupported
            // name makes Charset.forName throw an IllegalArgumentException, which leaves UTF-8 in
            // place.
            Charset charset = HttpUtil.UTF_8;
            if (contentType != null) {
                try {
                    if (contentType.charset != null) {
                        charset = Charset.forName(contentType.charset);
                    }
                } catch (IllegalArgumentException e) {
                    // unknown charset name: keep the default
                }
            }
            reader = new ResponseContent.SourceReader(source, charset);
            body.reader = reader;
        }
        gson.getClass();
        JsonReader jsonReader = new JsonReader(reader);
        // Whether malformed JSON is tolerated comes from the shared config.
        jsonReader.setLenient(gson.lenient);
        try {
            T result = this.adapter.read(jsonReader);
            // Anything left after the value, such as a second JSON object, fails the conversion
            // instead of being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Closes the body whether reading succeeded or threw.
            body.close();
        }
    }
}
