package unnamed;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** RxJava 2's default subscribe callbacks (RxDefaults) under other names. */
public final class StreamDefaults {

    public static final Action EMPTY_ACTION = RxDefaults.NO_OP_ACTION;
    public static final Consumer<Object> EMPTY_CONSUMER = RxDefaults.NO_OP_CONSUMER;

    private StreamDefaults() {
    }
}
