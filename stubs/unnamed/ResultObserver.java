package unnamed;

import io.reactivex.SingleObserver;

/** Stands in for RxJava 2's SingleObserver under the app's name. */
public interface ResultObserver<T> extends SingleObserver<T> {
}
