package unnamed;

/** Stand-in for Google datatransport's runtime: keeps the clocks, scheduler, uploader and work initializer it is built from. */
public final class ConfiguredStore {

    public final TimeSource eventClock;
    public final TimeSource uptimeClock;
    public final EventScheduler scheduler;
    public final TaskScheduler uploader;
    public final TaskRunnerConfig initializer;

    public ConfiguredStore(TimeSource eventClock, TimeSource uptimeClock, EventScheduler scheduler,
                           TaskScheduler uploader, TaskRunnerConfig initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
