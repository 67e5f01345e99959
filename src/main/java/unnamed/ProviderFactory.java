package unnamed;

/**
 * Factory that builds a new TransportRuntime on every get call; nothing is cached.
 */
public final class ProviderFactory implements InstanceProvider {
    public final InstanceProvider<TimeSource> primaryClock;
    public final InstanceProvider<TimeSource> secondaryClock;
    public final InstanceProvider<EventScheduler> sourceProvider;
    public final InstanceProvider<TaskScheduler> schedulerProvider;
    public final InstanceProvider<TaskRunnerConfig> executorProvider;

    public ProviderFactory(InstanceProvider<TimeSource> primaryClock, InstanceProvider<TimeSource> secondaryClock,
                           InstanceProvider<EventScheduler> sourceProvider, InstanceProvider<TaskScheduler> schedulerProvider,
                           InstanceProvider<TaskRunnerConfig> executorProvider) {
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
