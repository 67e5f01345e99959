/*
 * Carries one settings row as public boxed fields, filled either all at once through the
 * positional constructor or one by one after the empty one. GlobalSettings readers get fields back
 * through getters, and SettingsWriter callers change a subset through setters. Every getter
 * returns its field as stored except getPipModeOnPause, which turns null into false. Many columns,
 * such as the ijk_ and debug_ groups, have no accessor here and are reached through the public
 * fields alone.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBSettingsDao;

import org.greenrobot.greendao.annotation.Property;

/**
 * Persisted application settings row. Every column is a boxed type, so null means the column holds
 * no value; the getters hand that null back unchanged, and callers must handle it.
 */
public class SettingsEntity extends BaseEntity implements GlobalSettings, SettingsWriter {

    /**
     * Boxed, so it can be null; getId returns it as it is.
     */
    public Long id;

    /**
     * The current and previous version codes are separate columns, and nothing in this class
     * copies one into the other; neither has an accessor here.
     */
    @Property
    public Integer app_version_code;

    @Property
    public Integer app_prev_version_code;

    @Property
    public String app_mod_version;

    /**
     * Read and written as a Boolean through getFirstStart and setFirstStart, so it has three
     * states: true, false and null.
     */
    @Property
    public Boolean firstStart;

    /**
     * Holds the chosen profile by id only; setProfileId stores any Long, null included, without
     * checking that such a profile exists.
     */
    @Property
    public Long profile_id;

    /**
     * None of these four debug flags has a getter or setter here.
     */
    @Property public Boolean debug_threads;
    @Property public Boolean debug_stub;
    @Property public Boolean debug_injections;
    @Property public Boolean debug_resources;

    /**
     * Integer columns take any value given. This class applies no range check to codes, sizes or
     * timeouts.
     */
    @Property
    public Integer video_aspect_ratio;

    @Property public String app_language;

    @Property public Boolean hide_navigation_bar;
    @Property public Boolean always_show_overlay_buttons;
    @Property public Integer activity_hardware_acceleration;
    @Property public String screen_orientation;
    @Property public Integer controls_display_timeout;
    /**
     * getSettingsPassword returns this string unchanged; whether protection is on is the separate
     * column settings_password_protection, and nothing here ties the two together.
     */
    @Property public String settings_password;

    /**
     * RemoteControlService.attach treats only Boolean.FALSE as off, so a null rc_enabled still
     * lets it start listening.
     */
    @Property public Boolean rc_enabled;
    /**
     * When null, RemoteControlService puts Build.MODEL in the greeting instead; a name of Living
     * room gives the greeting 1 Living room, which a client receives as OK 1 Living room after its
     * password.
     */
    @Property public String rc_device_name;
    /**
     * RemoteControlService reads a null rc_password as an empty string before comparing it with
     * the client's first line.
     */
    @Property public String rc_password;

    @Property public Boolean autostart_on_boot;

    @Property public Boolean upnp_enabled;

    @Property public Boolean pause_media_in_background;

    /**
     * network_enable_cache and network_cache_size each have a getter and a setter, but they are
     * independent: turning the cache off here leaves the stored size as it was.
     */
    @Property public Boolean network_enable_cache;

    @Property public Integer network_cache_size;

    @Property public Boolean javascript_show_alert;

    @Property public Integer soft_keyboard_im;

    /**
     * Among the keyboard_ columns only keyboard_type has an accessor; pos, languages,
     * active_language, show_focus and size are reached through the fields.
     */
    @Property public Integer keyboard_type;

    @Property public String keyboard_pos;

    @Property public String keyboard_languages;

    @Property public String keyboard_active_language;

    @Property public Boolean keyboard_show_focus;

    @Property public Integer keyboard_size;

    /**
     * The ijk_ columns have no accessors here; they are set through the constructor or the fields.
     */
    @Property public Boolean ijk_use_mediacodec;

    @Property public Boolean ijk_mediacodec_auto_rotate;

    @Property public Boolean ijk_frame_drop;

    @Property public Boolean ijk_opensles_enabled;

    /**
     * Kept as free text, like ijk_fflags and ijk_user_agent, so any string is stored without
     * parsing.
     */
    @Property public String ijk_pixel_format;

    @Property public Integer ijk_max_fps;

    @Property public Integer ijk_safe_mode;

    @Property public Integer ijk_analyze_duration;

    @Property public Integer ijk_probe_size;

    @Property public String ijk_fflags;

    @Property public String ijk_user_agent;

    @Property public Boolean ijk_inf_buffer;

    /**
     * browser_scaling_method, recommendations_service_enabled and settings_password_protection can
     * only be read through the interfaces: each has a getter but no setter here.
     */
    @Property
    public Integer browser_scaling_method;

    @Property
    public Boolean recommendations_service_enabled;

    @Property
    public Boolean settings_password_protection;

    /**
     * setTempDirForUpdates stores the path string only; it does not create or check the directory.
     */
    @Property
    public String temp_dir_for_updates;

    @Property
    public Boolean pip_mode_on_pause;

    @Property
    public Boolean use_system_volume_level;

    /**
     * Arguments are positional and follow the field declaration order. Many neighbours share a
     * type (runs of Boolean, Integer or String), so swapping two still compiles and stores values
     * in the wrong columns. Keep this list in step with the fields when a column is added.
     */
    public SettingsEntity(Long id, Integer app_version_code, Integer app_prev_version_code,
        String app_mod_version, Boolean firstStart, Long profile_id, Boolean debug_threads,
        Boolean debug_stub, Boolean debug_injections, Boolean debug_resources,
        Integer video_aspect_ratio, String app_language, Boolean hide_navigation_bar,
        Boolean always_show_overlay_buttons, Integer activity_hardware_acceleration,
        String screen_orientation, Integer controls_display_timeout, String settings_password,
        Boolean rc_enabled, String rc_device_name, String rc_password, Boolean autostart_on_boot,
        Boolean upnp_enabled, Boolean pause_media_in_background, Boolean network_enable_cache,
        Integer network_cache_size, Boolean javascript_show_alert, Integer soft_keyboard_im,
        Integer keyboard_type, String keyboard_pos, String keyboard_languages,
        String keyboard_active_language, Boolean keyboard_show_focus, Integer keyboard_size,
        Boolean ijk_use_mediacodec, Boolean ijk_mediacodec_auto_rotate, Boolean ijk_frame_drop,
        Boolean ijk_opensles_enabled, String ijk_pixel_format, Integer ijk_max_fps,
        Integer ijk_safe_mode, Integer ijk_analyze_duration, Integer ijk_probe_size,
        String ijk_fflags, String ijk_user_agent, Boolean ijk_inf_buffer,
        Integer browser_scaling_method, Boolean recommendations_service_enabled,
        Boolean settings_password_protection, String temp_dir_for_updates,
        Boolean pip_mode_on_pause, Boolean use_system_volume_level) {
        this.id = id;
        this.app_version_code = app_version_code;
        this.app_prev_version_code = app_prev_version_code;
        this.app_mod_version = app_mod_version;
        this.firstStart = firstStart;
        this.profile_id = profile_id;
        this.debug_threads = debug_threads;
        this.debug_stub = debug_stub;
        this.debug_injections = debug_injections;
        this.debug_resources = debug_resources;
        this.video_aspect_ratio = video_aspect_ratio;
        this.app_language = app_language;
        this.hide_navigation_bar = hide_navigation_bar;
        this.always_show_overlay_buttons = always_show_overlay_buttons;
        this.activity_hardware_acceleration = activity_hardware_acceleration;
        this.screen_orientation = screen_orientation;
        this.controls_display_timeout = controls_display_timeout;
        this.settings_password = settings_password;
        this.rc_enabled = rc_enabled;
        this.rc_device_name = rc_device_name;
        this.rc_password = rc_password;
        this.autostart_on_boot = autostart_on_boot;
        this.upnp_enabled = upnp_enabled;
        this.pause_media_in_background = pause_media_in_background;
        this.network_enable_cache = network_enable_cache;
        this.network_cache_size = network_cache_size;
        this.javascript_show_alert = javascript_show_alert;
        this.soft_keyboard_im = soft_keyboard_im;
        this.keyboard_type = keyboard_type;
        this.keyboard_pos = keyboard_pos;
        this.keyboard_languages = keyboard_languages;
        this.keyboard_active_language = keyboard_active_language;
        this.keyboard_show_focus = keyboard_show_focus;
        this.keyboard_size = keyboard_size;
        this.ijk_use_mediacodec = ijk_use_mediacodec;
        this.ijk_mediacodec_auto_rotate = ijk_mediacodec_auto_rotate;
        this.ijk_frame_drop = ijk_frame_drop;
        this.ijk_opensles_enabled = ijk_opensles_enabled;
        this.ijk_pixel_format = ijk_pixel_format;
        this.ijk_max_fps = ijk_max_fps;
        this.ijk_safe_mode = ijk_safe_mode;
        this.ijk_analyze_duration = ijk_analyze_duration;
        this.ijk_probe_size = ijk_probe_size;
        this.ijk_fflags = ijk_fflags;
        this.ijk_user_agent = ijk_user_agent;
        this.ijk_inf_buffer = ijk_inf_buffer;
        this.browser_scaling_method = browser_scaling_method;
        this.recommendations_service_enabled = recommendations_service_enabled;
        this.settings_password_protection = settings_password_protection;
        this.temp_dir_for_updates = temp_dir_for_updates;
        this.pip_mode_on_pause = pip_mode_on_pause;
        this.use_system_volume_level = use_system_volume_level;
    }

    /**
     * Leaves every field null, including id, so a loader can fill the fields afterwards.
     */
    public SettingsEntity() {
    }

    /**
     * Java serialization skips these two transient links, so a deserialized copy has both of them
     * null.
     */
    public transient DBSettingsDao myDao;
    /**
     * Neither constructor sets myDao or daoSession, so both stay null until assigned from outside.
     */
    public transient DaoSession daoSession;

    @Override
    public boolean getPipModeOnPause() {
        // Guards the unboxing: a null column yields false instead of throwing
        // NullPointerException, so a row that never stored pip mode reports it off. It is the only
        // getter here returning a primitive.
        return pip_mode_on_pause != null && pip_mode_on_pause;
    }

    @Override
    public Integer getKeyboardType() {
        return keyboard_type;
    }

    @Override
    public Boolean getPauseMediaInBackground() {
        return pause_media_in_background;
    }

    @Override
    public Boolean getAutostartOnBoot() {
        return autostart_on_boot;
    }

    @Override
    public String getSettingsPassword() {
        return settings_password;
    }

    @Override
    public String getTempDirForUpdates() {
        return temp_dir_for_updates;
    }

    @Override
    public Boolean getUseSystemVolumeLevel() {
        return use_system_volume_level;
    }

    @Override
    public Boolean getNetworkEnableCache() {
        // Reads the same field that setNetworkEnableCache writes, so a change shows up here at
        // once, before anything is stored.
        return network_enable_cache;
    }

    @Override
    public Integer getControlsDisplayTimeout() {
        // A null column comes back as null, not as zero or a default timeout.
        return controls_display_timeout;
    }

    @Override
    public String getAppLanguage() {
        return app_language;
    }

    @Override
    public Boolean getRecommendationsServiceEnabled() {
        return recommendations_service_enabled;
    }

    @Override
    public String getRcDeviceName() {
        return rc_device_name;
    }

    @Override
    public Integer getVideoAspectRatio() {
        return video_aspect_ratio;
    }

    @Override
    public String getRcPassword() {
        return rc_password;
    }

    /**
     * Setters assign the field in memory only. Nothing in this class writes the change back to the
     * store.
     */
    @Override
    public void setFirstStart(Boolean firstStart) {
        // setFirstStart(null) is accepted and puts the flag back to its unset state, which
        // getFirstStart then returns as null.
        this.firstStart = firstStart;
    }

    @Override
    public void setNetworkCacheSize(Integer network_cache_size) {
        this.network_cache_size = network_cache_size;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setNetworkEnableCache(Boolean network_enable_cache) {
        this.network_enable_cache = network_enable_cache;
    }

    @Override
    public Integer getBrowserScalingMethod() {
        return browser_scaling_method;
    }

    @Override
    public Boolean getHideNavigationBar() {
        return hide_navigation_bar;
    }

    @Override
    public void setProfileId(Long profile_id) {
        this.profile_id = profile_id;
    }

    @Override
    public String getScreenOrientation() {
        return screen_orientation;
    }

    @Override
    public Long getProfileId() {
        // Returns the id last given to setProfileId or loaded into the field, null included.
        return profile_id;
    }

    @Override
    public Boolean getRcEnabled() {
        // Returned as stored, null included; see rc_enabled for how RemoteControlService reads
        // null.
        return rc_enabled;
    }

    @Override
    public Integer getNetworkCacheSize() {
        return network_cache_size;
    }

    @Override
    public Integer getSoftKeyboardIm() {
        return soft_keyboard_im;
    }

    @Override
    public Boolean getAlwaysShowOverlayButtons() {
        return always_show_overlay_buttons;
    }

    @Override
    public void setTempDirForUpdates(String temp_dir_for_updates) {
        this.temp_dir_for_updates = temp_dir_for_updates;
    }

    @Override
    public void setVideoAspectRatio(Integer video_aspect_ratio) {
        this.video_aspect_ratio = video_aspect_ratio;
    }

    @Override
    public Integer getActivityHardwareAcceleration() {
        return activity_hardware_acceleration;
    }

    @Override
    public Boolean getFirstStart() {
        return firstStart;
    }

    @Override
    public Boolean getSettingsPasswordProtection() {
        // Returned as the stored Boolean; a caller testing it with if
        // (getSettingsPasswordProtection()) throws NullPointerException when the column is null.
        return settings_password_protection;
    }
}
