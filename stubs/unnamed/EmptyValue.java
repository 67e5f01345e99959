package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

/** Stands in for RxJava 2's MaybeEmpty under the app's name: Maybe.empty. */
public final class EmptyValue extends Maybe<Object> implements ValueSource<Object> {

    public static final EmptyValue INSTANCE = new EmptyValue();

    @Override
    protected void subscribeActual(MaybeObserver<? super Object> observer) {
        Maybe.empty().subscribe(observer);
    }
}
