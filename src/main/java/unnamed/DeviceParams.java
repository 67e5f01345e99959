package unnamed;

/** A box's settings values (GlobalSettings, the settings row, is one). */
public interface DeviceParams {
}
