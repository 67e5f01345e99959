package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The connection to the UPnP service and what it gave once bound: the service's devices and
 * control point (getServerRoot). On connecting it searches the network for devices.
 */
public class ServerProvider {

    public IBinder binder;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            if (service instanceof ServerRoot) {
                ((ServerRoot) service).getControlPoint().search();
            }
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
    public ServerRoot getServerRoot() {
        return binder instanceof ServerRoot ? (ServerRoot) binder : null;
    }
}
