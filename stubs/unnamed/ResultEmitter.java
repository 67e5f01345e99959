package unnamed;

/**
 * Stands in for RxJava 1's Observer under the app's name, with the one member that
 * CommonUtils.emitError (RxJava 1's Exceptions.throwOrReport) calls: where an error goes.
 */
public interface ResultEmitter<T> {
    void onError(Throwable error);
}
