package unnamed;

import org.jupnp.protocol.async.SendingNotification;
import org.jupnp.transport.RouterException;

/**
 * Stands in for Cling's SendingNotification under the app's name: jUPnP's, which sends the
 * device's SSDP notifications of the subclass's subtype (sendByeBye is its execute).
 */
public abstract class SsdpNotifier extends SendingNotification {

    public final SsdpSettings target;

    public SsdpNotifier(StepContext context, SsdpSettings target) {
        super(context, target);
        this.target = target;
    }

    @Override
    protected void execute() throws RouterException {
        sendByeBye();
    }

    public void sendByeBye() throws StepException {
        try {
            super.execute();
        } catch (RouterException e) {
            throw new StepException(e);
        }
    }
}
