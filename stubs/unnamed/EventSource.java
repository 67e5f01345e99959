package unnamed;

import io.reactivex.ObservableSource;

/** Stand-in for RxJava 2's ObservableSource under the app's name: what flatMap takes. */
public interface EventSource<T> extends ObservableSource<T> {
}
