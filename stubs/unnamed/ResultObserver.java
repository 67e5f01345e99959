package unnamed;

/** RxJava 2's SingleObserver under the app's name (onSubscribe, onSuccess, onError). */
public interface ResultObserver<T> extends io.reactivex.SingleObserver<T> {
}
