/*
 * Supplies the uuid currently held by the given config, reading the field again on each get call.
 */
package unnamed;

import java.util.function.Supplier;

public final class UuidSupplier implements Supplier {
  public final DeviceConfig config;
  
  public UuidSupplier(DeviceConfig config) {
    this.config = config;
  }
  
  @Override
  public final Object get() {
    return this.config.uuid;
  }
}
