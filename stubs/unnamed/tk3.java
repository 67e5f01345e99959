package unnamed;

import java.util.function.Supplier;

import io.reactivex.Scheduler;

/**
 * Stands in for RxJava 2's Scheduler under its minified name: it names a scheduler, found when
 * used (so RxJavaPlugins' scheduler hooks apply).
 */
public final class tk3 {

    private final Supplier<Scheduler> scheduler;

    public tk3(Supplier<Scheduler> scheduler) {
        this.scheduler = scheduler;
    }

    public Scheduler scheduler() {
        return scheduler.get();
    }
}
