package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

/**
 * Stand-in for RxJava 1's OperatorDelay (renamed): passes each value and the completion on after
 * the delay, on one worker of the scheduler (RxJava 2 does the timing); an error goes on at once.
 */
public final class DelayOperator<T> implements EventStream.Operator<T, T> {

    public final long delay;
    public final TimeUnit unit;
    public final WorkScheduler scheduler;

    public DelayOperator(long delay, TimeUnit unit, WorkScheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public EventStream.Subscriber<? super T> call(EventStream.Subscriber<? super T> child) {
        // RxJava 1's OperatorDelay adds the worker to the child so unsubscribing cancels pending
        // work; here it is disposed only after an error or the completion.
        Scheduler.Worker worker = scheduler.createWorker();
        return new EventStream.Subscriber<T>() {
            boolean done;

            @Override
            public void onNext(T value) {
                worker.schedule(() -> {
                    if (!done) {
                        child.onNext(value);
                    }
                }, delay, unit);
            }

            @Override
            public void onError(Throwable error) {
                worker.schedule(() -> {
                    if (!done) {
                        done = true;
                        child.onError(error);
                        worker.dispose();
                    }
                });
            }

            @Override
            public void onCompleted() {
                worker.schedule(() -> {
                    if (!done) {
                        done = true;
                        child.onCompleted();
                        worker.dispose();
                    }
                }, delay, unit);
            }
        };
    }
}
