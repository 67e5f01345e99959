package unnamed;

import android.app.Activity;

import java.util.Objects;

/** Stand-in for the check the activities call in onCreate under a renamed name. */
public final class Checks {

    private Checks() {
    }

    /** Checks that an activity was given. */
    public static void run(Activity activity) {
        Objects.requireNonNull(activity, "activity");
    }
}
