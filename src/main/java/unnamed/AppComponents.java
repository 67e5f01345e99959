/*
 * Builds the app's shared object graph from a Builder and hands parts of it to screens, menu
 * providers and adapters through inject methods that assign their fields directly. The constructor
 * fixes the objects known up front. The player context, volume control, server API and update
 * installer are made lazily in synchronized getters, so each is created once per instance, even
 * across threads. Some getters chain: the volume control needs the player context, and the
 * installer needs the server API. The overriding accessors return the same fields and getters.
 */
package unnamed;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.activities.MainActivity;
import com.telvovia.stbemu.gui.menu.AspectRatioActionProvider;
import com.telvovia.stbemu.gui.menu.AudioLanguageActionProvider;
import com.telvovia.stbemu.gui.menu.MediaPlayerActionProvider;
import com.telvovia.stbemu.gui.menu.ProfileListActionProvider;
import com.telvovia.stbemu.gui.menu.SubtitleLanguageActionProvider;
import com.telvovia.stbemu.keymap.NewKeymapActivity;
import com.telvovia.stbemu.prefs.fragments.CommonSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.ProfilesFragment;

import android.app.Application;
import android.content.Context;

import java.util.function.Supplier;

/** The objects the screens, players and bridges are given. */
public class AppComponents implements PlayerDeps, ComponentBuilder {

    public final Application application;
    public final Context context;
    public final String appName;
    public final ConfigProvider configProvider;
    /**
     * This is the Builder's coreSettings.
     */
    public final CoreSettings settings;
    public final AppServices appServices;
    public final DatabaseSession databaseSession;
    /** The list being played, one for the app. */
    public final Supplier<StreamInfo> streamInfoProvider;
    /** A new engine hook for each player. */
    public final Supplier<PlaybackEngine> engineProvider;
    /**
     * Taken from appServices, where it is the same PortalBrowser as keyboardController.
     */
    public final WebViewProvider surfaceProvider;
    /**
     * Null until getPlayerContext first runs. Read it only through that getter, or it may still be
     * unset.
     */
    private PlayerContext playerContext;
    /** Loads the portal into the main screen that attaches to it. */
    private final PortalLoader portalLoader = new PortalLoader();
    private VolumeControl volumeControl;
    private ServerApi serverApi;
    private UpdateInstaller updateInstaller;

    /** The host of the portal web view. */
    public final PortalBrowser keyboardController;
    /** The remote-control service, one for the app: the main screen attaches it, the settings restart it. */
    public final RemoteControlService remoteControlService;

    /**
     * Copies the Builder's values without checks. appServices must be set, because its members are
     * read here and a null throws NullPointerException.
     */
    public AppComponents(Builder builder) {
        this.application = builder.application;
        this.context = builder.context;
        this.appName = builder.appName;
        this.configProvider = builder.configProvider;
        this.settings = builder.coreSettings;
        this.appServices = builder.appServices;
        this.databaseSession = builder.databaseSession;
        // Reads appServices.streamInfo on each get. That is a final field there, so every call
        // yields the same StreamInfo.
        this.streamInfoProvider = () -> appServices.streamInfo;
        // Each get() calls the no-argument constructor, so every caller gets a fresh engine.
        this.engineProvider = PlaybackEngine::new;
        this.surfaceProvider = appServices.surfaceProvider;
        this.keyboardController = appServices.keyboardController;
        this.remoteControlService = new RemoteControlService(configProvider);
    }

    /** The player manager, made on first use. */
    public synchronized PlayerContext getPlayerContext() {
        // The check and the creation run under the instance lock. The manager receives the
        // StreamInfo current at that first call and a new ItemResolver.
        if (playerContext == null) {
            playerContext = new PlayerManager(context, streamInfoProvider.get(), settings, new ItemResolver(),
                    databaseSession);
        }
        return playerContext;
    }

    /** The volume and mute control, made on first use (on a thread with a looper). */
    public synchronized VolumeControl getVolumeControl() {
        if (volumeControl == null) {
            // Calling getPlayerContext here creates the player context first if it does not exist
            // yet.
            volumeControl = new VolumeController(context, configProvider, getPlayerContext());
        }
        return volumeControl;
    }

    /** The update server, made on first use. */
    public synchronized ServerApi getServerApi() {
        if (serverApi == null) {
            serverApi = ServerApi.create();
        }
        return serverApi;
    }

    /** The installer of the stored updates, made on first use. */
    public synchronized UpdateInstaller getUpdateInstaller() {
        if (updateInstaller == null) {
            // The settings row is loaded once, at creation, and passed in. getServerApi may create
            // the server API here too.
            updateInstaller = new ApkUpdateManager(getServerApi(), databaseSession, configProvider.getConfig(),
                    configProvider);
        }
        return updateInstaller;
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

    /**
     * getConfig loads the settings row at call time. LifecycleHelper, MediaReceiver, CastManager
     * and OverlayManager are new on each call, while the portal loader and remote-control service
     * are shared. application must be an App, or the cast throws ClassCastException.
     */
    public void inject(MainActivity activity) {
        activity.settings = configProvider;
        activity.settingsRow = configProvider.getConfig();
        activity.database = databaseSession;
        activity.browser = keyboardController;
        activity.playerManager = getPlayerContext();
        activity.app = (App) application;
        activity.sessionController = remoteControlService;
        activity.lifecycleHelper = new LifecycleHelper();
        activity.portalLoader = portalLoader;
        activity.upnpServiceConnection = appServices.serverProvider;
        activity.mediaReceiver = new MediaReceiver();
        activity.castManager = new CastManager();
        activity.overlayManager = new OverlayManager();
    }

    public void injectSettings(CommonSettingsFragment fragment) {
        fragment.settingsProvider = configProvider;
        fragment.databaseSession = databaseSession;
        fragment.remoteControlService = remoteControlService;
    }

    /** The profiles page takes what it uses from its activity. */
    public void injectProfiles(ProfilesFragment fragment) {
    }

    public void inject(RemoteControlHandler handler) {
        handler.database = databaseSession;
        handler.keyboard = keyboardController;
        handler.playerProvider = getPlayerContext();
    }

    public void inject(UpdateListAdapter adapter) {
        adapter.store = databaseSession;
        // On first use this also creates the server API and the installer.
        adapter.installer = getUpdateInstaller();
    }

    public void inject(AspectRatioActionProvider provider) {
        provider.databaseManager = databaseSession;
        provider.settings = configProvider.getConfig();
        provider.playerManager = getPlayerContext();
    }

    public void inject(AudioLanguageActionProvider provider) {
        provider.mediaPlayerHelper = getPlayerContext();
    }

    public void inject(SubtitleLanguageActionProvider provider) {
        provider.mediaPlayerHelper = getPlayerContext();
    }

    public void inject(MediaPlayerActionProvider provider) {
        provider.config = configProvider;
        provider.mediaPlayerHelper = getPlayerContext();
    }

    public void inject(ProfileListActionProvider provider) {
        provider.databaseManager = databaseSession;
        provider.settings = configProvider.getConfig();
        provider.config = configProvider;
        // This is the same portalLoader instance that inject(MainActivity) hands to the activity.
        provider.portalManager = portalLoader;
    }

    public void injectKeymap(NewKeymapActivity activity) {
        activity.databaseSession = databaseSession;
        activity.keymapRefresher = keyboardController;
    }

    /**
     * Each Builder setter stores its value and returns the same builder, so calls can be chained.
     * A value never set stays null until build.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        Application application;
        Context context;
        String appName;
        ConfigProvider configProvider;
        CoreSettings coreSettings;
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

        public Builder coreSettings(CoreSettings coreSettings) {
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
            // Each call makes a new AppComponents, with its own lazily made objects and its own
            // remote-control service.
            return new AppComponents(this);
        }
    }
}
