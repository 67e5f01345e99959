package unnamed;

/** Stand-in for RxJava 1's SchedulerLifecycle (renamed): a scheduler that owns threads to stop. */
public interface StoppableScheduler {

    void shutdown();
}
