package unnamed;

/** The application settings row as the app reads it; SettingsEntity is the stored form. */
public interface GlobalSettings extends SettingsWriter, DeviceParams {

    Integer getActivityHardwareAcceleration();

    Boolean getAlwaysShowOverlayButtons();

    String getAppLanguage();

    Boolean getAutostartOnBoot();

    Integer getBrowserScalingMethod();

    Integer getControlsDisplayTimeout();

    Boolean getFirstStart();

    Boolean getHideNavigationBar();

    Long getId();

    Integer getKeyboardType();

    Integer getNetworkCacheSize();

    Boolean getNetworkEnableCache();

    Boolean getPauseMediaInBackground();

    boolean getPipModeOnPause();

    Long getProfileId();

    String getRcDeviceName();

    Boolean getRcEnabled();

    String getRcPassword();

    Boolean getRecommendationsServiceEnabled();

    String getScreenOrientation();

    String getSettingsPassword();

    Boolean getSettingsPasswordProtection();

    Integer getSoftKeyboardIm();

    String getTempDirForUpdates();

    Boolean getUseSystemVolumeLevel();

    Integer getVideoAspectRatio();

    /** The app leaves the volume to the system. */
    default boolean hasFixedVolume() {
        return Boolean.TRUE.equals(getUseSystemVolumeLevel());
    }

    /** The options the players take: the player columns of this row. */
    default Object getPlayerOptions() {
        return this;
    }
}
