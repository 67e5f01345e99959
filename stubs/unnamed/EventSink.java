package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Stands in for the app's event subject: an RxJava 2 PublishSubject under the names the files
 * call (emit, forward, forwardError, forwardComplete, complete, connect, and subscribe with the
 * scheduler that delivers the events). Everything else is RxJava's Observable.
 */
public class EventSink<T> extends Observable<T> {

    private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    public void emit(T value) {
        subject.onNext(value);
    }

    public void forward(T value) {
        subject.onNext(value);
    }

    public void forwardError(Throwable error) {
        subject.onError(error);
    }

    public void forwardComplete() {
        subject.onComplete();
    }

    public void complete() {
        subject.onComplete();
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    /** Passes every event of this sink on to the target. */
    public Disposable connect(EventSink<T> target) {
        return subscribe(target::forward, target::forwardError, target::forwardComplete);
    }

    /** Subscribes with the callbacks run on the scheduler. */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                                Action onComplete, Scheduler scheduler) {
        return observeOn(scheduler).subscribe(onNext, onError, onComplete);
    }
}
