package unnamed;

/** Stands in for RxJava 2's Maybe under the app's name; hands on to RxJava 2.2.21. */
public abstract class Source<T> extends io.reactivex.Maybe<T> {
}
