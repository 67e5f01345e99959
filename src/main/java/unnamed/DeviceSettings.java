package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The settings of the box a profile emulates: its profile and its stored values. */
public class DeviceSettings implements SettingsSource {

    public final DeviceConfig deviceConfig;
    public final SharedPreferences preferences;

    public DeviceSettings(Context context, DeviceConfig deviceConfig) {
        this.deviceConfig = deviceConfig;
        this.preferences = context.getSharedPreferences("device_" + deviceConfig.id, Context.MODE_PRIVATE);
    }

    /** 0: the web view takes keys without flags itself; otherwise it drops them. */
    public int getKeyBlocking() {
        return deviceConfig.key_blocking == null ? 0 : deviceConfig.key_blocking;
    }

    /** 0 overview, 1 no wide viewport, 2 wide viewport without overview. */
    public int getScaleMethod() {
        return deviceConfig.browser_scaling_method == null ? 0 : deviceConfig.browser_scaling_method;
    }
}
