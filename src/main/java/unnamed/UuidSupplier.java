package unnamed;

import java.util.function.Supplier;

public final class UuidSupplier implements Supplier {
  public final DeviceConfig installation;
  
  public UuidSupplier(DeviceConfig installation) {
    this.installation = installation;
  }
  
  @Override
  public final Object get() {
    return this.installation.uuid;
  }
}
