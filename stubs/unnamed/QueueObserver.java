package unnamed;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Stands in for RxJava 2's BlockingObserver under the app's name: it puts every signal in a queue
 * (NotificationLite entries), and TERMINATED when disposed.
 */
public final class QueueObserver<T> implements Observer<T>, Disposable {

    public static final Object TERMINATED = new Object();

    private final Queue<Object> queue;
    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private volatile boolean disposed;

    public QueueObserver(Queue<Object> queue) {
        this.queue = queue;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A second upstream is disposed silently in this stub, unlike RxJava's BlockingObserver,
        // which also reports a protocol violation to RxJavaPlugins.onError.
        if (!upstream.compareAndSet(null, d)) {
            d.dispose();
        } else if (disposed) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T value) {
        queue.offer(NotificationLite.next(value));
    }

    @Override
    public void onError(Throwable e) {
        queue.offer(NotificationLite.error(e));
    }

    @Override
    public void onComplete() {
        queue.offer(NotificationLite.complete());
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            Disposable d = upstream.get();
            if (d != null) d.dispose();
            queue.offer(TERMINATED);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
