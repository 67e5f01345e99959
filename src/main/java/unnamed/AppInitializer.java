package unnamed;

/** Prepares what the screens need before the first one starts. */
public class AppInitializer {

    public final DatabaseSession databaseSession;

    public AppInitializer(DatabaseSession databaseSession) {
        this.databaseSession = databaseSession;
    }

    public void init() {
        databaseSession.initialize();
    }
}
