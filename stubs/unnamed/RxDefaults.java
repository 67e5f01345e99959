package unnamed;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/** Stand-in for RxJava 2's internal Functions (renamed): the default callbacks of subscribe. */
public final class RxDefaults {

    public static final Consumer<Object> NO_OP_CONSUMER = Functions.emptyConsumer();
    public static final Consumer<Throwable> MISSING_ERROR_HANDLER = Functions.ON_ERROR_MISSING;
    public static final Action NO_OP_ACTION = Functions.EMPTY_ACTION;
    /** The same two under the names UpnpBridge gives them. */
    public static final Receiver<Object> EMPTY_RECEIVER = NO_OP_CONSUMER::accept;
    public static final Action EMPTY_ACTION = NO_OP_ACTION;

    private RxDefaults() {
    }
}
