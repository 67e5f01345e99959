/*
 * Stores the app's settings as rows of the settings table, mapping each of the 52 SettingsEntity
 * fields to a column through greenDAO's AbstractDao. createTable defines the schema, with SQL
 * defaults on many columns. bindValues writes fields into a statement by position, readEntity
 * builds or refreshes an entity from a cursor, and attachEntity links loaded entities to the
 * DaoSession. Properties ordinals, the createTable column order, bind indexes (ordinal + 1) and
 * cursor offsets (offset + ordinal) form one layout that must change together. Booleans are stored
 * as 1 or 0, and every non-key field may be null.
 */
package com.telvovia.stbemu.core.db.impl.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SettingsEntity;
import unnamed.DaoSession;

/** DAO for the "settings" table (greenDAO generated style). */
public class DBSettingsDao extends AbstractDao<SettingsEntity, Long> {

    public static final String TABLENAME = "settings";

    /**
     * Holds one descriptor per mapped field, with ordinals 0 to 51. The arguments are ordinal,
     * Java type, field name, primary-key flag and column name, and only Id is marked as the key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The two version-code settings are separate Integer columns with no schema default. A row
         * that never had them set holds NULL in both, and readEntity returns null for each.
         */
        public final static Property App_version_code = new Property(1, Integer.class, "app_version_code", false, "APP_VERSION_CODE");
        public final static Property App_prev_version_code = new Property(2, Integer.class, "app_prev_version_code", false, "APP_PREV_VERSION_CODE");
        public final static Property App_mod_version = new Property(3, String.class, "app_mod_version", false, "APP_MOD_VERSION");
        public final static Property FirstStart = new Property(4, Boolean.class, "firstStart", false, "FIRST_START");
        /**
         * Profile_id is a Long, so unlike the Integer settings it is bound and read as a full
         * 64-bit value through bindLong and getLong.
         */
        public final static Property Profile_id = new Property(5, Long.class, "profile_id", false, "PROFILE_ID");
        public final static Property Debug_threads = new Property(6, Boolean.class, "debug_threads", false, "DEBUG_THREADS");
        public final static Property Debug_stub = new Property(7, Boolean.class, "debug_stub", false, "DEBUG_STUB");
        public final static Property Debug_injections = new Property(8, Boolean.class, "debug_injections", false, "DEBUG_INJECTIONS");
        public final static Property Debug_resources = new Property(9, Boolean.class, "debug_resources", false, "DEBUG_RESOURCES");
        /**
         * Video_aspect_ratio carries the schema default 0. That default applies only to an INSERT
         * that leaves the column out, not to a parameter bound or left as NULL.
         */
        public final static Property Video_aspect_ratio = new Property(10, Integer.class, "video_aspect_ratio", false, "VIDEO_ASPECT_RATIO");
        public final static Property App_language = new Property(11, String.class, "app_language", false, "APP_LANGUAGE");
        public final static Property Hide_navigation_bar = new Property(12, Boolean.class, "hide_navigation_bar", false, "HIDE_NAVIGATION_BAR");
        public final static Property Always_show_overlay_buttons = new Property(13, Boolean.class, "always_show_overlay_buttons", false, "ALWAYS_SHOW_OVERLAY_BUTTONS");
        public final static Property Activity_hardware_acceleration = new Property(14, Integer.class, "activity_hardware_acceleration", false, "ACTIVITY_HARDWARE_ACCELERATION");
        public final static Property Screen_orientation = new Property(15, String.class, "screen_orientation", false, "SCREEN_ORIENTATION");
        public final static Property Controls_display_timeout = new Property(16, Integer.class, "controls_display_timeout", false, "CONTROLS_DISPLAY_TIMEOUT");
        public final static Property Settings_password = new Property(17, String.class, "settings_password", false, "SETTINGS_PASSWORD");
        /**
         * Example of the layout rule: Rc_enabled has ordinal 18, so bindValues binds it at index
         * 19 and readEntity reads it from offset + 18.
         */
        public final static Property Rc_enabled = new Property(18, Boolean.class, "rc_enabled", false, "RC_ENABLED");
        public final static Property Rc_device_name = new Property(19, String.class, "rc_device_name", false, "RC_DEVICE_NAME");
        public final static Property Rc_password = new Property(20, String.class, "rc_password", false, "RC_PASSWORD");
        public final static Property Autostart_on_boot = new Property(21, Boolean.class, "autostart_on_boot", false, "AUTOSTART_ON_BOOT");
        public final static Property Upnp_enabled = new Property(22, Boolean.class, "upnp_enabled", false, "UPNP_ENABLED");
        public final static Property Pause_media_in_background = new Property(23, Boolean.class, "pause_media_in_background", false, "PAUSE_MEDIA_IN_BACKGROUND");
        public final static Property Network_enable_cache = new Property(24, Boolean.class, "network_enable_cache", false, "NETWORK_ENABLE_CACHE");
        /**
         * Network_cache_size has the schema default 20480. As with every default here, it is used
         * only when an INSERT omits the column.
         */
        public final static Property Network_cache_size = new Property(25, Integer.class, "network_cache_size", false, "NETWORK_CACHE_SIZE");
        public final static Property Javascript_show_alert = new Property(26, Boolean.class, "javascript_show_alert", false, "JAVASCRIPT_SHOW_ALERT");
        public final static Property Soft_keyboard_im = new Property(27, Integer.class, "soft_keyboard_im", false, "SOFT_KEYBOARD_IM");
        public final static Property Keyboard_type = new Property(28, Integer.class, "keyboard_type", false, "KEYBOARD_TYPE");
        public final static Property Keyboard_pos = new Property(29, String.class, "keyboard_pos", false, "KEYBOARD_POS");
        public final static Property Keyboard_languages = new Property(30, String.class, "keyboard_languages", false, "KEYBOARD_LANGUAGES");
        public final static Property Keyboard_active_language = new Property(31, String.class, "keyboard_active_language", false, "KEYBOARD_ACTIVE_LANGUAGE");
        public final static Property Keyboard_show_focus = new Property(32, Boolean.class, "keyboard_show_focus", false, "KEYBOARD_SHOW_FOCUS");
        public final static Property Keyboard_size = new Property(33, Integer.class, "keyboard_size", false, "KEYBOARD_SIZE");
        public final static Property Ijk_use_mediacodec = new Property(34, Boolean.class, "ijk_use_mediacodec", false, "IJK_USE_MEDIACODEC");
        public final static Property Ijk_mediacodec_auto_rotate = new Property(35, Boolean.class, "ijk_mediacodec_auto_rotate", false, "IJK_MEDIACODEC_AUTO_ROTATE");
        public final static Property Ijk_frame_drop = new Property(36, Boolean.class, "ijk_frame_drop", false, "IJK_FRAME_DROP");
        public final static Property Ijk_opensles_enabled = new Property(37, Boolean.class, "ijk_opensles_enabled", false, "IJK_OPENSLES_ENABLED");
        /**
         * Text settings such as Ijk_pixel_format default to the empty string in the schema. An
         * empty string is stored and read back as an empty string and stays distinct from null.
         */
        public final static Property Ijk_pixel_format = new Property(38, String.class, "ijk_pixel_format", false, "IJK_PIXEL_FORMAT");
        public final static Property Ijk_max_fps = new Property(39, Integer.class, "ijk_max_fps", false, "IJK_MAX_FPS");
        /**
         * Ijk_safe_mode defaults to -1 in the schema. The INTEGER column and getInt keep the sign,
         * so negative values round-trip unchanged.
         */
        public final static Property Ijk_safe_mode = new Property(40, Integer.class, "ijk_safe_mode", false, "IJK_SAFE_MODE");
        public final static Property Ijk_analyze_duration = new Property(41, Integer.class, "ijk_analyze_duration", false, "IJK_ANALYZE_DURATION");
        public final static Property Ijk_probe_size = new Property(42, Integer.class, "ijk_probe_size", false, "IJK_PROBE_SIZE");
        public final static Property Ijk_fflags = new Property(43, String.class, "ijk_fflags", false, "IJK_FFLAGS");
        public final static Property Ijk_user_agent = new Property(44, String.class, "ijk_user_agent", false, "IJK_USER_AGENT");
        public final static Property Ijk_inf_buffer = new Property(45, Boolean.class, "ijk_inf_buffer", false, "IJK_INF_BUFFER");
        /**
         * Browser_scaling_method is an Integer with ordinal 46, so it is bound at index 47 and
         * read from offset + 46.
         */
        public final static Property Browser_scaling_method = new Property(46, Integer.class, "browser_scaling_method", false, "BROWSER_SCALING_METHOD");
        public final static Property Recommendations_service_enabled = new Property(47, Boolean.class, "recommendations_service_enabled", false, "RECOMMENDATIONS_SERVICE_ENABLED");
        public final static Property Settings_password_protection = new Property(48, Boolean.class, "settings_password_protection", false, "SETTINGS_PASSWORD_PROTECTION");
        public final static Property Temp_dir_for_updates = new Property(49, String.class, "temp_dir_for_updates", false, "TEMP_DIR_FOR_UPDATES");
        public final static Property Pip_mode_on_pause = new Property(50, Boolean.class, "pip_mode_on_pause", false, "PIP_MODE_ON_PAUSE");
        /**
         * Use_system_volume_level is the last mapped field, ordinal 51, so its bind index 52 is
         * the highest one bindValues uses.
         */
        public final static Property Use_system_volume_level = new Property(51, Boolean.class, "use_system_volume_level", false, "USE_SYSTEM_VOLUME_LEVEL");
    }

    /**
     * Session handed to each entity by attachEntity. Only the two-argument constructor sets it.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null. attachEntity dereferences it, so a DAO that attaches entities must
     * be built with the two-argument constructor.
     */
    public DBSettingsDao(DaoConfig config) {
        super(config);
    }

    public DBSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here as well as passed to the base class, so attachEntity can read
        // daoSession.settingsDao.
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS makes creating an already present table a no-op
        // instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY and so an alias of the SQLite rowid. The defaults below
        // take effect only for an INSERT that leaves a column out; where a column is listed, an
        // unbound parameter stores NULL instead of the default.
        db.execSQL("CREATE TABLE " + constraint + "\"settings\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"APP_VERSION_CODE\" INTEGER," +
                "\"APP_PREV_VERSION_CODE\" INTEGER," +
                "\"APP_MOD_VERSION\" TEXT," +
                "\"FIRST_START\" INTEGER," +
                "\"PROFILE_ID\" INTEGER," +
                "\"DEBUG_THREADS\" INTEGER," +
                "\"DEBUG_STUB\" INTEGER," +
                "\"DEBUG_INJECTIONS\" INTEGER," +
                "\"DEBUG_RESOURCES\" INTEGER," +
                "\"VIDEO_ASPECT_RATIO\" INTEGER default 0," +
                "\"APP_LANGUAGE\" TEXT," +
                "\"HIDE_NAVIGATION_BAR\" INTEGER," +
                "\"ALWAYS_SHOW_OVERLAY_BUTTONS\" INTEGER," +
                "\"ACTIVITY_HARDWARE_ACCELERATION\" INTEGER," +
                "\"SCREEN_ORIENTATION\" TEXT," +
                "\"CONTROLS_DISPLAY_TIMEOUT\" INTEGER," +
                "\"SETTINGS_PASSWORD\" TEXT," +
                "\"RC_ENABLED\" INTEGER," +
                "\"RC_DEVICE_NAME\" TEXT," +
                "\"RC_PASSWORD\" TEXT," +
                "\"AUTOSTART_ON_BOOT\" INTEGER," +
                "\"UPNP_ENABLED\" INTEGER," +
                "\"PAUSE_MEDIA_IN_BACKGROUND\" INTEGER," +
                "\"NETWORK_ENABLE_CACHE\" INTEGER default 1," +
                "\"NETWORK_CACHE_SIZE\" INTEGER default 20480," +
                "\"JAVASCRIPT_SHOW_ALERT\" INTEGER," +
                "\"SOFT_KEYBOARD_IM\" INTEGER default 0," +
                "\"KEYBOARD_TYPE\" INTEGER default 0," +
                "\"KEYBOARD_POS\" TEXT default 'default'," +
                "\"KEYBOARD_LANGUAGES\" TEXT default 'eng:rus:ukr'," +
                "\"KEYBOARD_ACTIVE_LANGUAGE\" TEXT default 'eng'," +
                "\"KEYBOARD_SHOW_FOCUS\" INTEGER default 1," +
                "\"KEYBOARD_SIZE\" INTEGER default 0," +
                "\"IJK_USE_MEDIACODEC\" INTEGER default 1," +
                "\"IJK_MEDIACODEC_AUTO_ROTATE\" INTEGER default 0," +
                "\"IJK_FRAME_DROP\" INTEGER default 1," +
                "\"IJK_OPENSLES_ENABLED\" INTEGER default 1," +
                "\"IJK_PIXEL_FORMAT\" TEXT default ''," +
                "\"IJK_MAX_FPS\" INTEGER default 0," +
                "\"IJK_SAFE_MODE\" INTEGER default -1," +
                "\"IJK_ANALYZE_DURATION\" INTEGER default 2000000," +
                "\"IJK_PROBE_SIZE\" INTEGER default 4096," +
                "\"IJK_FFLAGS\" TEXT default ''," +
                "\"IJK_USER_AGENT\" TEXT default 'nwg_ijkplayer'," +
                "\"IJK_INF_BUFFER\" INTEGER default 0," +
                "\"BROWSER_SCALING_METHOD\" INTEGER default 0," +
                "\"RECOMMENDATIONS_SERVICE_ENABLED\" INTEGER default 1," +
                "\"SETTINGS_PASSWORD_PROTECTION\" INTEGER default 0," +
                "\"TEMP_DIR_FOR_UPDATES\" TEXT default ''," +
                "\"PIP_MODE_ON_PAUSE\" INTEGER default 0," +
                "\"USE_SYSTEM_VOLUME_LEVEL\" INTEGER default 0," +
                "\"IJK_AUTO_CONVERT\" INTEGER default 1," +
                "\"VIDEO_MODULE\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored settings row along with the schema. ifExists turns a
        // missing table into a no-op instead of an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"settings\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingsEntity entity) {
        // Every non-key field is skipped when null rather than bound. Clearing first stops a
        // reused statement from carrying the previous entity's values into this row, and each
        // skipped parameter is then NULL.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves _id NULL, so SQLite assigns a fresh rowid on insert, which
        // updateKeyAfterInsert then copies back onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer app_version_code = entity.app_version_code;
        // Integer settings are unboxed and widened to long for bindLong. The null check must come
        // first, because unboxing a null Integer throws NullPointerException.
        if (app_version_code != null) {
            stmt.bindLong(2, app_version_code);
        }
        Integer app_prev_version_code = entity.app_prev_version_code;
        if (app_prev_version_code != null) {
            stmt.bindLong(3, app_prev_version_code);
        }
        String app_mod_version = entity.app_mod_version;
        if (app_mod_version != null) {
            stmt.bindString(4, app_mod_version);
        }
        Boolean firstStart = entity.firstStart;
        if (firstStart != null) {
            // Booleans are stored as 1 for true and 0 for false. readEntity turns them back with
            // getShort != 0, so a true firstStart binds 1 at index 5.
            stmt.bindLong(5, firstStart ? 1L : 0L);
        }
        Long profile_id = entity.profile_id;
        if (profile_id != null) {
            // profile_id binds as a long without narrowing, so ids beyond the int range are kept.
            stmt.bindLong(6, profile_id);
        }
        Boolean debug_threads = entity.debug_threads;
        if (debug_threads != null) {
            stmt.bindLong(7, debug_threads ? 1L : 0L);
        }
        Boolean debug_stub = entity.debug_stub;
        if (debug_stub != null) {
            stmt.bindLong(8, debug_stub ? 1L : 0L);
        }
        Boolean debug_injections = entity.debug_injections;
        if (debug_injections != null) {
            stmt.bindLong(9, debug_injections ? 1L : 0L);
        }
        Boolean debug_resources = entity.debug_resources;
        if (debug_resources != null) {
            stmt.bindLong(10, debug_resources ? 1L : 0L);
        }
        Integer video_aspect_ratio = entity.video_aspect_ratio;
        // Although the schema default is 0, a null video_aspect_ratio still leaves this parameter
        // NULL, and it reads back as null.
        if (video_aspect_ratio != null) {
            stmt.bindLong(11, video_aspect_ratio);
        }
        String app_language = entity.app_language;
        if (app_language != null) {
            stmt.bindString(12, app_language);
        }
        Boolean hide_navigation_bar = entity.hide_navigation_bar;
        if (hide_navigation_bar != null) {
            stmt.bindLong(13, hide_navigation_bar ? 1L : 0L);
        }
        Boolean always_show_overlay_buttons = entity.always_show_overlay_buttons;
        if (always_show_overlay_buttons != null) {
            stmt.bindLong(14, always_show_overlay_buttons ? 1L : 0L);
        }
        Integer activity_hardware_acceleration = entity.activity_hardware_acceleration;
        if (activity_hardware_acceleration != null) {
            stmt.bindLong(15, activity_hardware_acceleration);
        }
        String screen_orientation = entity.screen_orientation;
        if (screen_orientation != null) {
            // screen_orientation goes through bindString. The null check means an absent value is
            // stored as NULL, not as an empty string.
            stmt.bindString(16, screen_orientation);
        }
        Integer controls_display_timeout = entity.controls_display_timeout;
        if (controls_display_timeout != null) {
            stmt.bindLong(17, controls_display_timeout);
        }
        String settings_password = entity.settings_password;
        if (settings_password != null) {
            stmt.bindString(18, settings_password);
        }
        Boolean rc_enabled = entity.rc_enabled;
        if (rc_enabled != null) {
            stmt.bindLong(19, rc_enabled ? 1L : 0L);
        }
        String rc_device_name = entity.rc_device_name;
        if (rc_device_name != null) {
            stmt.bindString(20, rc_device_name);
        }
        String rc_password = entity.rc_password;
        if (rc_password != null) {
            stmt.bindString(21, rc_password);
        }
        Boolean autostart_on_boot = entity.autostart_on_boot;
        if (autostart_on_boot != null) {
            stmt.bindLong(22, autostart_on_boot ? 1L : 0L);
        }
        Boolean upnp_enabled = entity.upnp_enabled;
        if (upnp_enabled != null) {
            stmt.bindLong(23, upnp_enabled ? 1L : 0L);
        }
        Boolean pause_media_in_background = entity.pause_media_in_background;
        if (pause_media_in_background != null) {
            stmt.bindLong(24, pause_media_in_background ? 1L : 0L);
        }
        Boolean network_enable_cache = entity.network_enable_cache;
        if (network_enable_cache != null) {
            stmt.bindLong(25, network_enable_cache ? 1L : 0L);
        }
        Integer network_cache_size = entity.network_cache_size;
        if (network_cache_size != null) {
            // network_cache_size is bound as whatever Integer the entity holds. No range check is
            // applied here, so zero or a negative value is stored as given.
            stmt.bindLong(26, network_cache_size);
        }
        Boolean javascript_show_alert = entity.javascript_show_alert;
        if (javascript_show_alert != null) {
            stmt.bindLong(27, javascript_show_alert ? 1L : 0L);
        }
        Integer soft_keyboard_im = entity.soft_keyboard_im;
        if (soft_keyboard_im != null) {
            stmt.bindLong(28, soft_keyboard_im);
        }
        Integer keyboard_type = entity.keyboard_type;
        if (keyboard_type != null) {
            stmt.bindLong(29, keyboard_type);
        }
        String keyboard_pos = entity.keyboard_pos;
        if (keyboard_pos != null) {
            stmt.bindString(30, keyboard_pos);
        }
        String keyboard_languages = entity.keyboard_languages;
        if (keyboard_languages != null) {
            // keyboard_languages is bound as one whole string. This DAO neither splits nor checks
            // its contents.
            stmt.bindString(31, keyboard_languages);
        }
        String keyboard_active_language = entity.keyboard_active_language;
        if (keyboard_active_language != null) {
            stmt.bindString(32, keyboard_active_language);
        }
        Boolean keyboard_show_focus = entity.keyboard_show_focus;
        if (keyboard_show_focus != null) {
            stmt.bindLong(33, keyboard_show_focus ? 1L : 0L);
        }
        Integer keyboard_size = entity.keyboard_size;
        if (keyboard_size != null) {
            stmt.bindLong(34, keyboard_size);
        }
        Boolean ijk_use_mediacodec = entity.ijk_use_mediacodec;
        if (ijk_use_mediacodec != null) {
            stmt.bindLong(35, ijk_use_mediacodec ? 1L : 0L);
        }
        Boolean ijk_mediacodec_auto_rotate = entity.ijk_mediacodec_auto_rotate;
        if (ijk_mediacodec_auto_rotate != null) {
            stmt.bindLong(36, ijk_mediacodec_auto_rotate ? 1L : 0L);
        }
        Boolean ijk_frame_drop = entity.ijk_frame_drop;
        if (ijk_frame_drop != null) {
            stmt.bindLong(37, ijk_frame_drop ? 1L : 0L);
        }
        Boolean ijk_opensles_enabled = entity.ijk_opensles_enabled;
        if (ijk_opensles_enabled != null) {
            stmt.bindLong(38, ijk_opensles_enabled ? 1L : 0L);
        }
        String ijk_pixel_format = entity.ijk_pixel_format;
        if (ijk_pixel_format != null) {
            // An empty pixel-format string is a real value and is bound as the empty string; only
            // null leaves the parameter NULL.
            stmt.bindString(39, ijk_pixel_format);
        }
        Integer ijk_max_fps = entity.ijk_max_fps;
        if (ijk_max_fps != null) {
            stmt.bindLong(40, ijk_max_fps);
        }
        Integer ijk_safe_mode = entity.ijk_safe_mode;
        if (ijk_safe_mode != null) {
            // A negative safe-mode value, such as the schema default -1, binds as -1, because
            // widening an int to long keeps its sign.
            stmt.bindLong(41, ijk_safe_mode);
        }
        Integer ijk_analyze_duration = entity.ijk_analyze_duration;
        if (ijk_analyze_duration != null) {
            stmt.bindLong(42, ijk_analyze_duration);
        }
        Integer ijk_probe_size = entity.ijk_probe_size;
        if (ijk_probe_size != null) {
            stmt.bindLong(43, ijk_probe_size);
        }
        String ijk_fflags = entity.ijk_fflags;
        if (ijk_fflags != null) {
            stmt.bindString(44, ijk_fflags);
        }
        String ijk_user_agent = entity.ijk_user_agent;
        if (ijk_user_agent != null) {
            stmt.bindString(45, ijk_user_agent);
        }
        Boolean ijk_inf_buffer = entity.ijk_inf_buffer;
        if (ijk_inf_buffer != null) {
            stmt.bindLong(46, ijk_inf_buffer ? 1L : 0L);
        }
        Integer browser_scaling_method = entity.browser_scaling_method;
        if (browser_scaling_method != null) {
            stmt.bindLong(47, browser_scaling_method);
        }
        Boolean recommendations_service_enabled = entity.recommendations_service_enabled;
        if (recommendations_service_enabled != null) {
            stmt.bindLong(48, recommendations_service_enabled ? 1L : 0L);
        }
        Boolean settings_password_protection = entity.settings_password_protection;
        if (settings_password_protection != null) {
            stmt.bindLong(49, settings_password_protection ? 1L : 0L);
        }
        String temp_dir_for_updates = entity.temp_dir_for_updates;
        if (temp_dir_for_updates != null) {
            stmt.bindString(50, temp_dir_for_updates);
        }
        Boolean pip_mode_on_pause = entity.pip_mode_on_pause;
        if (pip_mode_on_pause != null) {
            stmt.bindLong(51, pip_mode_on_pause ? 1L : 0L);
        }
        Boolean use_system_volume_level = entity.use_system_volume_level;
        if (use_system_volume_level != null) {
            // Index 52 is the last parameter bound. It corresponds to ordinal 51 and must stay in
            // step with the Properties order if fields are added or reordered.
            stmt.bindLong(52, use_system_volume_level ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingsEntity entity) {
        // Wraps the platform SQLiteStatement in greenDAO's StandardDatabaseStatement, so both
        // overloads share the single binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(SettingsEntity entity) {
        // Calls the base class first, then gives the entity the session and the settings DAO held
        // in that session's settingsDao field. With a null daoSession the second step throws
        // NullPointerException.
        super.attachEntity(entity);
        entity.daoSession = daoSession;
        entity.myDao = daoSession.settingsDao;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key at offset, returning null for a NULL column rather than the 0
        // that getLong would give.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SettingsEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order, each read from offset + ordinal. With offset
        // 0, firstStart comes from column 4; if this entity's columns start at offset 10 in a
        // joined cursor, it comes from column 14. Every field checks isNull first, so NULL columns
        // give null instead of 0 or false.
        return new SettingsEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0,
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0,
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0,
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0,
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0,
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0,
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0,
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0,
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0,
                cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0,
                cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0,
                cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0,
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25),
                cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0,
                cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27),
                cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28),
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30),
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31),
                cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0,
                cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33),
                cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0,
                cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0,
                cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0,
                cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0,
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38),
                cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39),
                cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40),
                cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41),
                cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42),
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43),
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44),
                cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0,
                cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46),
                cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0,
                cursor.isNull(offset + 48) ? null : cursor.getShort(offset + 48) != 0,
                cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49),
                cursor.isNull(offset + 50) ? null : cursor.getShort(offset + 50) != 0,
                cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, SettingsEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row, including id, so a NULL
        // column resets the field to null instead of keeping the old value.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.app_version_code = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.app_prev_version_code = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.app_mod_version = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Any nonzero stored value, not only 1, reads as true.
        entity.firstStart = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        // Read with getLong, so profile ids beyond the int range survive the round trip.
        entity.profile_id = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.debug_threads = cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0;
        entity.debug_stub = cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0;
        entity.debug_injections = cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0;
        entity.debug_resources = cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0;
        entity.video_aspect_ratio = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.app_language = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.hide_navigation_bar = cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0;
        entity.always_show_overlay_buttons = cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0;
        entity.activity_hardware_acceleration = cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14);
        entity.screen_orientation = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.controls_display_timeout = cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16);
        entity.settings_password = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        // Read from offset + 18, matching bind index 19 in bindValues.
        entity.rc_enabled = cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0;
        entity.rc_device_name = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.rc_password = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.autostart_on_boot = cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0;
        entity.upnp_enabled = cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0;
        entity.pause_media_in_background = cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0;
        entity.network_enable_cache = cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0;
        // A NULL column yields null; this DAO does not substitute the schema default on read.
        entity.network_cache_size = cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25);
        entity.javascript_show_alert = cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0;
        entity.soft_keyboard_im = cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27);
        entity.keyboard_type = cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28);
        entity.keyboard_pos = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.keyboard_languages = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.keyboard_active_language = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.keyboard_show_focus = cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0;
        entity.keyboard_size = cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33);
        entity.ijk_use_mediacodec = cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0;
        entity.ijk_mediacodec_auto_rotate = cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0;
        entity.ijk_frame_drop = cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0;
        entity.ijk_opensles_enabled = cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0;
        entity.ijk_pixel_format = cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38);
        entity.ijk_max_fps = cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39);
        // getInt keeps negative values, so a stored -1 reads back as -1.
        entity.ijk_safe_mode = cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40);
        entity.ijk_analyze_duration = cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41);
        entity.ijk_probe_size = cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42);
        // Text comes back as stored: an empty string stays empty, and NULL becomes null.
        entity.ijk_fflags = cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43);
        entity.ijk_user_agent = cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44);
        entity.ijk_inf_buffer = cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0;
        entity.browser_scaling_method = cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46);
        entity.recommendations_service_enabled = cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0;
        entity.settings_password_protection = cursor.isNull(offset + 48) ? null : cursor.getShort(offset + 48) != 0;
        entity.temp_dir_for_updates = cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49);
        entity.pip_mode_on_pause = cursor.isNull(offset + 50) ? null : cursor.getShort(offset + 50) != 0;
        // Last mapped column, read from offset + 51.
        entity.use_system_volume_level = cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(SettingsEntity entity, long rowId) {
        // For a first insert into an empty table with a null id, SQLite uses rowid 1, so the
        // entity's id becomes 1 and 1 is returned as its key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SettingsEntity entity) {
        // A null entity yields a null key here rather than an exception.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(SettingsEntity entity) {
        // Dereferences the entity, so it must not be null. An entity never inserted, whose id is
        // still null, reports false.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities as mutable, which fits updateKeyAfterInsert and the in-place readEntity,
        // both of which write into existing instances.
        return true;
    }
}
