/*
 * Header value holding a java.net.URL, parsed from header text and written back with URL.toString.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

import org.jupnp.model.message.header.InvalidHeaderException;

public class UrlValue extends ValueHolder<URL> {

    public UrlValue() {
    }

    public UrlValue(URL value) {
        this.value = value;
    }

    @Override
    public void parseValue(String value) throws InvalidHeaderException {
        try {
            this.value = new URL(value);
        }
        catch (MalformedURLException e) {
            // Wraps the parse failure so callers see only InvalidHeaderException; the field keeps
            // its earlier value because the assignment never happens.
            throw new InvalidHeaderException("Invalid URI: " + e.getMessage());
        }
    }

    @Override
    public String asString() {
        return value.toString();
    }
}
