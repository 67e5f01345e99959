package unnamed;

import io.reactivex.MaybeEmitter;

/** Stands in for RxJava 2's MaybeEmitter under the app's name. */
public final class SourceEmitter<T> {

    public final MaybeEmitter<T> emitter;

    public SourceEmitter(MaybeEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void onSuccess(T value) {
        emitter.onSuccess(value);
    }

    public void onError(Throwable error) {
        emitter.onError(error);
    }

    public void onComplete() {
        emitter.onComplete();
    }
}
