package unnamed;

import java.io.Serializable;

/**
 * A profile as the portal web view reads it: the portal URL and the options of its page (XHR
 * helper, emulator tag in the user agent, CSS and script patches, the Ministra auth fix).
 */
public interface ConfigSource extends Serializable {

    String getPortalUrl();

    void setPortalUrl(String url);

    String getPlayerName();

    /** The URL the portal's pages are under. */
    String getBaseUrl();

    Boolean getEmulatorDetection();

    boolean isXhrHelperEnabled();

    boolean isBackgroundColorFix();

    boolean isInitialScaleFixEnabled();

    /** The asset names under patches/css/ to add to the page, separated by ':'. */
    String getCssPatches();

    boolean isMinistraAuthFix();

    void setCompatibilityMode(boolean enabled);

    void setPortalWorkaround(boolean enabled);

    default String getUrl() {
        return getPortalUrl();
    }

    default void setUrl(String url) {
        setPortalUrl(url);
    }

    default boolean useXmlHttpRequestHelper() {
        return isXhrHelperEnabled();
    }

    default boolean forcesSecondAuthStep() {
        return isMinistraAuthFix();
    }
}
