package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Stands in for RxJava 2's ObservableInterval under its minified name: ticks 0, 1, 2, ... after
 * the initial delay, one per period; p is observeOn, r is subscribe(onNext, onError, onComplete,
 * onSubscribe). Hands on to Observable.interval.
 */
public final class xn3 extends Observable<Long> {

    private final Observable<Long> source;

    public xn3(long initialDelay, long period, TimeUnit unit, tk3 scheduler) {
        this(Observable.interval(initialDelay, period, unit, scheduler.scheduler()));
    }

    private xn3(Observable<Long> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Long> observer) {
        source.subscribe(observer);
    }

    public xn3 p(tk3 scheduler) {
        return new xn3(source.observeOn(scheduler.scheduler()));
    }

    public al3 r(Consumer<? super Long> onNext, Consumer<? super Throwable> onError, Action onComplete,
                 Consumer<? super Disposable> onSubscribe) {
        return new al3(source.subscribe(onNext, onError, onComplete, onSubscribe));
    }
}
