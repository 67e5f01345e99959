package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's error reporter: reported messages are kept. */
public final class AdErrorReporter {

    public static final List<String> reported = new ArrayList<>();

    private AdErrorReporter() {
    }

    public static synchronized void report(String message) {
        reported.add(message);
    }
}
