package unnamed;

/** Stand-in for the measurement SDK's task owner: the SDK context its tasks run in. */
public final class TaskHost {

    public final ServiceContext service;

    public TaskHost(ServiceContext service) {
        this.service = service;
    }
}
