package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBProfileChannelDao;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.List;

/** A device profile: one row of the "profiles" table (DBProfileDao). */
public class DeviceConfig extends AppConfig implements ConfigSource, Serializable, DeviceInfo {

    public Long id;
    public String name;
    public String portal_url;
    public Boolean active;
    public String stb_model;
    public String image_version;
    public String firmware;
    public String device_id;
    public String device_id2;
    public String device_signature;
    public String device_custom_dev_id2;
    public String uuid;
    public String mac_seed_net_interface;
    public String display_resolution;
    public String screenshot;
    public Boolean use_extended_mag_api;
    public String media_player;
    public Boolean media_player_per_channel;
    public String channel_media_player;
    public Boolean show_player_name;
    public Boolean player_selection_locked;
    public String apply_css_patches;
    public Boolean created_by_user;
    public String enable_ministra_support;
    public Boolean enable_ministra_compatibility;
    public Boolean use_browser_redirection;
    public Boolean fix_ajax;
    public Boolean emulator_detection;
    public Boolean background_color_fix;
    public Boolean initial_scale_fix;
    public boolean external_player_send_key_event;
    public boolean external_player_send_back_key_event;
    public boolean external_player_send_exit_key_event;
    public boolean external_player_send_ok_key_event;
    public long video_resume_time;

    /** Set by the browser for portals that need them while the profile is in use; not stored. */
    public transient boolean compatibility_mode;
    public transient boolean portal_workaround;

    public transient DaoSession daoSession;

    public DeviceConfig() {
    }

    /**
     * A new profile: a MAG-250 on the generic firmware image (as the migrations name them), with the
     * values the migrations give the columns they add.
     */
    public static DeviceConfig create(String name, String portalUrl) {
        DeviceConfig config = new DeviceConfig();
        config.name = name;
        config.portal_url = portalUrl;
        config.stb_model = "mag-250";
        config.image_version = "218";
        config.firmware = "generic";
        config.mac_seed_net_interface = "";
        config.use_extended_mag_api = false;
        config.media_player = "";
        config.media_player_per_channel = false;
        config.channel_media_player = "";
        config.show_player_name = false;
        config.device_id2 = "";
        config.device_signature = "";
        config.device_custom_dev_id2 = "";
        config.apply_css_patches = "stalker_input_patch.css";
        config.created_by_user = false;
        config.enable_ministra_support = "0";
        config.enable_ministra_compatibility = false;
        config.use_browser_redirection = false;
        return config;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String getPortalUrl() {
        return portal_url;
    }

    @Override
    public void setPortalUrl(String url) {
        this.portal_url = url;
    }

    @Override
    public String getBaseUrl() {
        String url = portal_url == null ? "" : portal_url.trim();
        int end = url.length();
        for (char c : new char[]{'?', '#'}) {
            int i = url.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        url = url.substring(0, end);
        int scheme = url.indexOf("://");
        int slash = url.lastIndexOf('/');
        return slash > (scheme < 0 ? -1 : scheme + 2) ? url.substring(0, slash + 1) : url;
    }

    @Override
    public String getPlayerId() {
        return media_player;
    }

    @Override
    public void setPlayerId(String playerId) {
        this.media_player = playerId;
    }

    @Override
    public boolean isPlayerSelectionLocked() {
        return Boolean.TRUE.equals(player_selection_locked);
    }

    @Override
    public boolean hasChannelProfiles() {
        return Boolean.TRUE.equals(media_player_per_channel);
    }

    /** The profile's per-channel players, read from "profile_channels" on each call. */
    @Override
    public List<ProfileItem> getChannelProfiles() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession.profileChannelDao.queryBuilder()
                .where(DBProfileChannelDao.Properties.ProfileId.eq(id))
                .list();
    }

    @Override
    public String getChannelDefaultPlayer() {
        return channel_media_player;
    }

    @Override
    public Boolean getEmulatorDetection() {
        return emulator_detection;
    }

    @Override
    public boolean isXhrHelperEnabled() {
        return Boolean.TRUE.equals(fix_ajax);
    }

    @Override
    public void setCompatibilityMode(boolean compatibilityMode) {
        this.compatibility_mode = compatibilityMode;
    }

    @Override
    public void setPortalWorkaround(boolean portalWorkaround) {
        this.portal_workaround = portalWorkaround;
    }

    @Override
    public boolean isInitialScaleFixEnabled() {
        return Boolean.TRUE.equals(initial_scale_fix);
    }

    @Override
    public boolean isBackgroundColorFix() {
        return Boolean.TRUE.equals(background_color_fix);
    }

    @Override
    public String getCssPatches() {
        return apply_css_patches == null ? "" : apply_css_patches;
    }

    @Override
    public boolean isMinistraAuthFix() {
        return Boolean.TRUE.equals(enable_ministra_compatibility);
    }
}
