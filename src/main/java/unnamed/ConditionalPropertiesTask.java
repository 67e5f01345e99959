/*
 * Runnable that asks the owner's MeasurementService for conditional properties by app id and
 * origin, and hands the list back through a shared AtomicReference. run holds that reference's
 * monitor, stores a result or an empty list, and calls notify in a finally block, so a thread
 * waiting on the same reference wakes on every path.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzp;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesTask implements Runnable {
    public final zzp options;
    public final String appId;
    public final String origin;
    public final AtomicReference result;
    public final MeasurementServiceClient owner;

    public ConditionalPropertiesTask(MeasurementServiceClient owner, AtomicReference result, String appId, String origin, zzp options) {
        this.owner = owner;
        this.result = result;
        this.appId = appId;
        this.origin = origin;
        this.options = options;
    }

    @Override
    public final void run() {
        // The notify below needs this monitor; calling notify without holding it throws
        // IllegalMonitorStateException.
        synchronized (this.result) {
            try {
                try {
                    MeasurementService service = this.owner.service;
                    // With no connected service, an empty list is stored so a waiter never reads
                    // null; the return still passes through finally and notifies.
                    if (service == null) {
                        this.owner.context.logger().error.log("(legacy) Failed to get conditional properties; not connected to service", null,
                                appId, origin);
                        this.result.set(Collections.emptyList());
                        return;
                    }
                    if (TextUtils.isEmpty(null)) {
                        Preconditions.checkNotNull(this.options);
                        this.result.set(service.getConditionalProperties(appId, origin, this.options));
                    } else {
                        this.result.set(service.getConditionalPropertiesForApp(null, appId, origin));
                    }
                    // Reached only after the service call returned without a RemoteException.
                    this.owner.onServiceCalled();
                } catch (RemoteException e) {
                    this.owner.context.logger().error.log("(legacy) Failed to get conditional properties; remote exception", null,
                            appId, e);
                    this.result.set(Collections.emptyList());
                }
            } finally {
                this.result.notify();
            }
        }
    }
}
