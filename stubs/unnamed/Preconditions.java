package unnamed;

import java.util.Objects;

/** Stand-in for Play services' Preconditions: checkNotNull, with or without a message. */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static <T> T checkNotNull(T value, Object message) {
        return Objects.requireNonNull(value, String.valueOf(message));
    }
}
