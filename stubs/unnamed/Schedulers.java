package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Stands in for RxAndroid's main-thread scheduler (AndroidSchedulers.mainThread()) and RxJava 2's
 * computation scheduler (Schedulers.computation()), which the files read as fields.
 */
public final class Schedulers {

    /** Runs the work on the main looper. */
    public static final Scheduler mainThread = AndroidSchedulers.mainThread();

    /**
     * Hands every call on to RxJava 2's Schedulers.computation(), found when used (so
     * RxJavaPlugins' scheduler hooks apply).
     */
    public static final Scheduler COMPUTATION = new Scheduler() {
        @Override
        public Worker createWorker() {
            return io.reactivex.schedulers.Schedulers.computation().createWorker();
        }

        @Override
        public long now(TimeUnit unit) {
            return io.reactivex.schedulers.Schedulers.computation().now(unit);
        }

        @Override
        public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
            return io.reactivex.schedulers.Schedulers.computation().scheduleDirect(run, delay, unit);
        }

        @Override
        public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
            return io.reactivex.schedulers.Schedulers.computation()
                    .schedulePeriodicallyDirect(run, initialDelay, period, unit);
        }
    };

    private Schedulers() {
    }
}
