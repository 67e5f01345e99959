package unnamed;

/** The app's configuration that the portal watcher reads: the active profile's. */
public abstract class AppConfig extends BaseEntity {

    /** A portal that asks for a login (get_profile status 2) gets the app's own login screen. */
    public boolean use_alt_stalker_auth_dialog;
}
