package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Stand-in for RxJava 2's internal Functions.EMPTY_CONSUMER, which the files read as a field and
 * RxJava keeps package-private: the subscribe callback that does nothing (Functions.emptyConsumer()).
 */
public final class RxDefaults {

    public static final Consumer<Object> NO_OP_CONSUMER = Functions.emptyConsumer();

    private RxDefaults() {
    }
}
