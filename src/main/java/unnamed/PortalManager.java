package unnamed;

/** Loads the portal again, for the active profile (PortalLoader does it for the main screen). */
public interface PortalManager {

    void reload();
}
