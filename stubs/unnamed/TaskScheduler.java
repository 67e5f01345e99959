package unnamed;

import io.reactivex.Scheduler;

/** Stands in for RxJava 2's Scheduler under the app's name. */
public abstract class TaskScheduler extends Scheduler {
}
