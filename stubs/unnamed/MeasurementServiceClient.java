package unnamed;

/**
 * Stand-in for the measurement SDK's client of its remote service: the service (null while not
 * connected), the SDK's context, and the count of calls that reached the service.
 */
public class MeasurementServiceClient {

    public final ServiceContext context;
    public MeasurementService service;
    public int servedCalls;

    public MeasurementServiceClient(ServiceContext context, MeasurementService service) {
        this.context = context;
        this.service = service;
    }

    public void onServiceCalled() {
        servedCalls++;
    }
}
