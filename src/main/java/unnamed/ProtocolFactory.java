/*
 * Builds one jUPnP protocol object per exchange: a receiving one for a message that arrived, or a
 * sending one for an announcement, a search, a GENA subscription or an action invocation.
 */
package unnamed;

import java.net.URL;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.gena.LocalGENASubscription;
import org.jupnp.model.gena.RemoteGENASubscription;
import org.jupnp.model.message.IncomingDatagramMessage;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.protocol.ProtocolCreationException;
import org.jupnp.protocol.ReceivingAsync;
import org.jupnp.protocol.ReceivingSync;
import org.jupnp.protocol.async.SendingNotificationAlive;
import org.jupnp.protocol.async.SendingNotificationByebye;
import org.jupnp.protocol.async.SendingSearch;
import org.jupnp.protocol.sync.SendingAction;
import org.jupnp.protocol.sync.SendingEvent;
import org.jupnp.protocol.sync.SendingRenewal;
import org.jupnp.protocol.sync.SendingUnsubscribe;

/**
 * Only createReceivingAsync and createReceivingSync declare ProtocolCreationException. The other
 * factory methods declare no checked exception.
 */
public interface ProtocolFactory {
    ReceivingAsync createReceivingAsync(final IncomingDatagramMessage message) throws ProtocolCreationException;

    ReceivingSync createReceivingSync(final StreamRequestMessage requestMessage) throws ProtocolCreationException;

    /**
     * Alive and byebye both take the local device whose presence is announced or withdrawn.
     */
    SendingNotificationAlive createSendingNotificationAlive(final LocalDevice localDevice);

    SendingNotificationByebye createSendingNotificationByebye(final LocalDevice localDevice);

    /**
     * mxSeconds becomes the search's MX value, the most seconds a device may wait before
     * answering.
     */
    SendingSearch createSendingSearch(final ValueHolder searchTarget, final int mxSeconds);

    /**
     * Renewal and unsubscribe take a remote subscription, held here on another device's service;
     * sending an event takes a local one, held by others on ours.
     */
    SendingRenewal createSendingRenewal(final RemoteGENASubscription subscription);

    SendingEvent createSendingEvent(final LocalGENASubscription subscription);

    SendingUnsubscribe createSendingUnsubscribe(RemoteGENASubscription subscription);

    SendingAction createSendingAction(ActionInvocation actionInvocation, URL controlURL);
}
