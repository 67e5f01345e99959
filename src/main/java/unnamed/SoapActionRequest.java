/*
 * Builds an outgoing POST request that invokes a service action. The constructor sets a UTF-8
 * content type and derives the SOAPACTION header from the service type's namespace, type and
 * version plus the action name. It then forwards client headers. For a remote invocation only the
 * remote client's first User-Agent value is carried over; for other invocations the client info's
 * request headers are copied. getSoapAction returns the type string captured during construction.
 */
package unnamed;

import java.net.URL;
import java.util.logging.Logger;

import org.jupnp.model.message.header.ContentTypeHeader;
import org.jupnp.model.message.header.UserAgentHeader;
import org.jupnp.model.types.SoapActionType;

/**
 * Outgoing request message that invokes a SOAP action; it is always sent with POST.
 */
public class SoapActionRequest extends StreamRequestMessage implements SoapActionMessage {

    public static Logger LOG = Logger.getLogger(SoapActionRequest.class.getName());

    /**
     * Type string of the SOAPACTION header value, kept so getSoapAction needs no header lookup.
     */
    public final String action;

    public SoapActionRequest(ActionCall actionInvocation, URL url) {
        super(new RequestOperation(RequestOperation.Method.POST, url));

        ServiceAction upnpAction = actionInvocation.action;

        headers.add(MessageHeader.Type.CONTENT_TYPE, new ContentTypeHeader(ContentTypeHeader.DEFAULT_CONTENT_TYPE_UTF8));

        ServiceTypeId serviceType = upnpAction.service.serviceType;
        MessageHeader actionHeader = new SoapActionField(
                new SoapActionType(serviceType.namespace, serviceType.type, serviceType.version, upnpAction.name));
        this.action = ((SoapActionType) actionHeader.value).getTypeString();

        if (!((RequestOperation) operation).method.equals(RequestOperation.Method.POST)) {
            throw new IllegalArgumentException("Can't send action with request method: " + ((RequestOperation) operation).method);
        }

        headers.add(MessageHeader.Type.SOAPACTION, actionHeader);
        LOG.fine("Added SOAP action header: " + actionHeader);

        // Remote calls pass on only a User-Agent that has a string value; other calls merge in the
        // client info's request headers after the content-type and SOAP headers have been added.
        if (actionInvocation instanceof RemoteActionCall) {
            RemoteActionCall remoteInvocation = (RemoteActionCall) actionInvocation;
            if (remoteInvocation.remoteClientInfo != null) {
                MessageHeader userAgent =
                        remoteInvocation.remoteClientInfo.requestHeaders.getFirst(MessageHeader.Type.USER_AGENT);
                if (userAgent != null && userAgent.asString() != null) {
                    headers.add(MessageHeader.Type.USER_AGENT,
                            new UserAgentHeader(userAgent.asString()));
                }
            }
        } else {
            if (actionInvocation.clientInfo != null) {
                headers.putAll(actionInvocation.clientInfo.requestHeaders);
            }
        }
    }

    @Override
    public String getSoapAction() {
        return action;
    }

}
