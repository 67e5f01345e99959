package unnamed;

/** Stands in for RxJava 2's Consumer (of a success value) under the app's name. */
public interface SuccessConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
