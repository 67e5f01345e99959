package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/** Stand-in for RxJava 2's Single under the app's name; hands on to it. */
public class SingleEvent<T> {

    public final Single<T> single;

    public SingleEvent(Single<T> single) {
        this.single = single;
    }

    public void subscribe(SingleObserver<? super T> observer) {
        single.subscribe(observer);
    }
}
