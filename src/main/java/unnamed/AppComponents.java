package unnamed;

import android.app.Application;
import android.content.Context;

/** The objects the screens, players and bridges are given. */
public class AppComponents {

    public final Application application;
    public final Context context;
    public final String appName;
    public final ConfigProvider configProvider;
    public final AppSettings3 settings;
    public final AppServices appServices;
    public final DatabaseSession databaseSession;

    public AppComponents(Builder builder) {
        this.application = builder.application;
        this.context = builder.context;
        this.appName = builder.appName;
        this.configProvider = builder.configProvider;
        this.settings = builder.coreSettings;
        this.appServices = builder.appServices;
        this.databaseSession = builder.databaseSession;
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
