/*
 * Abstract scheduler whose createWorker returns a Worker that runs a CompletionCallback now or
 * after a delay, with each call returning a Subscription.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class ActionScheduler {
    public abstract ActionScheduler.Worker createWorker();

    public static abstract class Worker implements Subscription {
        public abstract Subscription schedule(CompletionCallback action);

        public abstract Subscription schedule(CompletionCallback action, long delayTime, TimeUnit unit);
    }
}
