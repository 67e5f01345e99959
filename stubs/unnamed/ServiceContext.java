package unnamed;

import android.content.Context;

/**
 * Stand-in for the analytics and measurement SDKs' context: the app's context, the clock, the
 * SDK's log and its store of the current URL ({@code registry} is the context itself here).
 */
public class ServiceContext {

    public final Context context;
    public final DefaultClock clock = new DefaultClock();
    public final ServiceContext registry = this;
    private final MeasurementLogger log = new MeasurementLogger();
    private final UrlStore urlStore = new UrlStore();

    public ServiceContext(Context context) {
        this.context = context;
    }

    public MeasurementLogger getLogger() {
        return log;
    }

    public MeasurementLogger logger() {
        return log;
    }

    public UrlStore getUrlStore() {
        return urlStore;
    }
}
