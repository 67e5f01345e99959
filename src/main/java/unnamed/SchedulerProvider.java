package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class SchedulerProvider {
    public abstract SchedulerProvider.SchedulerProviderBuilder createBuilder();

    public static abstract class SchedulerProviderBuilder implements Subscription {
        public abstract Subscription withExecutor(CompletionCallback executor);

        public abstract Subscription scheduleWithDelay(CompletionCallback executor, long delay, TimeUnit timeUnit);
    }
}
