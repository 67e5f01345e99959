package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpService;

/** The connection to the UPnP service and what it gave once bound: its devices and control point. */
public class ServerProvider {

    public IBinder binder;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    public ServiceConnection getConnection() {
        return connection;
    }

    /** The bound service's devices and control point, or null while it is not bound. */
    public AndroidUpnpService getServerRoot() {
        return binder instanceof AndroidUpnpService ? (AndroidUpnpService) binder : null;
    }
}
