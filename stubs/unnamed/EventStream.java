package unnamed;

/**
 * Stand-in for RxJava 1's Observable (renamed), with only the members the app calls: a stream is
 * its {@code source} (OnSubscribe), which calls a Subscriber with values and an end.
 */
public class EventStream<T> {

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
}
