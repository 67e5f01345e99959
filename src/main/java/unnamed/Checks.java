package unnamed;

import java.util.Objects;

/** Argument checks. */
public final class Checks {

    private Checks() {
    }

    public static <T> T requireNonNull(T value) {
        return Objects.requireNonNull(value);
    }
}
