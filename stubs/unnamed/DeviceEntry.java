package unnamed;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;

/** Stands in for Cling's Device under the app's name: a jUPnP device's name, UDN and services. */
public class DeviceEntry {

    public static class Details {
        public final String friendlyName;

        public Details(String friendlyName) {
            this.friendlyName = friendlyName;
        }
    }

    public static class Identity {
        public final UdnValue udn;

        public Identity(UdnValue udn) {
            this.udn = udn;
        }
    }

    public final Device<?, ?, ?> device;
    public final Details details;
    public final Identity identity;

    public DeviceEntry(Device<?, ?, ?> device) {
        this.device = device;
        this.details = new Details(device.getDetails().getFriendlyName());
        this.identity = new Identity(new UdnValue(device.getIdentity().getUdn().getIdentifierString()));
    }

    /** The services of the device and of its embedded devices. */
    public ServiceEntry[] findServices() {
        Service<?, ?>[] services = device.findServices();
        ServiceEntry[] entries = new ServiceEntry[services.length];
        for (int i = 0; i < services.length; i++) {
            entries[i] = new ServiceEntry(services[i]);
        }
        return entries;
    }
}
