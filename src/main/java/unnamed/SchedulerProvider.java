package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class SchedulerProvider {
    public abstract SchedulerProvider.SchedulerProviderBuilder createBuilder();

    public static abstract class SchedulerProviderBuilder implements Subscription {
        public abstract Subscription withExecutor(ScheduledAction executor);

        public abstract Subscription scheduleWithDelay(ScheduledAction executor, long delay, TimeUnit timeUnit);
    }
}
