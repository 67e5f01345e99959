package unnamed;

import io.reactivex.functions.Consumer;

/** RxJava 2's missing-error handler (RxDefaults.MISSING_ERROR_HANDLER) under another name. */
public final class TaskErrorHandler {

    public static final Consumer<Throwable> INSTANCE = RxDefaults.MISSING_ERROR_HANDLER;

    private TaskErrorHandler() {
    }
}
