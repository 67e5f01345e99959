package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Firebase / Play services measurement client, the SDK behind FirebaseAnalytics
 * (its field {@code measurementClient}): sends nothing, keeps the events it is given (logEvent) and hands each to
 * the event listeners registered on it. {@code sdk}, the SDK's facade over the client, is the
 * client itself here.
 */
public final class MeasurementClient {

    private static MeasurementClient instance;

    public final MeasurementClient sdk = this;
    public final Bundle settings;
    public final MeasurementService service = new MeasurementService();
    public final List<String> events = new ArrayList<>();
    public final List<MeasurementService.EventListener> listeners = new CopyOnWriteArrayList<>();

    private MeasurementClient(Bundle settings) {
        this.settings = settings;
    }

    /** The first call creates the client with its settings; later calls get the same one. */
    public static synchronized MeasurementClient getInstance(Context context, String appId, String origin,
                                                             String property, Bundle settings) {
        if (instance == null) {
            instance = new MeasurementClient(settings);
        }
        return instance;
    }

    public void logEvent(String origin, String name, Bundle params, boolean b1, boolean b2, Long timestamp) {
        synchronized (events) {
            events.add(name + (params == null ? "" : " " + params));
        }
        long time = timestamp == null ? System.currentTimeMillis() : timestamp;
        for (MeasurementService.EventListener listener : listeners) {
            listener.logEvent(origin, name, params, time);
        }
    }
}
