package unnamed;

/**
 * Stand-in for the analytics SDK's runnable of a delayed task: when it comes due it runs the task
 * if the task is still scheduled, and marks it not scheduled.
 */
public final class DelayedTaskRunnable implements Runnable {

    public final DelayedTask task;

    public DelayedTaskRunnable(DelayedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        boolean scheduled = task.isScheduled();
        task.scheduledTime = 0L;
        if (scheduled) {
            task.runTask();
        }
    }
}
