/*
 * Immutable holder that groups the executor, store, scheduler and guard a task runner needs.
 */
package unnamed;

import java.util.concurrent.Executor;

public class TaskRunnerConfig {
    public final Executor executor;
    public final TaskStore store;
    public final TaskScheduler scheduler;
    public final TaskGuard guard;

    /**
     * Each reference is stored as given, without null checks.
     */
    public TaskRunnerConfig(Executor executor, TaskStore store,
                            TaskScheduler scheduler, TaskGuard guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
