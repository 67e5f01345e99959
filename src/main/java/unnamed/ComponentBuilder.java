package unnamed;

/** The app-wide objects a web fragment's component is built from (AppComponents). */
public interface ComponentBuilder {

    DatabaseSession databaseSession();

    ConfigProvider configProvider();

    PlayerContext playerContext();
}
