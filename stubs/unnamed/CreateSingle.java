package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** Stands in for RxJava 2's SingleCreate under the app's name: Single.create. */
public final class CreateSingle<T> extends Single<T> {

    public final SubscribeAction<T> action;

    public CreateSingle(SubscribeAction<T> action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.<T>create(emitter -> action.subscribe(new Emitter<>(emitter))).subscribe(observer);
    }

    /** RxJava 2's SingleEmitter as the action is handed it. */
    public static final class Emitter<T> implements SingleObserver<T> {

        public final SingleEmitter<T> emitter;

        public Emitter(SingleEmitter<T> emitter) {
            this.emitter = emitter;
        }

        /**
         * Unlike RxJava 2's SingleEmitter, a SingleObserver: onSubscribe feeds setDisposable;
         * isDisposed, setCancellable and tryOnError are absent.
         */
        @Override
        public void onSubscribe(Disposable d) {
            emitter.setDisposable(d);
        }

        @Override
        public void onSuccess(T value) {
            emitter.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            emitter.onError(error);
        }
    }
}
