package unnamed;

/** Stands in for RxJava 2's ObjectHelper under its minified name: a is requireNonNull. */
public final class tl3 {
    private tl3() {
    }

    public static <T> T a(T value, String message) {
        return NullChecks.requireNonNull(value, message);
    }
}
