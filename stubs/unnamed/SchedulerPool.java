package unnamed;

import io.reactivex.schedulers.Schedulers;

/** Stands in for RxJava 2's Schedulers under the app's name: io() hands the work to RxJava 2's io scheduler. */
public final class SchedulerPool {

    private static final TaskScheduler IO = new TaskScheduler() {
        @Override
        public Worker createWorker() {
            return Schedulers.io().createWorker();
        }
    };

    private SchedulerPool() {
    }

    public static TaskScheduler io() {
        return IO;
    }
}
