/*
 * Builds the app's shared objects on demand: each accessor creates its object on the first call
 * and returns that same instance afterwards, all under the component's own lock. The database
 * session comes first, the config provider is built on it and the core settings on the provider,
 * so asking for core settings first creates all three in that order. inject wires an App with a
 * dispatching injector and an initializer that share the one database session.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.telvovia.stb.emu.core.ui.impl.dialogs.web.HostNotFoundDialog;
import com.telvovia.stbemu.App;

import java.util.HashMap;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

/** MainComponent as Dagger would generate it: each object made once, on first use. */
public final class DaggerMainComponent implements MainComponent {

    public final Application application;
    public final Context context;
    public final int trackerConfig;

    private DatabaseSession databaseSession;
    private ConfigProvider configProvider;
    private CoreSettings coreSettings;
    private AppServices appServices;

    private DaggerMainComponent(Builder builder) {
        this.application = builder.application;
        this.context = builder.context;
        this.trackerConfig = builder.trackerConfig;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(App app) {
        // Only HostNotFoundDialog has an injector here; when the dispatcher injects one, it
        // receives the shared database session into its field.
        Map<Class<?>, AndroidInjector<?>> injectors = new HashMap<>();
        injectors.put(HostNotFoundDialog.class,
                (AndroidInjector<HostNotFoundDialog>) dialog -> dialog.databaseSession = databaseSession());
        app.androidInjector = new DispatchingAndroidInjector<>(injectors);
        app.appInitializer = new AppInitializer(databaseSession());
    }

    @Override
    public GlobalSettings settings() {
        // The global settings are the config provider's settings row, so this call creates the
        // provider and the database session if neither exists yet.
        return configProvider().getConfig();
    }

    @Override
    public synchronized DatabaseSession databaseSession() {
        // The accessors are synchronized on the component, so concurrent first calls still make
        // one session; configProvider() calls in here while already holding the same lock, which
        // Java monitors allow.
        if (databaseSession == null) {
            databaseSession = new DatabaseSessionImpl(context);
        }
        return databaseSession;
    }

    @Override
    public synchronized ConfigProvider configProvider() {
        if (configProvider == null) {
            configProvider = new ConfigProvider(databaseSession());
        }
        return configProvider;
    }

    @Override
    public synchronized CoreSettings coreSettings() {
        if (coreSettings == null) {
            coreSettings = new CoreSettings(configProvider());
        }
        return coreSettings;
    }

    @Override
    public synchronized AppServices appServices() {
        if (appServices == null) {
            appServices = new AppServices(context);
        }
        return appServices;
    }

    public static final class Builder {
        private Application application;
        private Context context;
        private int trackerConfig;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder trackerConfig(int trackerConfig) {
            this.trackerConfig = trackerConfig;
            return this;
        }

        public MainComponent build() {
            return new DaggerMainComponent(this);
        }
    }
}
