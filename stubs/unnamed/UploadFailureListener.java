package unnamed;

import java.util.List;
import java.util.Map;

/** Stands in for the measurement SDK's callback of a failed upload. */
public interface UploadFailureListener {
    void onFailure(String message, int statusCode, Throwable throwable, byte[] body, Map<String, List<String>> headers);
}
