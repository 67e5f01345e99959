/*
 * Socket-style URL connection that stores a port and sets connectionType to 16; its input and
 * output streams stay null until other code assigns them.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class UrlSocketConnection extends BaseUrlConnection {
    public InputStream inputStream;
    public OutputStream outputStream;
    public int port;

    public UrlSocketConnection(String uri, int port, ConnectionController controller) throws MalformedURLException, UnknownHostException {
        super(uri, controller);
        this.port = port;
        connectionType = 16;
    }
}
