package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlValue extends ValueHolder<URL> {

    public UrlValue() {
    }

    public UrlValue(URL value) {
        this.value = value;
    }

    @Override
    public void parseValue(String value) throws InvalidValueException {
        try {
            this.value = new URL(value);
        }
        catch (MalformedURLException e) {
            throw new InvalidValueException("Invalid URI: " + e.getMessage());
        }
    }

    @Override
    public String asString() {
        return value.toString();
    }
}
