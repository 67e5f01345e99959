package unnamed;

import com.google.gson.JsonParseException;

/** Gson's JsonIOException (final in Gson) under the app's name: a JsonParseException. */
public class JsonDocumentException extends JsonParseException {
    public JsonDocumentException(String message) {
        super(message);
    }
}
