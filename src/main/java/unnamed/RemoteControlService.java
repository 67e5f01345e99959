package unnamed;

import android.app.Activity;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The remote-control service of the screen in front: attached on resume, stopped on pause, and
 * restarted when its settings change. While rc_enabled is on (as it is when unset), it listens on
 * 127.0.0.1 (port stbemu.rc.port, else DEFAULT_PORT); a client that gives rc_password gets a
 * RemoteSession whose key presses reach the attached activity as a remote's keys do.
 */
public class RemoteControlService extends Binder implements RemoteSessionService, StateChangeListener {

    public static final String PORT_PROPERTY = "stbemu.rc.port";
    public static final int DEFAULT_PORT = 9955;
    /** The version of the session's line protocol, sent in its greeting. */
    public static final int VERSION = 1;

    public final ConfigProvider settings;
    public volatile Activity activity;
    public ServerSocket server;
    public volatile RemoteSession session;

    public RemoteControlService(ConfigProvider settings) {
        this.settings = settings;
    }

    /** Gives the key presses to the activity, and starts listening when enabled and not yet listening. */
    public synchronized void attach(Activity activity) {
        this.activity = activity;
        GlobalSettings config = settings.getConfig();
        if (server != null || Boolean.FALSE.equals(config.getRcEnabled())) return;
        String password = config.getRcPassword() == null ? "" : config.getRcPassword();
        String greeting = VERSION + " " + (config.getRcDeviceName() == null ? Build.MODEL : config.getRcDeviceName());
        try {
            server = new ServerSocket(Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT), 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            Logger.log.warn(e, "The remote-control service cannot listen");
            return;
        }
        ServerSocket listening = server;
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket client = listening.accept();
                    new Thread(new RemoteSession(client, password, greeting, this), "RemoteSession").start();
                }
            } catch (IOException stopped) {
                // the server socket was closed
            }
        }, "RemoteControlService");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Stops listening, ends the session and lets go of the activity. */
    public synchronized void stop() {
        activity = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // already closed
            }
            server = null;
        }
        RemoteSession current = session;
        if (current != null) current.close();
    }

    public void restart(Activity activity) {
        stop();
        attach(activity);
    }

    @Override
    public RemoteSession getSession() {
        return session;
    }

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void onOpened(StateChangeEvent event) {
        session = (RemoteSession) event.getSource();
    }

    @Override
    public void onClosed(StateChangeEvent event) {
        if (session == event.getSource()) session = null;
    }

    /** A key of the session: pressed and let go in the attached activity, as the system delivers a remote's. */
    @Override
    public void onChanged(StateChangeEvent event) {
        Activity target = activity;
        if (target == null) return;
        target.runOnUiThread(() -> {
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                target.dispatchKeyEvent(new KeyEvent(now, now, action, event.keyCode, 0, 0,
                        KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_FROM_SYSTEM));
            }
        });
    }
}
