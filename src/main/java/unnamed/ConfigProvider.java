package unnamed;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.App;

import java.util.List;

/** The device profiles, the one in use, and the application settings row that names it. */
public class ConfigProvider {

    public final DatabaseSession databaseSession;
    private DeviceConfig activeConfig;

    public ConfigProvider(DatabaseSession databaseSession) {
        this.databaseSession = databaseSession;
    }

    /** The application settings row. */
    public GlobalSettings getConfig() {
        return databaseSession.load(SettingsEntity.class, DatabaseSessionImpl.SETTINGS_ID);
    }

    /**
     * Reads the active profile again: the one the settings row names or, when that one is gone,
     * the first stored profile, which the settings row then names.
     */
    public synchronized void refresh() {
        GlobalSettings settings = getConfig();
        // A profile the settings screen marked active (a new one) becomes the one the row names.
        for (DeviceConfig marked : databaseSession.loadAll(DeviceConfig.class)) {
            if (Boolean.TRUE.equals(marked.active)) {
                marked.active = false;
                databaseSession.save(marked);
                settings.setProfileId(marked.id);
                databaseSession.save(settings);
            }
        }
        Long id = settings.getProfileId();
        DeviceConfig config = id == null ? null : databaseSession.load(DeviceConfig.class, id);
        if (config == null) {
            List<DeviceConfig> profiles = databaseSession.loadAll(DeviceConfig.class);
            if (!profiles.isEmpty()) {
                config = profiles.get(0);
                settings.setProfileId(config.id);
                databaseSession.save(settings);
            }
        }
        activeConfig = config;
    }

    public synchronized ConfigSource getActiveConfig() {
        if (activeConfig == null) {
            refresh();
        }
        return activeConfig;
    }

    /** Makes the stored profile with this id the active one and keeps the choice. */
    public synchronized void selectProfile(Long id) {
        GlobalSettings settings = getConfig();
        settings.setProfileId(id);
        databaseSession.save(settings);
        refresh();
    }

    /** A new profile, not stored yet. */
    /** A new profile; without a name, it is called "New profile" until the user names it. */
    public ConfigSource createProfile(String name) {
        return DeviceConfig.create(name != null ? name : App.instance.getString(R.string.new_profile_name), "");
    }

    public Options getOptions() {
        return new Options(getConfig());
    }

    /** The update-check state, a single row made on first use. */
    public synchronized UpdateInfo getUpdateInfo() {
        UpdateSettings info = databaseSession.load(UpdateSettings.class, DatabaseSessionImpl.SETTINGS_ID);
        if (info == null) {
            info = new UpdateSettings(DatabaseSessionImpl.SETTINGS_ID, null);
            databaseSession.insert(info);
        }
        return info;
    }

    /** How the main screen starts, from the settings row; an empty column reads as its default. */
    public static class Options {

        public final GlobalSettings settings;

        public Options(GlobalSettings settings) {
            this.settings = settings;
        }

        /** Null when not set; the screen then hides the system bars. */
        public Boolean getImmersiveMode() {
            return settings.getHideNavigationBar();
        }

        /** "landscape", "reverse_landscape", or anything else for sensor landscape. */
        public String getScreenOrientation() {
            String orientation = settings.getScreenOrientation();
            return orientation != null ? orientation : "default";
        }

        /** Every pointer, not only a finger, shows the on-screen controls. */
        public boolean isMouseInputPreferred() {
            return Boolean.TRUE.equals(settings.getAlwaysShowOverlayButtons());
        }

        /** 2 asks for hardware acceleration. */
        public int getRenderingMode() {
            Integer mode = settings.getActivityHardwareAcceleration();
            return mode != null ? mode : 0;
        }

        /** Playback pauses in the background and resumes where it stopped. */
        public boolean isResumeTrackEnabled() {
            return Boolean.TRUE.equals(settings.getPauseMediaInBackground());
        }

        public boolean isFirstStart() {
            return !Boolean.FALSE.equals(settings.getFirstStart());
        }
    }
}
