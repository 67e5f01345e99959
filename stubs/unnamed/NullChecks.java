package unnamed;

/** Stands in for RxJava 2's ObjectHelper.requireNonNull under the app's name. */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
