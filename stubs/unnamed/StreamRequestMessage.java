package unnamed;

import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpRequest;

/** Stands in for Cling's StreamRequestMessage: jUPnP's, its headers as a field. */
public class StreamRequestMessage extends org.jupnp.model.message.StreamRequestMessage {

    public final UpnpHeaders headers;

    public StreamRequestMessage(UpnpRequest operation) {
        super(operation);
        this.headers = getHeaders();
    }
}
