package unnamed;

import org.jupnp.model.types.SoapActionType;

/** Stands in for Cling's SoapActionType under the app's name: jUPnP's; format gives its type string. */
public class SoapActionValue extends SoapActionType {

    public SoapActionValue(String namespace, String type, Integer version, String actionName) {
        super(namespace, type, version, actionName);
    }

    public String format() {
        return getTypeString();
    }
}
