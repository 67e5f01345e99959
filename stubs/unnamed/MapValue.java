package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

import java.util.function.Function;

/** Stands in for RxJava 2's MaybeMap under the app's name: Maybe.map. */
public final class MapValue<T, R> extends Maybe<R> {

    public final MaybeSource<T> source;
    public final Function<? super T, ? extends R> mapper;

    public MapValue(MaybeSource<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super R> observer) {
        Maybe.wrap(source).map(mapper::apply).subscribe(observer);
    }
}
