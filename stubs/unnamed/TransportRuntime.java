package unnamed;

/** Stand-in for Google datatransport's TransportRuntime: keeps the clocks, scheduler, uploader and work initializer it is built from. */
public final class TransportRuntime {

    public final TimeSource eventClock;
    public final TimeSource uptimeClock;
    public final EventScheduler scheduler;
    public final TaskScheduler uploader;
    public final TaskRunnerConfig initializer;

    public TransportRuntime(TimeSource eventClock, TimeSource uptimeClock, EventScheduler scheduler,
                           TaskScheduler uploader, TaskRunnerConfig initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
