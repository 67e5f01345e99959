package unnamed;

/** The settings the players and the browser read: the settings row and the active profile. */
public class AppSettings3 {

    public final ConfigProvider configProvider;

    public AppSettings3(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }
}
