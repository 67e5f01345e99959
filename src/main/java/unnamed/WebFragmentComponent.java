/*
 * Supplies one profile's portal web view with what it needs. Per-profile objects (device settings
 * and the firmware built on them) are made through the module on first request and then cached.
 * Database session, config provider and player context come from the parent builder, and inject
 * copies all of them onto the view's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The objects of the portal web view of one profile (config): its device settings, its box and
 * device profile (firmware), built once by the module; the app-wide ones come from the parent.
 */
public class WebFragmentComponent implements WebViewComponent {

    public final WebFragmentModule module;
    public final ComponentBuilder parent;
    public final Context context;
    public final Activity activity;
    public final ConfigSource config;

    private DeviceSettings deviceSettings;
    private BaseFirmware firmware;

    public WebFragmentComponent(WebFragmentModule module, ComponentBuilder parent, Context context,
                                Activity activity, ConfigSource config, Object unused) {
        this.module = module;
        this.parent = parent;
        this.context = context;
        this.activity = activity;
        this.config = config;
    }

    /**
     * Synchronized, so concurrent first calls cannot build two instances; the first result is kept
     * for the component's life.
     */
    public synchronized DeviceSettings deviceSettings() {
        if (deviceSettings == null) {
            deviceSettings = module.deviceSettings(parent, config);
        }
        return deviceSettings;
    }

    public synchronized BaseFirmware firmware() {
        if (firmware == null) {
            // Firmware depends on the device settings. The chain runs from settings to their
            // profile settings, then to a device with the module's user agents, then to firmware
            // initialised on that device.
            StbHost device = module.device(module.profileSettings(deviceSettings()), module.userAgents());
            firmware = module.firmware(device);
        }
        return firmware;
    }

    @Override
    public void inject(EmuWebView webView) {
        webView.userSettings = config;
        // Both getters build on first use, so when nothing has asked for them earlier, inject is
        // what creates them.
        webView.deviceSettings = deviceSettings();
        webView.databaseSession = parent.databaseSession();
        webView.configProvider = parent.configProvider();
        webView.stbManagerHolder = parent.playerContext();
        webView.firmwareObject = firmware();
    }
}
