package unnamed;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Stands in for RxJava 2's Functions under its minified name: b is EMPTY_ACTION, c is
 * emptyConsumer().
 */
public final class sl3 {
    public static final Action b = () -> { };
    public static final Consumer<Object> c = value -> { };

    private sl3() {
    }
}
