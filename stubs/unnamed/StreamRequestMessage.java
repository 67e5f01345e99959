package unnamed;

import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpRequest;

/** Stands in for Cling's StreamRequestMessage: jUPnP's, its operation and headers as fields. */
public class StreamRequestMessage extends org.jupnp.model.message.StreamRequestMessage {

    public final UpnpRequest operation;
    public final UpnpHeaders headers;

    public StreamRequestMessage(UpnpRequest operation) {
        super(operation);
        this.operation = operation;
        this.headers = getHeaders();
    }
}
