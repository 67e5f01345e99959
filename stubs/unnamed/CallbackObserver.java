package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;

/**
 * Stands in for RxJava 2's callback observers under the app's name; hands on to them: with three
 * callbacks it is MaybeCallbackObserver (onSuccess, onError, onComplete), with four it is
 * LambdaObserver (onNext, onError, onComplete, onSubscribe).
 */
public final class CallbackObserver<T> implements MaybeObserver<T>, Observer<T>, Disposable {

    private final MaybeCallbackObserver<T> maybe;
    private final LambdaObserver<T> lambda;

    public CallbackObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError, Action onComplete) {
        this.maybe = new MaybeCallbackObserver<>(onSuccess, onError, onComplete);
        this.lambda = null;
    }

    public CallbackObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
                            Consumer<? super Disposable> onSubscribe) {
        this.maybe = null;
        this.lambda = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (maybe != null) maybe.onSubscribe(d);
        else lambda.onSubscribe(d);
    }

    @Override
    public void onSuccess(T value) {
        maybe.onSuccess(value);
    }

    @Override
    public void onNext(T value) {
        lambda.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        if (maybe != null) maybe.onError(e);
        else lambda.onError(e);
    }

    @Override
    public void onComplete() {
        if (maybe != null) maybe.onComplete();
        else lambda.onComplete();
    }

    @Override
    public void dispose() {
        if (maybe != null) maybe.dispose();
        else lambda.dispose();
    }

    @Override
    public boolean isDisposed() {
        return maybe != null ? maybe.isDisposed() : lambda.isDisposed();
    }
}
