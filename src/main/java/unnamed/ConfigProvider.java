package unnamed;

/** The device profiles and the active one. */
public class ConfigProvider {

    public final DatabaseSession databaseSession;

    public ConfigSource activeConfig;

    public ConfigProvider(DatabaseSession databaseSession) {
        this.databaseSession = databaseSession;
    }

    /** The active profile. */
    public ConfigSource getActiveConfig() {
        return activeConfig;
    }
}
