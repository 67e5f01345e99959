package unnamed;

/** Stands in for RxJava 2's Functions.EMPTY_ACTION under the app's name. */
public final class Actions {
    public static final CompletionAction EMPTY = () -> { };

    private Actions() {
    }
}
