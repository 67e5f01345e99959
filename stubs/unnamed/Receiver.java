package unnamed;

import io.reactivex.functions.Consumer;

/** Stand-in for RxJava 2's Consumer under the app's name. */
public interface Receiver<T> extends Consumer<T> {
}
