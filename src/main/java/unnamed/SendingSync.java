package unnamed;

import org.jupnp.UpnpService;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.protocol.SendingAsync;
import org.jupnp.transport.RouterException;

/**
 * Runs executeSync once per execute and keeps its value in outputMessage for later reads.
 */
public abstract class SendingSync<IN extends StreamRequestMessage, OUT extends StreamResponseMessage>
    extends SendingAsync {
  public final IN inputMessage;
  public OUT outputMessage;

  public SendingSync(UpnpService upnpService, IN inputMessage) {
    super(upnpService);
    this.inputMessage = inputMessage;
  }

  public abstract OUT executeSync() throws RouterException;

  @Override
  public final void execute() throws RouterException {
    // If executeSync throws, outputMessage keeps its previous value, which is null before the
    // first success.
    outputMessage = executeSync();
  }

  @Override
  public String toString() {
    return LogFormatter.builder("(")
        .append(getClass().getSimpleName())
        .append(")")
        .toString();
  }
}
