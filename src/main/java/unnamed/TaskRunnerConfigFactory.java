package unnamed;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new TaskRunnerConfig from the four providers. Nothing is cached between
 * calls.
 */
public final class TaskRunnerConfigFactory implements InstanceProvider {
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<TaskStore> storeProvider;
    public final InstanceProvider<TaskScheduler> schedulerProvider;
    public final InstanceProvider<TaskGuard> guardProvider;

    public TaskRunnerConfigFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<TaskStore> storeProvider, InstanceProvider<TaskScheduler> schedulerProvider, InstanceProvider<TaskGuard> guardProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public Object get() {
        // Providers are asked in a fixed order: executor, store, scheduler, then guard.
        Executor executor = this.executorProvider.get();
        TaskStore store = this.storeProvider.get();
        TaskScheduler scheduler = this.schedulerProvider.get();
        TaskGuard guard = this.guardProvider.get();
        return new TaskRunnerConfig(executor, store, scheduler, guard);
    }
}
