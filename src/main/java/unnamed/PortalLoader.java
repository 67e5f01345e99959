package unnamed;

/** Loads the active profile's portal into the main screen. */
public class PortalLoader implements PortalManager {

    public PortalHost host;

    public void attach(PortalHost host) {
        this.host = host;
    }

    public void load() {
        host.loadPortal(false);
    }

    @Override
    public void reload() {
        host.loadPortal(true);
    }
}
