package unnamed;

import org.jupnp.model.types.ServiceType;

/** Stands in for Cling's ServiceType under the app's name: jUPnP's, its parts as fields. */
public class ServiceTypeId extends ServiceType {

    public final String namespace;
    public final String type;
    public final int version;

    public ServiceTypeId(String namespace, String type, int version) {
        super(namespace, type, version);
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }
}
