package unnamed;

import org.jupnp.UpnpService;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.protocol.async.SendingNotification;
import org.jupnp.transport.RouterException;

/**
 * Stands in for Cling's SendingNotification under the app's name: jUPnP's, which sends the
 * device's SSDP notifications of the subclass's subtype (sendByeBye is its execute), the device
 * as a field.
 */
public abstract class SsdpNotifier extends SendingNotification {

    public final LocalDevice target;

    public SsdpNotifier(UpnpService context, LocalDevice target) {
        super(context, target);
        this.target = target;
    }

    @Override
    protected void execute() throws RouterException {
        sendByeBye();
    }

    public void sendByeBye() throws RouterException {
        super.execute();
    }
}
