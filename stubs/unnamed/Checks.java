package unnamed;

import android.app.Activity;

import java.util.Objects;

/** Stand-in for the preconditions helpers the files call under one renamed name. */
public final class Checks {

    private Checks() {
    }

    /** Checks that an activity was given. */
    public static <T> T requireNonNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static <T> T requireNonNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }

    /** RxJava's check of a capacity hint. */
    public static int verifyPositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }

    public static boolean nonNull(Object value) {
        return value != null;
    }

    public static void run(Activity activity) {
        Objects.requireNonNull(activity, "activity");
    }
}
