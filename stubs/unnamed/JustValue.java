package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

/** Stands in for RxJava 2's MaybeJust under the app's name: Maybe.just. */
public final class JustValue<T> extends Maybe<T> implements ValueSource<T> {

    public final T value;

    public JustValue(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.just(value).subscribe(observer);
    }
}
