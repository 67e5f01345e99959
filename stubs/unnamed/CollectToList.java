package unnamed;

import io.reactivex.Observable;

import java.util.List;

/** Stand-in for RxJava 2's ObservableToListSingle (toList(capacityHint)) under the app's name. */
public class CollectToList<T> extends SingleEvent<List<T>> {

    public CollectToList(EventSource<T> source, int capacityHint) {
        super(Observable.wrap(source).toList(capacityHint));
    }
}
