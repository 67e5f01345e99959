package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Stand-in for RxJava 1's Observable (renamed), with only the members the app calls: a stream is
 * its {@code source} (OnSubscribe), which calls a Subscriber with values and an end. UpnpBridge
 * names RxJava 2's Observable the same: its members (create, just, map, flatMap, ...) hand on to
 * RxJava 2.
 */
public class EventStream<T> implements ObservableSource<T> {

    /** OnSubscribe: starts the stream for one subscriber. */
    public interface Source<T> {
        void call(Subscriber<? super T> subscriber);
    }

    /** Operator: turns the downstream subscriber into the one the source is given. */
    public interface Operator<R, T> {
        Subscriber<? super T> call(Subscriber<? super R> child);
    }

    /** Subscriber: receives the values, then one end (completion or error). */
    public abstract static class Subscriber<T> {
        private volatile boolean unsubscribed;

        public void onStart() {
        }

        public abstract void onNext(T value);

        public abstract void onError(Throwable error);

        public abstract void onCompleted();

        public void unsubscribe() {
            unsubscribed = true;
        }

        public boolean isUnsubscribed() {
            return unsubscribed;
        }
    }

    public final Source<T> source;

    public EventStream(Source<T> source) {
        this.source = source;
    }

    public void subscribe(Subscriber<? super T> subscriber) {
        subscriber.onStart();
        try {
            source.call(subscriber);
        } catch (RuntimeException e) {
            subscriber.onError(e);
        }
    }

    /** RxJava 2's Observable as this stream. */
    public static <T> EventStream<T> of(Observable<T> observable) {
        return new EventStream<>(s -> observable.subscribe(s::onNext, s::onError, s::onCompleted));
    }

    public static <T> EventStream<T> create(ObservableOnSubscribe<T> source) {
        return of(Observable.create(source));
    }

    public static <T> EventStream<T> just(T value) {
        return of(Observable.just(value));
    }

    public static <T> EventStream<T> fromIterable(Iterable<? extends T> values) {
        return of(Observable.fromIterable(values));
    }

    @SafeVarargs
    public static <T> EventStream<T> fromArray(T... values) {
        return of(Observable.fromArray(values));
    }

    /** This stream as RxJava 2's Observable. */
    public Observable<T> observable() {
        return Observable.create(e -> subscribe(new Subscriber<T>() {
            public void onNext(T value) {
                e.onNext(value);
            }

            public void onError(Throwable error) {
                e.onError(error);
            }

            public void onCompleted() {
                e.onComplete();
            }
        }));
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        observable().subscribe(observer);
    }

    public <R> EventStream<R> map(Function<? super T, ? extends R> mapper) {
        return of(observable().map(mapper));
    }

    public EventStream<T> filter(Predicate<? super T> predicate) {
        return of(observable().filter(predicate));
    }

    public <R> EventStream<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return of(observable().flatMap(mapper));
    }

    public EventStream<T> doOnEach(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                                   Action onComplete, Action onAfterTerminate) {
        return of(observable().doOnNext(onNext).doOnError(onError).doOnComplete(onComplete)
                .doAfterTerminate(onAfterTerminate));
    }
}
