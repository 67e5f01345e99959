package unnamed;

import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;

/** Stands in for Cling's LocalDevice under the name the SSDP notifiers give it: jUPnP's. */
public class SsdpSettings extends LocalDevice {

    public SsdpSettings(DeviceIdentity identity) throws ValidationException {
        super(identity);
    }
}
