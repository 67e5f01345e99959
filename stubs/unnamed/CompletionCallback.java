package unnamed;

/** Stand-in for RxJava 1's Action0 (renamed): takes nothing. */
public interface CompletionCallback {

    void call();
}
