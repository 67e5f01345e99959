package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

/** Stands in for RxJava 2's MaybeCreate under the app's name: Maybe.create. */
public final class CreateSource<T> extends Source<T> {

    public final SourceOnSubscribe<T> onSubscribe;

    public CreateSource(SourceOnSubscribe<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.<T>create(emitter -> onSubscribe.subscribe(new SourceEmitter<>(emitter))).subscribe(observer);
    }
}
