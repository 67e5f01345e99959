/*
 * Holds a proxy server's host and port as fixed values and prints them joined by a colon.
 */
package unnamed;

/** A proxy server: host and port. */
public final class ProxyAddress {

    public final String host;
    public final int port;

    public ProxyAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        // Host "proxy" with port 8080 gives "proxy:8080".
        return host + ":" + port;
    }
}
