package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Single;

import java.util.function.Function;

/** Stands in for RxJava 2's SingleFlatMapMaybe under the app's name: Single.flatMapMaybe. */
public final class FlatMapSingle<T, R> extends Maybe<R> {

    public final Single<T> source;
    /**
     * Unlike RxJava's Function, this java.util.function.Function cannot throw checked exceptions.
     */
    public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

    public FlatMapSingle(Single<T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super R> observer) {
        source.flatMapMaybe(mapper::apply).subscribe(observer);
    }
}
