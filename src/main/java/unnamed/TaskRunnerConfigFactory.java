/*
 * Injection provider that builds a fresh TaskRunnerConfig on every get call. It draws an executor,
 * a task store, a scheduler and a guard from four injected providers. Each dependency is fetched
 * at call time, so the scope of those providers decides whether different configs share instances.
 */
package unnamed;

import java.util.concurrent.Executor;
import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get returns Object.
 */
public final class TaskRunnerConfigFactory implements Provider {
    public final Provider<Executor> executorProvider;
    public final Provider<TaskStore> storeProvider;
    public final Provider<TaskScheduler> schedulerProvider;
    public final Provider<TaskGuard> guardProvider;

    public TaskRunnerConfigFactory(Provider<Executor> executorProvider, Provider<TaskStore> storeProvider, Provider<TaskScheduler> schedulerProvider, Provider<TaskGuard> guardProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public Object get() {
        // The four dependencies are fetched in the same order as the constructor parameters of
        // TaskRunnerConfig.
        Executor executor = this.executorProvider.get();
        TaskStore store = this.storeProvider.get();
        TaskScheduler scheduler = this.schedulerProvider.get();
        TaskGuard guard = this.guardProvider.get();
        return new TaskRunnerConfig(executor, store, scheduler, guard);
    }
}
