package unnamed;

import java.util.concurrent.Executor;

/**
 * Bundles the four collaborators a task runner needs. No argument is checked for null, and fields
 * never change after construction.
 */
public class TaskRunnerConfig {
    public final Executor executor;
    public final TaskStore taskQueue;
    public final TaskScheduler taskStore;
    public final TaskGuard taskMonitor;

    public TaskRunnerConfig(Executor executor, TaskStore taskQueue,
                            TaskScheduler taskStore, TaskGuard taskMonitor) {
        this.executor = executor;
        this.taskQueue = taskQueue;
        this.taskStore = taskStore;
        this.taskMonitor = taskMonitor;
    }
}
