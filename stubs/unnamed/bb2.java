package unnamed;

import io.reactivex.functions.Consumer;

/** The app's RxJava 2 error consumer under its minified name: a logs the error. */
public final class bb2 {
    public static final Consumer<Throwable> a = ErrorLogger.INSTANCE;

    private bb2() {
    }
}
