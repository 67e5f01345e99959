/*
 * Robolectric tests of the UPnP messages built on jUPnP types. A ServiceNotification is made from
 * a GENASubscription and a callback URL. It carries a NOTIFY request with the GENA event headers,
 * the subscription's id and sequence number, and its current state variable values. NTSHeader
 * parses a notification subtype string into the matching enum and writes it back, throwing
 * InvalidHeaderException for a string it does not know.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.fourthline.cling.model.types.NotificationSubtype;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpRequest;
import org.jupnp.model.message.header.InvalidHeaderException;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.model.meta.StateVariable;
import org.jupnp.model.meta.StateVariableTypeDetails;
import org.jupnp.model.state.StateVariableValue;
import org.jupnp.model.types.Datatype;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The Cling-side messages and headers: a GENA event notification, and the NTS header's values. */
@RunWith(RobolectricTestRunner.class)
public class ClingMessagesTest {

    @Test
    public void eventNotificationCarriesTheSubscriptionsHeadersAndValues() throws Exception {
        GENASubscription subscription = new GENASubscription();
        subscription.subscriptionId = "uuid:sub-1";
        // The sequence 4 set here is what the SEQ header must carry.
        subscription.currentSequence = new UnsignedIntegerFourBytes(4);
        // A UI4 state variable with value 7, stored by name in the subscription's current values.
        StateVariableValue<?> updateId = new StateVariableValue<>(new StateVariable<>("SystemUpdateID",
                new StateVariableTypeDetails(Datatype.Builtin.UI4.getDatatype())), new UnsignedIntegerFourBytes(7));
        subscription.currentValues.put("SystemUpdateID", updateId);

        ServiceNotification notify = new ServiceNotification(subscription, new URL("http://127.0.0.1:4004/event"));

        assertEquals(UpnpRequest.Method.NOTIFY, notify.getOperation().getMethod());
        assertEquals("http://127.0.0.1:4004/event", notify.getUri().toString());
        UpnpHeaders headers = notify.getHeaders();
        // Content type, NT and NTS are fixed for an event notification; SID and SEQ come from the
        // subscription.
        assertEquals("text/xml", headers.getFirstHeaderString(UpnpHeader.Type.CONTENT_TYPE));
        assertEquals("upnp:event", headers.getFirstHeaderString(UpnpHeader.Type.NT));
        assertEquals("upnp:propchange", headers.getFirstHeaderString(UpnpHeader.Type.NTS));
        assertEquals("uuid:sub-1", headers.getFirstHeaderString(UpnpHeader.Type.SID));
        assertEquals("4", headers.getFirstHeaderString(UpnpHeader.Type.SEQ));
        // The notification holds exactly the one stored value, as the same object.
        assertEquals(List.of(updateId), new ArrayList<>(notify.stateVariableValues));
    }

    @Test
    public void ntsHeaderTakesKnownSubtypesAndRefusesOthers() {
        NTSHeader header = new NTSHeader();
        header.parseValue("ssdp:byebye");
        assertEquals(NotificationSubtype.BYEBYE, header.value);
        // asString gives back the parsed text, so the header round-trips.
        assertEquals("ssdp:byebye", header.asString());

        InvalidHeaderException refused =
                assertThrows(InvalidHeaderException.class, () -> new NTSHeader().parseValue("ssdp:gone"));
        // The exception message quotes the refused value.
        assertEquals("Invalid NTS header value: ssdp:gone", refused.getMessage());
    }
}
