package unnamed;

import android.os.RemoteException;

/** Stand-in for the measurement SDK's task that calls its remote service, stamped when made. */
public abstract class RemoteTask {

    public final MeasurementClient sdk;
    public final long timestamp;

    public RemoteTask(MeasurementClient sdk, boolean stamped) {
        this.sdk = sdk;
        this.timestamp = stamped ? System.currentTimeMillis() : 0L;
    }

    public abstract void notifyStarted() throws RemoteException;
}
