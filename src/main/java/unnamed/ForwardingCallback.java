/*
 * Passes each failure report's message, status code, throwable, body and headers unchanged to the
 * wrapped UploadFailureHandler.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ForwardingCallback implements UploadFailureListener {
  public final UploadFailureHandler delegate;

  public ForwardingCallback(UploadFailureHandler delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onFailure(String message, int statusCode,
                              Throwable throwable, byte[] body, Map<String, List<String>> headers) {
    delegate.handleFailure(message, statusCode, throwable, body, headers);
  }
}
