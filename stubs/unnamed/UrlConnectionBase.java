package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stands in for Jetty's URLResource and JarResource as the renamed jar resource names them: the
 * resource at url (urlText its text), read through connection, and jarConnection once that is a
 * jar's. isDirectory() is the resource's existence check (Jetty's exists()), isJarOpen() whether
 * the jar is open.
 */
public class UrlConnectionBase {
    public URL url;
    public String urlText;
    public final boolean useCaches;
    public URLConnection connection;
    public JarURLConnection jarConnection;
    public InputStream in;

    public UrlConnectionBase(URL url, boolean useCaches) {
        this.url = url;
        this.urlText = url.toExternalForm();
        this.useCaches = useCaches;
    }

    /** Opens the URL's connection once; false when it cannot be opened. */
    public synchronized boolean hasConnection() {
        if (connection == null) {
            try {
                connection = url.openConnection();
                connection.setUseCaches(useCaches);
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /** Whether the resource exists: its content can be opened. */
    public boolean isDirectory() {
        try {
            synchronized (this) {
                if (hasConnection() && in == null) in = connection.getInputStream();
            }
        } catch (IOException e) {
            return false;
        }
        return in != null;
    }

    public InputStream openStream() throws IOException {
        return url.openStream();
    }

    public long getLastModified() {
        return hasConnection() ? connection.getLastModified() : -1;
    }

    public boolean isJarOpen() {
        hasConnection();
        try {
            if (jarConnection != connection) connect();
        } catch (IOException e) {
            jarConnection = null;
        }
        return jarConnection != null;
    }

    public synchronized void connect() throws IOException {
        jarConnection = (JarURLConnection) connection;
    }

    public synchronized void close() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // already unusable
            }
            in = null;
        }
        connection = null;
        jarConnection = null;
    }
}
