/*
 * Fixes the device-specific parts of a MagBaseConfig: the updater class, the device model and
 * platform id (both the same fixed string), and the two update server addresses, leaving the rest
 * of the configuration to subclasses.
 */
package unnamed;

public abstract class AuraHdBaseConfig extends MagBaseConfig {

    @Override
    public Class<? extends Updater> getUpdaterClass() {
        return AuraHdUpdater.class;
    }

    @Override
    public String getDeviceModel() {
        return "AuraHD";
    }

    @Override
    public String getPlatformId() {
        return "AuraHD";
    }

    @Override
    public String getUpdateListUrl() {
        return "http://update.stb-vendor.example/AuraHD/update_list.txt";
    }

    @Override
    public String getImageUpdateUrl() {
        return "http://update.stb-vendor.example/AuraHD/imageupdate";
    }
}
