package unnamed;

/** Stands in for Cling's RemoteActionInvocation under the app's name: a call a remote client made. */
public class RemoteActionCall extends ActionCall {

    public final ClientInfo remoteClientInfo;

    public RemoteActionCall(ServiceAction action, ClientInfo remoteClientInfo) {
        super(action, null);
        this.remoteClientInfo = remoteClientInfo;
    }
}
