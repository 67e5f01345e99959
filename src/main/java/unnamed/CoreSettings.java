package unnamed;

/**
 * The settings the players and the browser read: the settings row, the active profile, and the
 * key-value settings the page's scripts keep through the bridges (the active profile's stored
 * values).
 */
public class CoreSettings implements AppSettings {

    public final ConfigProvider configProvider;

    public CoreSettings(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    /** The active profile. */
    public ConfigSource getConfig() {
        return configProvider.getActiveConfig();
    }

    /** True while a profile is active. */
    public boolean isEnabled() {
        return getConfig() != null;
    }

    /** The page's multicast proxy (udpxy-style base URL), set through stbPlayer0.multicastProxy. */
    public String getProxyBaseUrl() {
        return getString("mc_proxy_url", "");
    }

    public boolean isProxyEnabled() {
        return !getProxyBaseUrl().isEmpty();
    }

    /** The scheme a udp/rtp URL is given instead; "0" for none. */
    public String getProxyAddress() {
        return getString("proxy_address", "0");
    }

    /** The aspect mode of the settings row (0 auto when unset). */
    public int getDefaultAspectMode() {
        Integer mode = configProvider.getConfig().getVideoAspectRatio();
        return mode != null ? mode : 0;
    }

    /** The settings of the given player's engine (mpv's; the other engines have none). */
    public PlayerConfig getPlayerConfig(Player player) {
        return new PlayerConfig(this);
    }

    public int getDisplayMode() {
        return getInt("display_mode", 0);
    }

    /** The page's values are the active profile's stored values. */
    public ProfileSettings store() {
        return new DeviceSettings(configProvider).preferences;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    @Override
    public boolean putString(String key, String value) {
        return store().putString(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        store().putBoolean(key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return store().getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, Integer value) {
        store().putInteger(key, value);
    }
}
