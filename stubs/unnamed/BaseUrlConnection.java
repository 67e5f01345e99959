package unnamed;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Stands in for the base of the renamed socket connection: the URL, its host's address, the
 * controller given and the connection type.
 */
public class BaseUrlConnection {
    public final URL url;
    public final InetAddress address;
    public final ConnectionController controller;
    public int connectionType;

    public BaseUrlConnection(String uri, ConnectionController controller) throws MalformedURLException, UnknownHostException {
        this.url = new URL(uri);
        this.address = InetAddress.getByName(url.getHost());
        this.controller = controller;
    }
}
