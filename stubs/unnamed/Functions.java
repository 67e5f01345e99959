package unnamed;

/** Stands in for RxJava 2's internal Functions under the app's name: EMPTY_CONSUMER does nothing. */
public final class Functions {
    public static final io.reactivex.functions.Consumer<Object> EMPTY_CONSUMER = value -> { };

    private Functions() {
    }
}
