/*
 * Reacts to any reported error by shutting down its target, ignoring the Throwable itself.
 */
package unnamed;

public final class ErrorForwarder implements ErrorListener {
  public final ShutdownTarget target;

  public ErrorForwarder(ShutdownTarget target) {
    this.target = target;
  }

  @Override
  public final void onError(Throwable ignore) {
    target.shutdown();
  }
}
