package unnamed;

import javax.inject.Provider;

/**
 * Factory that builds a new TransportRuntime on every get call; nothing is cached.
 */
public final class TransportRuntimeFactory implements Provider {
    public final Provider<TimeSource> eventClockProvider;
    public final Provider<TimeSource> uptimeClockProvider;
    public final Provider<EventScheduler> eventSchedulerProvider;
    public final Provider<TaskScheduler> schedulerProvider;
    public final Provider<TaskRunnerConfig> taskRunnerConfigProvider;

    public TransportRuntimeFactory(Provider<TimeSource> eventClockProvider, Provider<TimeSource> uptimeClockProvider,
                                   Provider<EventScheduler> eventSchedulerProvider,
                                   Provider<TaskScheduler> schedulerProvider,
                                   Provider<TaskRunnerConfig> taskRunnerConfigProvider) {
        this.eventClockProvider = eventClockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.eventSchedulerProvider = eventSchedulerProvider;
        this.schedulerProvider = schedulerProvider;
        this.taskRunnerConfigProvider = taskRunnerConfigProvider;
    }

    @Override
    public Object get() {
        // Arguments are evaluated left to right, so the providers are queried in constructor
        // order: event clock first and task runner config last. Each call asks every provider
        // again.
        return new TransportRuntime(this.eventClockProvider.get(), this.uptimeClockProvider.get(),
                this.eventSchedulerProvider.get(), this.schedulerProvider.get(), this.taskRunnerConfigProvider.get());
    }
}
