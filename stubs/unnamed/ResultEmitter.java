package unnamed;

/** Stands in for an RxJava emitter under the app's name: where an error goes. */
public interface ResultEmitter<T> {
    void onError(Throwable error);
}
