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
 * Only createPlaylist and createSampleReader declare ProtocolCreationException. The other factory
 * methods declare no checked exception.
 */
public interface ResourceFactory {
    ReceivingAsync createPlaylist(final IncomingDatagramMessage source) throws ProtocolCreationException;

    ReceivingSync createSampleReader(final StreamRequestMessage source) throws ProtocolCreationException;

    SendingNotificationAlive createDrmSession(final LocalDevice format);

    SendingNotificationByebye createAudioDecoder(final LocalDevice format);

    SendingSearch createTrackSelector(final ValueHolder result, final int rendererManager);

    SendingRenewal createTrackDecoder(final RemoteGENASubscription source);

    SendingEvent createPacketWriter(final LocalGENASubscription destination);

    SendingUnsubscribe createTrackEncoder(RemoteGENASubscription destination);

    SendingAction createStreamSource(ActionInvocation source, URL drmLicenseUrl);
}
