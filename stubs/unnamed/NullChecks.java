package unnamed;

/**
 * Stands in for RxJava 2's ObjectHelper.requireNonNull under the app's name, and for ExoPlayer's
 * Assertions.checkNotNull and Util.castNonNull that its data sources call by this name.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T castNonNull(T value) {
        return value;
    }
}
