package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stands in for a resource resolver (Jetty's Resource.newResource): the resource at a URL, or at a
 * file path when the text is not one.
 */
public final class UrlResolver {
    private UrlResolver() {
    }

    public static UrlConnectionBase resolve(String location) throws MalformedURLException {
        URL url;
        try {
            url = new URL(location);
        } catch (MalformedURLException e) {
            url = new File(location).toURI().toURL();
        }
        return new UrlConnectionBase(url, true);
    }
}
