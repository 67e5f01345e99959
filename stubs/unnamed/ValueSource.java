package unnamed;

/** RxJava 2's MaybeSource under the app's name; no member of it is called here. */
public interface ValueSource<T> {
}
