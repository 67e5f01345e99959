/*
 * Builds a GENA event NOTIFY request for one subscription. The request line targets the given URL,
 * and the headers carry the content type, NT, NTS set to propchange, the subscription id and the
 * subscription's current event sequence. The subscription's current state variable values are kept
 * in stateVariableValues for the message.
 */
package unnamed;

import java.net.URL;
import java.util.Collection;
import java.util.Map;

import org.jupnp.model.message.UpnpRequest;
import org.jupnp.model.message.header.ContentTypeHeader;
import org.jupnp.model.message.header.EventSequenceHeader;
import org.jupnp.model.message.header.NTEventHeader;
import org.jupnp.model.message.header.NTSHeader;
import org.jupnp.model.message.header.SubscriptionIdHeader;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.model.state.StateVariableValue;
import org.jupnp.model.types.NotificationSubtype;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

/**
 * Event NOTIFY request for a subscription.
 */
public class ServiceNotification extends StreamRequestMessage {

    public final Collection<StateVariableValue> stateVariableValues;

    public ServiceNotification(GENASubscription subscription, URL url) {
        super(new UpnpRequest(UpnpRequest.Method.NOTIFY, url));

        // The sequence is read before the lock is taken; the lock guards only the read of the
        // values map.
        UnsignedIntegerFourBytes sequence = subscription.getCurrentSequence();
        Map currentValues;
        synchronized (subscription) {
            currentValues = subscription.currentValues;
        }
        // Map.values() is a live view, so later changes to the subscription's map show through
        // stateVariableValues.
        Collection values = currentValues.values();

        headers.add(UpnpHeader.Type.CONTENT_TYPE, new ContentTypeHeader());
        headers.add(UpnpHeader.Type.NT, new NTEventHeader());
        headers.add(UpnpHeader.Type.NTS, new NTSHeader(NotificationSubtype.PROPCHANGE));
        headers.add(UpnpHeader.Type.SID, new SubscriptionIdHeader(subscription.getSubscriptionId()));
        // The unsigned four-byte sequence is widened to long so the header can hold the full
        // unsigned range.
        headers.add(UpnpHeader.Type.SEQ, new EventSequenceHeader(sequence.getValue().longValue()));
        stateVariableValues = values;
    }

}
