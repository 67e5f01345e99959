/*
 * Supplies the device_id of a DeviceConfig, reading the field on every get call so a later change
 * to it is seen.
 */
package unnamed;

import java.util.function.Supplier;

public final class DeviceIdSupplier implements Supplier {
    public final DeviceConfig config;

    @Override
    public final Object get() {
        return config.device_id;
    }

    public DeviceIdSupplier(DeviceConfig config) {
        this.config = config;
    }
}
