package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxJava 1's Schedulers singleton (renamed): the shared computation, io and
 * new-thread schedulers, published once through {@code INSTANCE}; RxJava 2's shared schedulers
 * do the work, so none of them is stopped here.
 */
public final class SchedulerHolder {

    public static final AtomicReference<SchedulerHolder> INSTANCE = new AtomicReference<>();

    public final WorkScheduler computationScheduler = new WorkScheduler(Schedulers.computation());
    public final WorkScheduler ioScheduler = new WorkScheduler(Schedulers.io());
    public final WorkScheduler newThreadScheduler = new WorkScheduler(Schedulers.newThread());
}
