package unnamed;

import io.reactivex.SingleObserver;

/** Stands in for RxJava 2's SingleOnSubscribe under the app's name: it is handed the emitter. */
public interface SubscribeAction<T> {
    void subscribe(SingleObserver<T> emitter) throws Exception;
}
