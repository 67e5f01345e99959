package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Stands in for RxJava 2's internal NotificationLite under the app's name: a stream's signals as
 * queue entries (the value itself, COMPLETE, an error, the upstream disposable).
 */
public enum NotificationLite {
    COMPLETE;

    public static Object next(Object value) {
        return value;
    }

    public static Object complete() {
        return COMPLETE;
    }

    public static Object error(Throwable e) {
        return new ErrorNotification(e);
    }

    public static Object disposable(Disposable d) {
        return new DisposableNotification(d);
    }

    public static final class ErrorNotification {
        public final Throwable e;

        ErrorNotification(Throwable e) {
            this.e = e;
        }
    }

    public static final class DisposableNotification {
        public final Disposable upstream;

        DisposableNotification(Disposable upstream) {
            this.upstream = upstream;
        }
    }
}
