package unnamed;

import java.io.IOException;

/** Retrofit's Converter under the app's name: turns a value (a response body) into another. */
public interface BodyConverter {
    Object convert(Object value) throws IOException;
}
