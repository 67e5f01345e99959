package unnamed;

import io.reactivex.MaybeSource;

/** Stands in for RxJava 2's MaybeSource under the app's name. */
public interface ValueSource<T> extends MaybeSource<T> {
}
