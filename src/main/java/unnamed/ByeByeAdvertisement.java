/*
 * Sends SSDP byebye messages for a local device. It reports BYEBYE as its notification subtype and
 * logs each send at fine level before leaving the sending itself to SsdpNotifier.
 */
package unnamed;

import java.util.logging.Logger;

import org.jupnp.UpnpService;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.types.NotificationSubtype;
import org.jupnp.transport.RouterException;

/**
 * ssdp:byebye message sender.
 */
public class ByeByeAdvertisement extends SsdpNotifier {
    /**
     * The logger is looked up by SsdpNotifier's class name, so its records appear under that name
     * rather than under this class's.
     */
    public static final Logger logger = Logger.getLogger(SsdpNotifier.class.getName());

    /**
     * Creates a ByeBye advertisement notifier.
     */
    public ByeByeAdvertisement(final UpnpService upnpService, final LocalDevice device) {
        super(upnpService, device);
    }

    /**
     * Sends the BYEBYE messages.
     */
    @Override
    public void sendByeBye() throws RouterException {
        logger.fine("Sending byebye messages (" + 3 + " times) for: " + target);
        super.sendByeBye();
    }

    @Override
    public NotificationSubtype getNotificationSubtype() {
        return NotificationSubtype.BYEBYE;
    }
}
