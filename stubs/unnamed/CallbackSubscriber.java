package unnamed;

/** Stand-in for RxJava 1's ActionSubscriber (renamed): a subscriber made of three callbacks. */
public final class CallbackSubscriber<T> extends EventStream.Subscriber<T> {

    public final ValueCallback<? super T> onNext;
    public final ValueCallback<Throwable> onError;
    public final CompletionCallback onCompleted;

    public CallbackSubscriber(ValueCallback<? super T> onNext, ValueCallback<Throwable> onError, CompletionCallback onCompleted) {
        this.onNext = onNext;
        this.onError = onError;
        this.onCompleted = onCompleted;
    }

    @Override
    public void onNext(T value) {
        onNext.call(value);
    }

    @Override
    public void onError(Throwable error) {
        onError.call(error);
    }

    @Override
    public void onCompleted() {
        onCompleted.call();
    }
}
