package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Passes every failure argument to the delegate unchanged.
 */
public final class ForwardingCallback implements PlayerErrorListener {
  public final PlayerErrorSink delegate;

  public ForwardingCallback(PlayerErrorSink delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onFailure(String message, int statusCode,
                              Throwable throwable, byte[] body, Map<String, List<String>> headers) {
    delegate.handleFailure(message, statusCode, throwable, body, headers);
  }
}
