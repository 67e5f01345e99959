package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

/** A stream the app pushes values into (an RxJava 2 PublishSubject): emit, then complete. */
public class EventSink<T> {

    private final PublishSubject<T> subject = PublishSubject.create();

    public void emit(T value) {
        subject.onNext(value);
    }

    public void complete() {
        subject.onComplete();
    }

    public Observable<T> filter(Predicate<? super T> predicate) {
        return subject.filter(predicate);
    }
}
