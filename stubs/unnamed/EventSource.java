package unnamed;

import io.reactivex.ObservableSource;

/**
 * Stand-in for RxJava 2's ObservableSource under the app's name: what flatMap takes (datatransport's
 * event payload, which its files only pass along, has the same name).
 */
public interface EventSource<T> extends ObservableSource<T> {
}
