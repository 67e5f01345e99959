package unnamed;

import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.header.UpnpHeader;

/**
 * Stands in for Cling's ActionInvocation under the app's name: the action called and, for a call
 * this side makes, the client's request headers to send with it.
 */
public class ActionCall {

    /** Stands in for Cling's ClientInfo: the request headers of a client. */
    public static class ClientInfo {
        public final RequestHeaders requestHeaders = new RequestHeaders();
    }

    /** jUPnP's headers; getFirst gives the first of a type as the app's header. */
    public static class RequestHeaders extends UpnpHeaders {
        public MessageHeader<String> getFirst(UpnpHeader.Type type) {
            String text = getFirstHeaderString(type);
            if (text == null) return null;
            MessageHeader<String> header = new MessageHeader<>();
            header.parseValue(text);
            return header;
        }
    }

    public final ServiceAction action;
    public final ClientInfo clientInfo;

    public ActionCall(ServiceAction action, ClientInfo clientInfo) {
        this.action = action;
        this.clientInfo = clientInfo;
    }
}
