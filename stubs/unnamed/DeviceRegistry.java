package unnamed;

import org.jupnp.model.meta.Device;
import org.jupnp.registry.Registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stands in for Cling's Registry under the app's name; hands on to jUPnP's: the devices found. */
public class DeviceRegistry {

    public final Registry registry;

    public DeviceRegistry(Registry registry) {
        this.registry = registry;
    }

    public Collection<DeviceEntry> getDevices() {
        List<DeviceEntry> devices = new ArrayList<>();
        for (Device<?, ?, ?> device : registry.getDevices()) {
            devices.add(new DeviceEntry(device));
        }
        return devices;
    }
}
