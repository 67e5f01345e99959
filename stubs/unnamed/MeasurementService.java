package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the measurement service: the remote service the SDK calls and its app-side
 * service (its delegate and log). It keeps the calls it is given; it holds no conditional user
 * properties. {@link EventListener} is the SDK's listener for logged events.
 */
public class MeasurementService {

    public interface EventListener {
        void logEvent(String origin, String name, Bundle params, long timestampMillis);
    }

    public final ServiceDelegate delegate = new ServiceDelegate();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final List<String> calls = new ArrayList<>();

    public MeasurementLogger getLogger() {
        return logger;
    }

    public synchronized void onActivityStarted(ObjectWrapper<?> activity, long timestampMillis) throws RemoteException {
        calls.add("activity started " + activity.wrapped + " at " + timestampMillis);
    }

    public synchronized List<Object> getConditionalProperties(String appId, String origin, zzp options)
            throws RemoteException {
        calls.add("conditional properties " + appId + " " + origin);
        return Collections.emptyList();
    }

    public synchronized List<Object> getConditionalPropertiesForApp(String packageName, String appId, String origin)
            throws RemoteException {
        calls.add("conditional properties " + packageName + " " + appId + " " + origin);
        return Collections.emptyList();
    }
}
