package unnamed;

import android.app.Application;
import android.content.Context;

/** The objects the screens, players and bridges are given. */
public class AppComponents implements ComponentBuilder {

    public final Application application;
    public final Context context;
    public final String appName;
    public final ConfigProvider configProvider;
    public final AppSettings3 settings;
    public final AppServices appServices;
    public final DatabaseSession databaseSession;

    /** The portal's list of what can be played. */
    public final StreamInfo streamInfo = new StreamInfo();
    public final java.util.function.Supplier<StreamInfo> streamInfoProvider = () -> streamInfo;
    public final AppConfig appConfig = new AppConfig();
    /** The host of the portal web view. */
    public final KeyboardController keyboardController = new KeyboardController();
    public PlayerContext playerContext;

    public AppComponents(Builder builder) {
        this.application = builder.application;
        this.context = builder.context;
        this.appName = builder.appName;
        this.configProvider = builder.configProvider;
        this.settings = builder.coreSettings;
        this.appServices = builder.appServices;
        this.databaseSession = builder.databaseSession;
    }

    @Override
    public DatabaseSession databaseSession() {
        return databaseSession;
    }

    @Override
    public ConfigProvider configProvider() {
        return configProvider;
    }

    @Override
    public PlayerContext playerContext() {
        return playerContext;
    }

    public void inject(RemoteControlHandler handler) {
        handler.database = databaseSession;
        handler.keyboard = keyboardController;
        handler.playerProvider = playerContext;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        Application application;
        Context context;
        String appName;
        ConfigProvider configProvider;
        AppSettings3 coreSettings;
        AppServices appServices;
        DatabaseSession databaseSession;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder configProvider(ConfigProvider configProvider) {
            this.configProvider = configProvider;
            return this;
        }

        public Builder coreSettings(AppSettings3 coreSettings) {
            this.coreSettings = coreSettings;
            return this;
        }

        public Builder appServices(AppServices appServices) {
            this.appServices = appServices;
            return this;
        }

        public Builder databaseSession(DatabaseSession databaseSession) {
            this.databaseSession = databaseSession;
            return this;
        }

        public AppComponents build() {
            return new AppComponents(this);
        }
    }
}
