package unnamed;

import java.util.concurrent.Executor;

/**
 * Bundles the four collaborators a task runner needs. No argument is checked for null, and fields
 * never change after construction.
 */
public class TaskRunnerConfig {
    public final Executor executor;
    public final TaskQueue taskQueue;
    public final TaskStore taskStore;
    public final TaskMonitor taskMonitor;

    public TaskRunnerConfig(Executor executor, TaskQueue taskQueue,
                            TaskStore taskStore, TaskMonitor taskMonitor) {
        this.executor = executor;
        this.taskQueue = taskQueue;
        this.taskStore = taskStore;
        this.taskMonitor = taskMonitor;
    }
}
