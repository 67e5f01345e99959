package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Play services' preconditions (checkNotNull) and the ad SDK's error reporter
 * (report), which the files call under one renamed name. Reported messages are kept.
 */
public final class ParcelReader {

    public static final List<String> reported = new ArrayList<>();

    private ParcelReader() {
    }

    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static <T> T checkNotNullWithMessage(T value, Object message) {
        return Objects.requireNonNull(value, String.valueOf(message));
    }

    public static synchronized void report(String message) {
        reported.add(message);
    }
}
