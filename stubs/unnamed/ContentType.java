package unnamed;

import java.nio.charset.Charset;

import okhttp3.MediaType;

/**
 * Stands in for OkHttp's MediaType under the app's name: type, subtype and the charset parameter
 * as text are public fields; charset() is the Charset or null.
 */
public final class ContentType {

    public final MediaType mediaType;
    public final String type;
    public final String subtype;
    public final String charset;

    public ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
        this.type = mediaType.type();
        this.subtype = mediaType.subtype();
        Charset parsed;
        String name = null;
        try {
            parsed = mediaType.charset();
            name = parsed == null ? null : parsed.name();
        } catch (IllegalArgumentException e) {
            name = null;
        }
        this.charset = name;
    }

    /** null when the text is not a media type. */
    public static ContentType parse(String text) {
        MediaType type = text == null ? null : MediaType.parse(text);
        return type == null ? null : new ContentType(type);
    }

    public Charset charset() {
        return mediaType.charset();
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
