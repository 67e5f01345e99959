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

    public static boolean nonNull(Object value) {
        return value != null;
    }

    public static void run(Activity activity) {
        Objects.requireNonNull(activity, "activity");
    }
}
