package unnamed;

import org.jupnp.model.message.UpnpOperation;

/** Cling's StreamRequestMessage under the name SoapActionRequest gives it, its operation as a field. */
public class RequestMessageBase extends StreamRequestMessage {

    public final UpnpOperation operation;

    public RequestMessageBase(RequestOperation operation) {
        super(operation);
        this.operation = operation;
    }
}
