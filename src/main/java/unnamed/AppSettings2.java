package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBSettingsDao;

/**
 * Persisted application settings row. Every column is a boxed type, so null means the column holds
 * no value; the getters hand that null back unchanged, and callers must handle it.
 */
public class AppSettings2 extends BaseEntity implements Identifiers, SettingsWriter {

    public Long id;

    @Column
    public Integer app_version_code;

    @Column
    public Integer app_prev_version_code;

    @Column
    public String app_mod_version;

    @Column
    public Boolean firstStart;

    @Column
    public Long profile_id;

    @Column public Boolean debug_threads;
    @Column public Boolean debug_stub;
    @Column public Boolean debug_injections;
    @Column public Boolean debug_resources;

    /**
     * Integer columns take any value given. This class applies no range check to codes, sizes or
     * timeouts.
     */
    @Column
    public Integer video_aspect_ratio;

    @Column public String app_language;

    @Column public Boolean hide_navigation_bar;
    @Column public Boolean always_show_overlay_buttons;
    @Column public Integer activity_hardware_acceleration;
    @Column public String screen_orientation;
    @Column public Integer controls_display_timeout;
    @Column public String settings_password;

    @Column public Boolean rc_enabled;
    @Column public String rc_device_name;
    @Column public String rc_password;

    @Column public Boolean autostart_on_boot;

    @Column public Boolean upnp_enabled;

    @Column public Boolean pause_media_in_background;

    @Column public Boolean network_enable_cache;

    @Column public Integer network_cache_size;

    @Column public Boolean javascript_show_alert;

    @Column public Integer soft_keyboard_im;

    @Column public Integer keyboard_type;

    @Column public String keyboard_pos;

    @Column public String keyboard_languages;

    @Column public String keyboard_active_language;

    @Column public Boolean keyboard_show_focus;

    @Column public Integer keyboard_size;

    @Column public Boolean ijk_use_mediacodec;

    @Column public Boolean ijk_mediacodec_auto_rotate;

    @Column public Boolean ijk_frame_drop;

    @Column public Boolean ijk_opensles_enabled;

    @Column public String ijk_pixel_format;

    @Column public Integer ijk_max_fps;

    @Column public Integer ijk_safe_mode;

    @Column public Integer ijk_analyze_duration;

    @Column public Integer ijk_probe_size;

    @Column public String ijk_fflags;

    @Column public String ijk_user_agent;

    @Column public Boolean ijk_inf_buffer;

    @Column
    public Integer browser_scaling_method;

    @Column
    public Boolean recommendations_service_enabled;

    @Column
    public Boolean settings_password_protection;

    @Column
    public String temp_dir_for_updates;

    @Column
    public Boolean pip_mode_on_pause;

    @Column
    public Boolean use_system_volume_level;

    /**
     * Arguments are positional and follow the field declaration order. Many neighbours share a
     * type (runs of Boolean, Integer or String), so swapping two still compiles and stores values
     * in the wrong columns. Keep this list in step with the fields when a column is added.
     */
    public AppSettings2(Long id, Integer app_version_code, Integer app_prev_version_code,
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
    public AppSettings2() {
    }

    /**
     * Java serialization skips these two transient links, so a deserialized copy has both of them
     * null.
     */
    public transient DBSettingsDao myDao;
    public transient DaoSession daoSession;

    @Override
    public boolean getPipModeOnPause() {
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
        return network_enable_cache;
    }

    @Override
    public Integer getControlsDisplayTimeout() {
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
        return profile_id;
    }

    @Override
    public Boolean getRcEnabled() {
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
        return settings_password_protection;
    }
}
