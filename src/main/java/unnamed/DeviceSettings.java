package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The emulated box of one profile: the profile row, its stored values (preferences, tagged with
 * the box model) and how the browser shows the portal.
 */
public class DeviceSettings {

    public final DeviceConfig deviceConfig;
    public final DatabaseSession configStore;
    public final GlobalSettings settings;
    public final ProfileSettings preferences;

    /** The box of the active profile. */
    public DeviceSettings(ConfigProvider configProvider) {
        this((DeviceConfig) configProvider.getActiveConfig(), configProvider.databaseSession,
                configProvider.getConfig());
    }

    /**
     * The box as its injection factory builds it: the store, the profile row and the settings row
     * are what it keeps; it needs nothing from the context, user and location services.
     */
    public DeviceSettings(SettingsStorage configStore, DeviceInfo deviceConfig, Context context, DeviceParams settings,
                          UserService userService, GeoService geoService) {
        this((DeviceConfig) deviceConfig, (DatabaseSession) configStore, (GlobalSettings) settings);
    }

    public DeviceSettings(DeviceConfig deviceConfig, DatabaseSession configStore, GlobalSettings settings) {
        this.deviceConfig = deviceConfig;
        this.configStore = configStore;
        this.settings = settings;
        this.preferences = new ProfileSettings(this, deviceConfig.stb_model != null ? deviceConfig.stb_model : "");
        // The box identity comes from the profile row unless a value is stored for it.
        preferences.loaders.put("device_id", new DeviceIdSupplier(deviceConfig));
        preferences.loaders.put("uuid", new UuidSupplier(deviceConfig));
        preferences.loaders.put("display_resolution", new DisplayResolutionSupplier(deviceConfig));
    }

    /** The key action (MotionEvent.ACTION_DOWN or ACTION_UP) on which keys reach the portal. */
    public int getKeyBlocking() {
        return preferences.getInt("key_blocking", MotionEvent.ACTION_DOWN);
    }

    /** The browser scaling method of the settings row: 0, 1 or 2. */
    public int getScaleMethod() {
        Integer method = settings.getBrowserScalingMethod();
        return method != null ? method : 0;
    }
}
