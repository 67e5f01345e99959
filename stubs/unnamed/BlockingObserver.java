package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.BlockingMultiObserver;

/** Stands in for RxJava 2's BlockingMultiObserver under the app's name; hands on to it. */
public final class BlockingObserver<T> implements MaybeObserver<T> {

    private final BlockingMultiObserver<T> observer = new BlockingMultiObserver<>();

    @Override
    public void onSubscribe(Disposable d) {
        observer.onSubscribe(d);
    }

    @Override
    public void onSuccess(T value) {
        observer.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }

    /** Waits for the value: null when there is none; an error is thrown. */
    public T blockingGet() {
        return observer.blockingGet();
    }
}
