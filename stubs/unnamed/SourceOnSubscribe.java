package unnamed;

/** Stands in for RxJava 2's MaybeOnSubscribe under the app's name. */
public interface SourceOnSubscribe<T> {
    void subscribe(SourceEmitter<T> emitter) throws Exception;
}
