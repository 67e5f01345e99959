package unnamed;

/** A box's device description (DeviceConfig, the profile row, is one). */
public interface DeviceInfo {
}
