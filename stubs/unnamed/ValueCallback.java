package unnamed;

/** Stand-in for RxJava 1's Action1 (renamed): takes one value. */
public interface ValueCallback<T> {

    void call(T value);
}
