package unnamed;

import javax.inject.Provider;

/**
 * Factory that builds a new TransportRuntime on every get call; nothing is cached.
 */
public final class ProviderFactory implements Provider {
    public final Provider<TimeSource> primaryClock;
    public final Provider<TimeSource> secondaryClock;
    public final Provider<EventScheduler> sourceProvider;
    public final Provider<TaskScheduler> schedulerProvider;
    public final Provider<TaskRunnerConfig> executorProvider;

    public ProviderFactory(Provider<TimeSource> primaryClock, Provider<TimeSource> secondaryClock,
                           Provider<EventScheduler> sourceProvider, Provider<TaskScheduler> schedulerProvider,
                           Provider<TaskRunnerConfig> executorProvider) {
        this.primaryClock = primaryClock;
        this.secondaryClock = secondaryClock;
        this.sourceProvider = sourceProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public Object get() {
        // Arguments are evaluated left to right, so the providers are queried in constructor
        // order: primary clock first and executor last. Each call asks every provider again.
        return new TransportRuntime(this.primaryClock.get(), this.secondaryClock.get(), this.sourceProvider.get(), this.schedulerProvider.get(), this.executorProvider.get());
    }
}
