package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Stands in for RxJava 2's Functions defaults under the names the files use (the error handler
 * that reports a missing one, the empty action, the empty subscribe callback) and for RxAndroid's
 * main-thread scheduler (AndroidSchedulers.mainThread()).
 */
public final class Schedulers {

    public static final Consumer<Throwable> ERROR_HANDLER = Functions.ON_ERROR_MISSING;
    public static final Action COMPLETE_HANDLER = Functions.EMPTY_ACTION;
    public static final Consumer<Disposable> SUBSCRIBE_HANDLER = Functions.emptyConsumer();

    /** Runs the work on the main looper. */
    public static final Scheduler mainThread = AndroidSchedulers.mainThread();

    private Schedulers() {
    }
}
