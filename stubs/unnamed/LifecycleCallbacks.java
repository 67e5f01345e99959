package unnamed;

/** Stand-in for the measurement SDK's activity lifecycle callbacks: the SDK they report to. */
public final class LifecycleCallbacks {

    public final MeasurementClient sdk;

    public LifecycleCallbacks(MeasurementClient sdk) {
        this.sdk = sdk;
    }
}
