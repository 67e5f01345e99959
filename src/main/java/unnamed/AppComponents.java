package unnamed;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.activities.MainActivity;

import android.app.Application;
import android.content.Context;

import java.util.function.Supplier;

/** The objects the screens, players and bridges are given. */
public class AppComponents implements PlayerDeps, ComponentBuilder {

    public final Application application;
    public final Context context;
    public final String appName;
    public final ConfigProvider configProvider;
    public final AppSettings3 settings;
    public final AppServices appServices;
    public final DatabaseSession databaseSession;
    /** The list being played, one for the app. */
    public final Supplier<StreamInfo> streamInfoProvider;
    /** A new engine hook for each player. */
    public final Supplier<PlaybackEngine> engineProvider;
    public final SurfaceProvider surfaceProvider;
    private PlayerContext playerContext;
    private VolumeControl volumeControl;

    /** The host of the portal web view. */
    public final KeyboardController keyboardController;

    public AppComponents(Builder builder) {
        this.application = builder.application;
        this.context = builder.context;
        this.appName = builder.appName;
        this.configProvider = builder.configProvider;
        this.settings = builder.coreSettings;
        this.appServices = builder.appServices;
        this.databaseSession = builder.databaseSession;
        this.streamInfoProvider = () -> appServices.streamInfo;
        this.engineProvider = PlaybackEngine::new;
        this.surfaceProvider = appServices.surfaceProvider;
        this.keyboardController = appServices.keyboardController;
    }

    /** The player manager, made on first use. */
    public synchronized PlayerContext getPlayerContext() {
        if (playerContext == null) {
            playerContext = new PlayerManager(context, streamInfoProvider.get(), settings, new ItemResolver(),
                    databaseSession);
        }
        return playerContext;
    }

    /** The volume and mute control, made on first use (on a thread with a looper). */
    public synchronized VolumeControl getVolumeControl() {
        if (volumeControl == null) {
            volumeControl = new VolumeController(context, configProvider, getPlayerContext());
        }
        return volumeControl;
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
        return getPlayerContext();
    }

    public void inject(MainActivity activity) {
        activity.settings = configProvider;
        activity.profile = configProvider.getConfig();
        activity.database = databaseSession;
        activity.browser = keyboardController;
        activity.playerManager = getPlayerContext();
        activity.app = (App) application;
        activity.sessionController = new RemoteControlService();
        activity.lifecycleHelper = new LifecycleHelper();
        activity.portalLoader = new PortalLoader();
        activity.upnpServiceConnection = appServices.serverProvider;
        activity.mediaReceiver = new MediaReceiver();
        activity.castManager = new CastManager();
        activity.overlayManager = new OverlayManager();
    }

    public void inject(RemoteControlHandler handler) {
        handler.database = databaseSession;
        handler.keyboard = keyboardController;
        handler.playerProvider = getPlayerContext();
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
