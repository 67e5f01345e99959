package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The settings the players and the browser read: the settings row, the active profile, and the
 * key-value settings the page's scripts keep through the bridges (held for the process).
 */
public class AppSettings3 implements AppSettings {

    public final ConfigProvider configProvider;
    public final Map<String, String> values = new ConcurrentHashMap<>();

    public AppSettings3(ConfigProvider configProvider) {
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
        AppSettings2 row = configProvider.databaseSession.load(AppSettings2.class, DatabaseSessionImpl.SETTINGS_ID);
        Integer mode = row != null ? row.getVideoAspectRatio() : null;
        return mode != null ? mode : 0;
    }

    /** The settings of the given player's engine (mpv's; the other engines have none). */
    public PlayerConfig getPlayerConfig(Player player) {
        return new PlayerConfig(this);
    }

    public int getDisplayMode() {
        return getInt("display_mode", 0);
    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public boolean putString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = values.get(key);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        putString(key, value == null ? null : value.toString());
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = values.get(key);
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    @Override
    public void putInt(String key, Integer value) {
        putString(key, value == null ? null : value.toString());
    }
}
