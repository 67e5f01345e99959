package unnamed;

/** Where a device's settings come from. */
public interface SettingsSource {
}
