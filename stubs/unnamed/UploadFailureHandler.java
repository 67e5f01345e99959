package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the measurement SDK's handler of failed uploads: keeps each message and status. */
public class UploadFailureHandler {

    public final List<String> failures = new ArrayList<>();

    public synchronized void handleFailure(String message, int statusCode, Throwable throwable, byte[] body,
                                           Map<String, List<String>> headers) {
        failures.add(statusCode + " " + message);
    }
}
