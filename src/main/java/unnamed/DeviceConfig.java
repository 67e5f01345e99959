package unnamed;

/** A profile: its portal and the options of its page. */
public class DeviceConfig extends BaseEntity implements ConfigSource {

    public Long id;
    public String portal_url;
    public String player_name;
    public Boolean emulator_detection;
    public Boolean xhr_helper_enabled;
    public Boolean background_color_fix;
    public Boolean initial_scale_fix;
    public String css_patches;
    public Boolean ministra_auth_fix;
    public Boolean compatibility_mode;
    public Boolean portal_workaround;
    public Integer key_blocking;
    public Integer browser_scaling_method;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getPortalUrl() {
        return portal_url;
    }

    @Override
    public void setPortalUrl(String url) {
        portal_url = url;
    }

    @Override
    public String getPlayerName() {
        return player_name;
    }

    @Override
    public String getBaseUrl() {
        return portal_url;
    }

    @Override
    public Boolean getEmulatorDetection() {
        return emulator_detection;
    }

    @Override
    public boolean isXhrHelperEnabled() {
        return Boolean.TRUE.equals(xhr_helper_enabled);
    }

    @Override
    public boolean isBackgroundColorFix() {
        return Boolean.TRUE.equals(background_color_fix);
    }

    @Override
    public boolean isInitialScaleFixEnabled() {
        return Boolean.TRUE.equals(initial_scale_fix);
    }

    @Override
    public String getCssPatches() {
        return css_patches == null ? "" : css_patches;
    }

    @Override
    public boolean isMinistraAuthFix() {
        return Boolean.TRUE.equals(ministra_auth_fix);
    }

    @Override
    public void setCompatibilityMode(boolean enabled) {
        compatibility_mode = enabled;
    }

    @Override
    public void setPortalWorkaround(boolean enabled) {
        portal_workaround = enabled;
    }
}
