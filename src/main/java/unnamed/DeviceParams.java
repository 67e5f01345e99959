package unnamed;

/** A box's settings values (Identifiers, the settings row, is one). */
public interface DeviceParams {
}
