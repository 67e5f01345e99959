package unnamed;

import org.jupnp.UpnpService;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.protocol.SendingAsync;
import org.jupnp.transport.RouterException;

/**
 * Runs compute once per execute and keeps its value in result for later reads.
 */
public abstract class AsyncStep<IN extends StreamRequestMessage, OUT extends StreamResponseMessage>
    extends SendingAsync {
  public final IN input;
  public OUT result;

  public AsyncStep(UpnpService context, IN input) {
    super(context);
    this.input = input;
  }

  public abstract OUT compute() throws RouterException;

  @Override
  public final void execute() throws RouterException {
    // If compute throws, result keeps its previous value, which is null before the first success.
    result = compute();
  }

  @Override
  public String toString() {
    return LogFormatter.builder("(")
        .append(getClass().getSimpleName())
        .append(")")
        .toString();
  }
}
