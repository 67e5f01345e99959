/*
 * Maps DeviceConfig objects, one per profile, to rows of the 36-column profiles table and back,
 * for greenDAO's AbstractDao; the settings screen builds a profile page's preferences on the
 * DeviceConfig with that id. The Properties ordinals 0 to 35 fix the column order shared by
 * createTable, bindValues and readEntity. Most flags are nullable Booleans stored as INTEGER 1 or
 * 0, where NULL keeps a third, unset state. Six columns are NOT NULL and are bound without a null
 * check. The session given to the constructor is handed to each entity that attachEntity attaches.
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

import unnamed.DeviceConfig;
import unnamed.DaoSession;

/** DAO for the "profiles" table (greenDAO generated style). */
public class DBProfileDao extends AbstractDao<DeviceConfig, Long> {

    public static final String TABLENAME = "profiles";

    public static class Properties {
        /**
         * Ordinal n binds to SQL parameter n+1 and is read at offset+n; for example,
         * Show_player_name, ordinal 19, binds at 20 and is read at offset+19. The ordinals must
         * stay gap-free and in step with the CREATE TABLE column list, since every mapping below
         * works by position alone.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Portal_url = new Property(2, String.class, "portal_url", false, "PORTAL_URL");
        /**
         * Boolean flags like this one are stored as INTEGER: true binds as 1, false as 0, and null
         * leaves NULL. On reading, any nonzero value counts as true, so a stored 2 would read back
         * as true.
         */
        public final static Property Active = new Property(3, Boolean.class, "active", false, "ACTIVE");
        public final static Property Stb_model = new Property(4, String.class, "stb_model", false, "STB_MODEL");
        public final static Property Image_version = new Property(5, String.class, "image_version", false, "IMAGE_VERSION");
        public final static Property Firmware = new Property(6, String.class, "firmware", false, "FIRMWARE");
        public final static Property Device_id = new Property(7, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Device_id2 = new Property(8, String.class, "device_id2", false, "DEVICE_ID2");
        public final static Property Device_signature = new Property(9, String.class, "device_signature", false, "DEVICE_SIGNATURE");
        public final static Property Device_custom_dev_id2 = new Property(10, String.class, "device_custom_dev_id2", false, "DEVICE_CUSTOM_DEV_ID2");
        public final static Property Uuid = new Property(11, String.class, "uuid", false, "UUID");
        public final static Property Mac_seed_net_interface = new Property(12, String.class, "mac_seed_net_interface", false, "MAC_SEED_NET_INTERFACE");
        public final static Property Display_resolution = new Property(13, String.class, "display_resolution", false, "DISPLAY_RESOLUTION");
        public final static Property Screenshot = new Property(14, String.class, "screenshot", false, "SCREENSHOT");
        public final static Property Use_extended_mag_api = new Property(15, Boolean.class, "use_extended_mag_api", false, "USE_EXTENDED_MAG_API");
        public final static Property Media_player = new Property(16, String.class, "media_player", false, "MEDIA_PLAYER");
        public final static Property Media_player_per_channel = new Property(17, Boolean.class, "media_player_per_channel", false, "MEDIA_PLAYER_PER_CHANNEL");
        public final static Property Channel_media_player = new Property(18, String.class, "channel_media_player", false, "CHANNEL_MEDIA_PLAYER");
        public final static Property Show_player_name = new Property(19, Boolean.class, "show_player_name", false, "SHOW_PLAYER_NAME");
        public final static Property Player_selection_locked = new Property(20, Boolean.class, "player_selection_locked", false, "PLAYER_SELECTION_LOCKED");
        /**
         * Unlike the nullable flags around it, this one maps to a NOT NULL column, so bindValues
         * writes it and readEntity reads it without a null check.
         */
        public final static Property Use_alt_stalker_auth_dialog = new Property(21, Boolean.class, "use_alt_stalker_auth_dialog", false, "USE_ALT_STALKER_AUTH_DIALOG");
        /**
         * Stored as TEXT, as is Enable_ministra_support, unlike the Boolean flags beside them, so
         * these two go through bindString and getString.
         */
        public final static Property Apply_css_patches = new Property(22, String.class, "apply_css_patches", false, "APPLY_CSS_PATCHES");
        public final static Property Created_by_user = new Property(23, Boolean.class, "created_by_user", false, "CREATED_BY_USER");
        public final static Property Enable_ministra_support = new Property(24, String.class, "enable_ministra_support", false, "ENABLE_MINISTRA_SUPPORT");
        public final static Property Enable_ministra_compatibility = new Property(25, Boolean.class, "enable_ministra_compatibility", false, "ENABLE_MINISTRA_COMPATIBILITY");
        public final static Property Use_browser_redirection = new Property(26, Boolean.class, "use_browser_redirection", false, "USE_BROWSER_REDIRECTION");
        public final static Property Fix_ajax = new Property(27, Boolean.class, "fix_ajax", false, "FIX_AJAX");
        public final static Property Emulator_detection = new Property(28, Boolean.class, "emulator_detection", false, "EMULATOR_DETECTION");
        public final static Property Background_color_fix = new Property(29, Boolean.class, "background_color_fix", false, "BACKGROUND_COLOR_FIX");
        public final static Property Initial_scale_fix = new Property(30, Boolean.class, "initial_scale_fix", false, "INITIAL_SCALE_FIX");
        /**
         * These four key-event flags and Video_resume_time also map to NOT NULL columns, the last
         * five of the table.
         */
        public final static Property External_player_send_key_event = new Property(31, Boolean.class, "external_player_send_key_event", false, "EXTERNAL_PLAYER_SEND_KEY_EVENT");
        public final static Property External_player_send_back_key_event = new Property(32, Boolean.class, "external_player_send_back_key_event", false, "EXTERNAL_PLAYER_SEND_BACK_KEY_EVENT");
        public final static Property External_player_send_exit_key_event = new Property(33, Boolean.class, "external_player_send_exit_key_event", false, "EXTERNAL_PLAYER_SEND_EXIT_KEY_EVENT");
        public final static Property External_player_send_ok_key_event = new Property(34, Boolean.class, "external_player_send_ok_key_event", false, "EXTERNAL_PLAYER_SEND_OK_KEY_EVENT");
        /**
         * A Long stored as INTEGER NOT NULL, bound and read without a null check, so it always
         * comes back as a number, 0 included.
         */
        public final static Property Video_resume_time = new Property(35, Long.class, "video_resume_time", false, "VIDEO_RESUME_TIME");
    }

    /**
     * Set only by the two-argument constructor; attachEntity copies it into each attached entity.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so entities attached through this DAO get a null session.
     */
    public DBProfileDao(DaoConfig config) {
        super(config);
    }

    public DBProfileDao(DaoConfig config, DaoSession daoSession) {
        // The base class keeps the session too; the copy here exists for attachEntity.
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * The column list must match the Properties order exactly, since bindValues and readEntity
     * work by position only. With ifNotExists false, creating a table that already exists fails.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"profiles\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"PORTAL_URL\" TEXT," +
                "\"ACTIVE\" INTEGER," +
                "\"STB_MODEL\" TEXT," +
                "\"IMAGE_VERSION\" TEXT," +
                "\"FIRMWARE\" TEXT," +
                "\"DEVICE_ID\" TEXT," +
                "\"DEVICE_ID2\" TEXT," +
                "\"DEVICE_SIGNATURE\" TEXT," +
                "\"DEVICE_CUSTOM_DEV_ID2\" TEXT," +
                "\"UUID\" TEXT," +
                "\"MAC_SEED_NET_INTERFACE\" TEXT," +
                "\"DISPLAY_RESOLUTION\" TEXT," +
                "\"SCREENSHOT\" TEXT," +
                "\"USE_EXTENDED_MAG_API\" INTEGER," +
                "\"MEDIA_PLAYER\" TEXT," +
                "\"MEDIA_PLAYER_PER_CHANNEL\" INTEGER," +
                "\"CHANNEL_MEDIA_PLAYER\" TEXT," +
                "\"SHOW_PLAYER_NAME\" INTEGER," +
                "\"PLAYER_SELECTION_LOCKED\" INTEGER," +
                "\"USE_ALT_STALKER_AUTH_DIALOG\" INTEGER NOT NULL," +
                "\"APPLY_CSS_PATCHES\" TEXT," +
                "\"CREATED_BY_USER\" INTEGER," +
                "\"ENABLE_MINISTRA_SUPPORT\" TEXT," +
                "\"ENABLE_MINISTRA_COMPATIBILITY\" INTEGER," +
                "\"USE_BROWSER_REDIRECTION\" INTEGER," +
                "\"FIX_AJAX\" INTEGER," +
                "\"EMULATOR_DETECTION\" INTEGER," +
                "\"BACKGROUND_COLOR_FIX\" INTEGER," +
                "\"INITIAL_SCALE_FIX\" INTEGER," +
                "\"EXTERNAL_PLAYER_SEND_KEY_EVENT\" INTEGER NOT NULL," +
                "\"EXTERNAL_PLAYER_SEND_BACK_KEY_EVENT\" INTEGER NOT NULL," +
                "\"EXTERNAL_PLAYER_SEND_EXIT_KEY_EVENT\" INTEGER NOT NULL," +
                "\"EXTERNAL_PLAYER_SEND_OK_KEY_EVENT\" INTEGER NOT NULL," +
                "\"VIDEO_RESUME_TIME\" INTEGER NOT NULL)");
    }

    /**
     * Dropping removes every stored profile; with ifExists false, it fails when the table is
     * absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"profiles\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceConfig entity) {
        // A null field is skipped below, so clearing first makes its parameter bind as NULL, not a
        // value left from the previous entity bound to this statement.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            // A null id leaves parameter 1 NULL, and since _id is INTEGER PRIMARY KEY, SQLite then
            // picks the row id on insert.
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            // String columns bind as text only when present. An empty string is stored as text,
            // not NULL, and reads back as an empty string.
            stmt.bindString(2, name);
        }
        String portal_url = entity.portal_url;
        if (portal_url != null) {
            stmt.bindString(3, portal_url);
        }
        Boolean active = entity.active;
        if (active != null) {
            // For example, active true binds 1 and false binds 0; null skips the bind and stores
            // NULL, which readEntity turns back into null rather than false.
            stmt.bindLong(4, active ? 1L : 0L);
        }
        String stb_model = entity.stb_model;
        if (stb_model != null) {
            stmt.bindString(5, stb_model);
        }
        String image_version = entity.image_version;
        if (image_version != null) {
            stmt.bindString(6, image_version);
        }
        String firmware = entity.firmware;
        if (firmware != null) {
            stmt.bindString(7, firmware);
        }
        String device_id = entity.device_id;
        if (device_id != null) {
            stmt.bindString(8, device_id);
        }
        String device_id2 = entity.device_id2;
        if (device_id2 != null) {
            stmt.bindString(9, device_id2);
        }
        String device_signature = entity.device_signature;
        if (device_signature != null) {
            stmt.bindString(10, device_signature);
        }
        String device_custom_dev_id2 = entity.device_custom_dev_id2;
        if (device_custom_dev_id2 != null) {
            stmt.bindString(11, device_custom_dev_id2);
        }
        String uuid = entity.uuid;
        if (uuid != null) {
            stmt.bindString(12, uuid);
        }
        String mac_seed_net_interface = entity.mac_seed_net_interface;
        if (mac_seed_net_interface != null) {
            stmt.bindString(13, mac_seed_net_interface);
        }
        String display_resolution = entity.display_resolution;
        if (display_resolution != null) {
            stmt.bindString(14, display_resolution);
        }
        String screenshot = entity.screenshot;
        if (screenshot != null) {
            stmt.bindString(15, screenshot);
        }
        Boolean use_extended_mag_api = entity.use_extended_mag_api;
        if (use_extended_mag_api != null) {
            stmt.bindLong(16, use_extended_mag_api ? 1L : 0L);
        }
        String media_player = entity.media_player;
        if (media_player != null) {
            stmt.bindString(17, media_player);
        }
        Boolean media_player_per_channel = entity.media_player_per_channel;
        if (media_player_per_channel != null) {
            stmt.bindLong(18, media_player_per_channel ? 1L : 0L);
        }
        String channel_media_player = entity.channel_media_player;
        if (channel_media_player != null) {
            stmt.bindString(19, channel_media_player);
        }
        Boolean show_player_name = entity.show_player_name;
        if (show_player_name != null) {
            stmt.bindLong(20, show_player_name ? 1L : 0L);
        }
        Boolean player_selection_locked = entity.player_selection_locked;
        if (player_selection_locked != null) {
            stmt.bindLong(21, player_selection_locked ? 1L : 0L);
        }
        // No null check here: the column is NOT NULL, and this flag is always bound as 1 or 0, so
        // an insert never leaves it empty.
        stmt.bindLong(22, entity.use_alt_stalker_auth_dialog ? 1L : 0L);
        String apply_css_patches = entity.apply_css_patches;
        if (apply_css_patches != null) {
            stmt.bindString(23, apply_css_patches);
        }
        Boolean created_by_user = entity.created_by_user;
        if (created_by_user != null) {
            stmt.bindLong(24, created_by_user ? 1L : 0L);
        }
        String enable_ministra_support = entity.enable_ministra_support;
        if (enable_ministra_support != null) {
            stmt.bindString(25, enable_ministra_support);
        }
        Boolean enable_ministra_compatibility = entity.enable_ministra_compatibility;
        if (enable_ministra_compatibility != null) {
            stmt.bindLong(26, enable_ministra_compatibility ? 1L : 0L);
        }
        Boolean use_browser_redirection = entity.use_browser_redirection;
        if (use_browser_redirection != null) {
            stmt.bindLong(27, use_browser_redirection ? 1L : 0L);
        }
        Boolean fix_ajax = entity.fix_ajax;
        if (fix_ajax != null) {
            stmt.bindLong(28, fix_ajax ? 1L : 0L);
        }
        Boolean emulator_detection = entity.emulator_detection;
        if (emulator_detection != null) {
            stmt.bindLong(29, emulator_detection ? 1L : 0L);
        }
        Boolean background_color_fix = entity.background_color_fix;
        if (background_color_fix != null) {
            stmt.bindLong(30, background_color_fix ? 1L : 0L);
        }
        Boolean initial_scale_fix = entity.initial_scale_fix;
        if (initial_scale_fix != null) {
            stmt.bindLong(31, initial_scale_fix ? 1L : 0L);
        }
        // The four external-player key flags and the resume time fill parameters 32 to 36, the
        // table's last five NOT NULL columns, with no null check.
        stmt.bindLong(32, entity.external_player_send_key_event ? 1L : 0L);
        stmt.bindLong(33, entity.external_player_send_back_key_event ? 1L : 0L);
        stmt.bindLong(34, entity.external_player_send_exit_key_event ? 1L : 0L);
        stmt.bindLong(35, entity.external_player_send_ok_key_event ? 1L : 0L);
        stmt.bindLong(36, entity.video_resume_time);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceConfig entity) {
        // Wraps the platform statement, so both overloads share one binding routine and one column
        // order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(DeviceConfig entity) {
        super.attachEntity(entity);
        entity.daoSession = daoSession;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset; a NULL id gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DeviceConfig readEntity(Cursor cursor, int offset) {
        // Creates an empty DeviceConfig and fills it through the in-place reader, so both entry
        // points read the columns the same way.
        DeviceConfig entity = new DeviceConfig();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceConfig entity, int offset) {
        // Offset is the cursor column where this entity's 36 columns begin, so they need not start
        // at column 0. Each nullable column becomes null when it holds NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.portal_url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        // getShort(...) != 0 turns the stored 1 or 0 into true or false, while NULL becomes null
        // first, so unset stays distinct from false.
        entity.active = cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0;
        entity.stb_model = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.image_version = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.firmware = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.device_id = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.device_id2 = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.device_signature = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.device_custom_dev_id2 = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.uuid = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.mac_seed_net_interface = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.display_resolution = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.screenshot = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.use_extended_mag_api = cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0;
        entity.media_player = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.media_player_per_channel = cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0;
        entity.channel_media_player = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.show_player_name = cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0;
        entity.player_selection_locked = cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0;
        // Read with no null check, matching the NOT NULL column.
        entity.use_alt_stalker_auth_dialog = cursor.getShort(offset + 21) != 0;
        entity.apply_css_patches = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.created_by_user = cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0;
        entity.enable_ministra_support = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.enable_ministra_compatibility = cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0;
        entity.use_browser_redirection = cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0;
        entity.fix_ajax = cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0;
        entity.emulator_detection = cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0;
        entity.background_color_fix = cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0;
        entity.initial_scale_fix = cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0;
        // The same holds for the four key flags: NOT NULL columns read straight to true or false.
        entity.external_player_send_key_event = cursor.getShort(offset + 31) != 0;
        entity.external_player_send_back_key_event = cursor.getShort(offset + 32) != 0;
        entity.external_player_send_exit_key_event = cursor.getShort(offset + 33) != 0;
        entity.external_player_send_ok_key_event = cursor.getShort(offset + 34) != 0;
        // The last column, at offset+35, is read as a long with no null check.
        entity.video_resume_time = cursor.getLong(offset + 35);
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceConfig entity, long rowId) {
        // Writes the row id SQLite assigned into the entity, so hasKey turns true and later
        // updates or deletes reach this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DeviceConfig entity) {
        // Tolerates a null entity by returning null, unlike hasKey, which needs a non-null one.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(DeviceConfig entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update existing rows in place, not only insert and delete them.
        return true;
    }
}
