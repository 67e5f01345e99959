package unnamed;

/** Stands in for Cling's ActionRequestMessage under the app's name: a request that calls an action. */
public interface SoapActionMessage {

    String getSoapAction();
}
