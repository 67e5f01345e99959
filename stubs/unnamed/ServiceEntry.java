package unnamed;

import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ServiceType;

/** Stands in for Cling's Service under the app's name: a jUPnP service and its type. */
public class ServiceEntry {

    public final Service<?, ?> service;
    public final ServiceTypeId serviceType;

    public ServiceEntry(Service<?, ?> service) {
        ServiceType type = service.getServiceType();
        this.service = service;
        this.serviceType = new ServiceTypeId(type.getNamespace(), type.getType(), type.getVersion());
    }
}
