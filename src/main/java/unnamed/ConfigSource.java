package unnamed;

import java.util.List;

/** A device profile as the screens, the browser and the players read it; DeviceConfig stores it. */
public interface ConfigSource {

    Long getId();

    void setActive(boolean active);

    String getPortalUrl();

    void setPortalUrl(String url);

    /** The portal URL without its query and last path segment. */
    String getBaseUrl();

    /** The tag of the player the profile plays with. */
    String getPlayerId();

    void setPlayerId(String playerId);

    boolean isPlayerSelectionLocked();

    /** Whether channels may have their own player (getChannelProfiles). */
    boolean hasChannelProfiles();

    List<ProfileItem> getChannelProfiles();

    String getChannelDefaultPlayer();

    Boolean getEmulatorDetection();

    boolean isXhrHelperEnabled();

    void setCompatibilityMode(boolean compatibilityMode);

    void setPortalWorkaround(boolean portalWorkaround);

    boolean isInitialScaleFixEnabled();

    boolean isBackgroundColorFix();

    /** Names of CSS patches, separated by ':'. */
    String getCssPatches();

    boolean isMinistraAuthFix();
}
