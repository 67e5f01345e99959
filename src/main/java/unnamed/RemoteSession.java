package unnamed;

import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * One client of the remote-control service, one line each way: the client gives the password
 * (answered "OK VERSION DEVICE-NAME", or "DENIED" and closed), then one key a line, as a key name
 * (DPAD_UP, KEYCODE_DPAD_UP) or code (answered "OK", or "UNKNOWN KEY"). The listener hears the
 * session open, each key and the close.
 */
public class RemoteSession implements Runnable {

    public final Socket socket;
    public final String password;
    public final String greeting;
    public final StateChangeListener listener;

    public RemoteSession(Socket socket, String password, String greeting, StateChangeListener listener) {
        this.socket = socket;
        this.password = password;
        this.greeting = greeting;
        this.listener = listener;
    }

    @Override
    public void run() {
        try (Socket client = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(client.getOutputStream(), true)) {
            if (!password.equals(in.readLine())) {
                out.println("DENIED");
                return;
            }
            out.println("OK " + greeting);
            listener.onOpened(new StateChangeEvent(this, 0));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    int keyCode = keyCode(line.trim().toUpperCase());
                    if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                        out.println("UNKNOWN KEY");
                        continue;
                    }
                    listener.onChanged(new StateChangeEvent(this, keyCode));
                    out.println("OK");
                }
            } finally {
                listener.onClosed(new StateChangeEvent(this, 0));
            }
        } catch (IOException closed) {
            // the client went, or the service stopped
        }
    }

    public static int keyCode(String key) {
        if (key.matches("\\d+")) return Integer.parseInt(key);
        return KeyEvent.keyCodeFromString(key.startsWith("KEYCODE_") ? key : "KEYCODE_" + key);
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
