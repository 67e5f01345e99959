package unnamed;

/** A device profile as the screens read it: its portal and its player. */
public interface ConfigSource {

    String getPortalUrl();

    void setPortalUrl(String portalUrl);

    String getPlayerName();
}
