package unnamed;

public final class UuidSupplier implements ValueSupplier {
  public final DeviceConfig installation;
  
  public UuidSupplier(DeviceConfig installation) {
    this.installation = installation;
  }
  
  @Override
  public final Object get() {
    return this.installation.uuid;
  }
}
