package unnamed;

import org.jupnp.model.types.UDN;

/** Stands in for Cling's UDN under the app's name: jUPnP's, its identifier as a field. */
public class UdnValue extends UDN {

    public final String identifier;

    public UdnValue(String identifier) {
        super(identifier);
        this.identifier = identifier;
    }
}
