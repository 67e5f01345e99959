package unnamed;

/**
 * Stand-in for Firebase's analytics connector over the measurement SDK, one a process
 * ({@code instance}). A listener registered with it ({@code sink}) gets the SDK's events through
 * AnalyticsEventForwarder.
 */
public final class AnalyticsBridge {

    public static volatile AnalyticsBridge instance;

    public final MeasurementClient sdk;
    public MessageSink sink;

    public AnalyticsBridge(MeasurementClient sdk) {
        this.sdk = sdk;
    }

    public void register(MessageSink sink) {
        this.sink = sink;
        sdk.listeners.add(new AnalyticsEventForwarder(this));
    }
}
