/*
 * Forwards measurement events to the analytics sink as bundles, dropping some of them before they
 * are sent.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsEventForwarder
        implements MeasurementService.EventListener
{
    public final AnalyticsBridge analytics;

    @Override
    public final void logEvent(String origin, String name, Bundle params, long timestampMillis)
    {
        // Drops events with a null origin, the "crash" origin, or a name in IGNORED_EVENTS; the
        // params bundle is nested unchanged under "params" and the bundle is sent with code 3.
        if ((origin != null) && (!origin.equals("crash")) && !AnalyticsConstants.IGNORED_EVENTS.contains(name))
        {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putLong("timestampInMillis", timestampMillis);
            bundle.putBundle("params", params);
            this.analytics.sink.send(3, bundle);
        }
    }
    public AnalyticsEventForwarder(AnalyticsBridge analytics)
    {
        this.analytics = analytics;
    }
}
