package unnamed;

import io.reactivex.Scheduler;

/** Stand-in for RxJava 1's Scheduler (renamed), handing the work to an RxJava 2 scheduler. */
public class WorkScheduler {

    public final Scheduler scheduler;

    public WorkScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Scheduler.Worker createWorker() {
        return scheduler.createWorker();
    }
}
