/*
 * Reports an activity start to the service held by the owner's sdk, passing the wrapped activity
 * and the timestamp inherited from RemoteTask.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStartNotifier extends RemoteTask {
    public final LifecycleCallbacks owner;
    public final Activity activity;

    @Override
    public final void notifyStarted() throws RemoteException {
        this.owner.sdk.service.onActivityStarted(new ObjectWrapper<>(this.activity), timestamp);
    }

    /**
     * Hands owner.sdk and true to the RemoteTask constructor before the fields are stored.
     */
    public ActivityStartNotifier(LifecycleCallbacks owner, Activity activity) {
        super(owner.sdk, true);
        this.owner = owner;
        this.activity = activity;
    }
}
