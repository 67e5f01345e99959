package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/** Stands in for a resource resolver: a URL, or a file path when the text is not one. */
public final class UrlResolver {
    private UrlResolver() {
    }

    public static URL resolve(String location) throws MalformedURLException {
        try {
            return new URL(location);
        } catch (MalformedURLException e) {
            return new File(location).toURI().toURL();
        }
    }
}
