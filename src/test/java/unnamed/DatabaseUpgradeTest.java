/*
 * Robolectric tests of upgrading the app's SQLite database through DatabaseHelper. createVersion1
 * writes the version-1 schema with raw SQL, seeds one linked row per table, can alter the file by
 * name prefix, and sets the version to 1. Opening the file through the helper then runs the
 * migrations. The full upgrade is checked against a freshly created database by comparing names
 * and columns read from sqlite_master, and by loading the migrated rows through a DaoSession.
 * Further tests check that a failing migration leaves version 1 and the old rows, that a throwing
 * one leaves no open transaction, and that a database newer than SCHEMA_VERSION is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;
import java.util.TreeSet;

/** A database from schema version 1 is brought to the current version with its rows. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    /** The version-1 schema: the current one without what migrations 2 to 24 add or create. */
    static final String[] VERSION_1 = {
        "CREATE TABLE \"settings\" (\"_id\" INTEGER PRIMARY KEY,\"APP_VERSION_CODE\" INTEGER,"
            + "\"APP_PREV_VERSION_CODE\" INTEGER,\"APP_MOD_VERSION\" TEXT,\"FIRST_START\" INTEGER,"
            + "\"PROFILE_ID\" INTEGER,\"DEBUG_THREADS\" INTEGER,\"DEBUG_STUB\" INTEGER,"
            + "\"DEBUG_INJECTIONS\" INTEGER,\"DEBUG_RESOURCES\" INTEGER,\"VIDEO_ASPECT_RATIO\" INTEGER,"
            + "\"APP_LANGUAGE\" TEXT,\"HIDE_NAVIGATION_BAR\" INTEGER,\"ALWAYS_SHOW_OVERLAY_BUTTONS\" INTEGER,"
            + "\"ACTIVITY_HARDWARE_ACCELERATION\" INTEGER,\"SCREEN_ORIENTATION\" TEXT,"
            + "\"CONTROLS_DISPLAY_TIMEOUT\" INTEGER,\"SETTINGS_PASSWORD\" TEXT,\"RC_ENABLED\" INTEGER,"
            + "\"RC_DEVICE_NAME\" TEXT,\"RC_PASSWORD\" TEXT,\"AUTOSTART_ON_BOOT\" INTEGER,"
            + "\"UPNP_ENABLED\" INTEGER,\"PAUSE_MEDIA_IN_BACKGROUND\" INTEGER,"
            + "\"JAVASCRIPT_SHOW_ALERT\" INTEGER,\"VIDEO_MODULE\" TEXT)",
        "CREATE TABLE \"profiles\" (\"_id\" INTEGER PRIMARY KEY,\"NAME\" TEXT,\"PORTAL_URL\" TEXT,"
            + "\"ACTIVE\" INTEGER,\"STB_MODEL\" TEXT,\"IMAGE_VERSION\" TEXT,\"DEVICE_ID\" TEXT,\"UUID\" TEXT,"
            + "\"DISPLAY_RESOLUTION\" TEXT,\"PLAYER_SELECTION_LOCKED\" INTEGER,\"FIX_AJAX\" INTEGER,"
            + "\"EMULATOR_DETECTION\" INTEGER,\"BACKGROUND_COLOR_FIX\" INTEGER,\"INITIAL_SCALE_FIX\" INTEGER,"
            + "\"EXTERNAL_PLAYER_SEND_KEY_EVENT\" INTEGER NOT NULL,"
            + "\"EXTERNAL_PLAYER_SEND_BACK_KEY_EVENT\" INTEGER NOT NULL,"
            + "\"EXTERNAL_PLAYER_SEND_EXIT_KEY_EVENT\" INTEGER NOT NULL,"
            + "\"EXTERNAL_PLAYER_SEND_OK_KEY_EVENT\" INTEGER NOT NULL,\"VIDEO_RESUME_TIME\" INTEGER NOT NULL)",
        "CREATE TABLE \"portal_data\" (\"_id\" INTEGER PRIMARY KEY,\"PROFILE_ID\" INTEGER,\"NAME\" TEXT,"
            + "\"VALUE\" TEXT)",
        "CREATE TABLE \"remote_controls\" (\"_id\" INTEGER PRIMARY KEY,\"NAME\" TEXT,\"DESCRIPTOR\" TEXT)",
        "CREATE TABLE \"rc_keys\" (\"_id\" INTEGER PRIMARY KEY,\"KEY\" INTEGER NOT NULL,\"ACTION\" TEXT,"
            + "\"IS_LONG_PRESS\" INTEGER NOT NULL,\"IS_DEFAULT\" INTEGER NOT NULL,\"REMOTE_CONTROL_ID\" INTEGER)",
        "CREATE UNIQUE INDEX IDX_rc_keys_KEY_IS_LONG_PRESS ON \"rc_keys\" (\"KEY\" ASC,\"IS_LONG_PRESS\" ASC)",
    };

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The name prefix picks the variant: broken drops portal_data and indexed adds a second unique
     * index on rc_keys; other names get the plain version-1 file.
     */
    private static void createVersion1(String name) {
        // Created at the app's database path, so a DatabaseHelper given the same name opens this
        // file.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context().getDatabasePath(name), null);
        for (String sql : VERSION_1) {
            db.execSQL(sql);
        }
        // Settings row 1 points at profile 5 and names a player class, which the later migrations
        // are checked to move into that profile.
        db.execSQL("INSERT INTO settings (_id, APP_LANGUAGE, PROFILE_ID, VIDEO_MODULE) VALUES (?, ?, ?, ?)",
                new Object[]{1, "de", 5, "com.telvovia.stbemu.video.IjkPlayer"});
        // The NOT NULL columns must be given values; the send key flags 1, 1, 0, 0 and the resume
        // time 3000 are checked after the upgrade.
        db.execSQL("INSERT INTO profiles (_id, NAME, PORTAL_URL, STB_MODEL, IMAGE_VERSION, FIX_AJAX,"
                + " EXTERNAL_PLAYER_SEND_KEY_EVENT, EXTERNAL_PLAYER_SEND_BACK_KEY_EVENT,"
                + " EXTERNAL_PLAYER_SEND_EXIT_KEY_EVENT, EXTERNAL_PLAYER_SEND_OK_KEY_EVENT, VIDEO_RESUME_TIME)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{5, "Old", "http://127.0.0.1/c/", "com.telvovia.stbemu.stbapi.mag.mag250.Mag250ApiBase",
                        "216", 1, 1, 1, 0, 0, 3000});
        db.execSQL("INSERT INTO portal_data (PROFILE_ID, NAME, VALUE) VALUES (?, ?, ?)", new Object[]{5, "uuid", "u"});
        // Remote control row 3 is the one the rc_keys row below references through
        // REMOTE_CONTROL_ID.
        db.execSQL("INSERT INTO remote_controls (_id, NAME) VALUES (?, ?)", new Object[]{3, "-predefined-"});
        db.execSQL("INSERT INTO rc_keys (KEY, ACTION, IS_LONG_PRESS, IS_DEFAULT, REMOTE_CONTROL_ID)"
                + " VALUES (?, ?, ?, ?, ?)", new Object[]{4, "BTN_EXIT", 0, 1, 3});
        if (name.startsWith("broken")) {
            db.execSQL("DROP TABLE portal_data");
        }
        if (name.startsWith("indexed")) {
            db.execSQL("CREATE UNIQUE INDEX IDX_rc_keys_REMOTE_CONTROL_ID_KEY_IS_LONG_PRESS ON rc_keys (REMOTE_CONTROL_ID, KEY, IS_LONG_PRESS)");
        }
        // Set last, after all rows, so the helper sees version 1 and runs every migration from 2
        // on.
        db.setVersion(1);
        // Closed so the helper opens the file on its own connection.
        db.close();
    }

    /** Table and index names, and each table's columns. */
    private static TreeMap<String, TreeSet<String>> schema(DatabaseWrapper db) {
        // Keys are the type and name, for example table settings or index
        // IDX_rc_keys_KEY_IS_LONG_PRESS, and an index maps to an empty set. Sorted maps and sets
        // make the comparison independent of creation order.
        TreeMap<String, TreeSet<String>> schema = new TreeMap<>();
        // Names starting with sqlite_ are SQLite's own tables and indexes and are left out.
        try (Cursor c = db.database.rawQuery("SELECT type, name FROM sqlite_master WHERE name NOT LIKE 'sqlite_%'", null)) {
            while (c.moveToNext()) {
                TreeSet<String> columns = new TreeSet<>();
                if ("table".equals(c.getString(0))) {
                    try (Cursor t = db.database.rawQuery("PRAGMA table_info(\"" + c.getString(1) + "\")", null)) {
                        while (t.moveToNext()) {
                            // Column 1 of table_info is the column name; it is upper-cased so the
                            // case of a name does not count.
                            columns.add(t.getString(1).toUpperCase());
                        }
                    }
                }
                schema.put(c.getString(0) + " " + c.getString(1), columns);
            }
        }
        return schema;
    }

    @Test
    public void version1IsUpgradedToTheCurrentSchemaWithItsRows() {
        createVersion1("old.db");

        // Opening writable upgrades old.db from 1 to SCHEMA_VERSION, while fresh.db is created at
        // the current version directly.
        DatabaseWrapper upgraded = new DatabaseHelper(context(), "old.db", null).getWritableDb();
        DatabaseWrapper fresh = new DatabaseHelper(context(), "fresh.db", null).getWritableDb();

        assertEquals(DaoMaster.SCHEMA_VERSION, upgraded.database.getVersion());
        assertEquals(schema(fresh), schema(upgraded));
        // The upgrade's transaction is ended by the time the helper returns.
        assertFalse(upgraded.database.inTransaction());

        DaoSession session = new DaoMaster(upgraded).newSession();
        SettingsEntity settings = session.load(SettingsEntity.class, 1L);
        assertEquals("de", settings.getAppLanguage());
        assertEquals(Long.valueOf(5), settings.getProfileId());
        // These settings columns had no value in version 1 and read the defaults the migrations
        // give them.
        assertEquals(Integer.valueOf(20480), settings.network_cache_size);
        assertEquals("nwg_ijkplayer", settings.ijk_user_agent);
        assertEquals(Boolean.FALSE, settings.getSettingsPasswordProtection());

        DeviceConfig profile = session.load(DeviceConfig.class, 5L);
        assertEquals("Old", profile.name);
        assertEquals("http://127.0.0.1/c/", profile.getPortalUrl());
        assertEquals(3000L, profile.video_resume_time);
        assertTrue(profile.external_player_send_back_key_event);
        // migration 12 moved the player into the profile and renamed the model
        assertEquals("ijk", profile.getPlayerId());
        assertEquals("mag-250", profile.stb_model);
        // The old model class name and image version 216 become these model and firmware strings.
        assertEquals("mag-250-0.2.16-234", profile.firmware);
        // migration 22 turned the XHR helper off
        assertFalse(profile.isXhrHelperEnabled());
        assertEquals("stalker_input_patch.css", profile.getCssPatches());
        assertEquals("0", profile.enable_ministra_support);
        assertTrue(profile.getChannelProfiles().isEmpty());

        // migration 15 empties portal_data before it adds the tag
        assertTrue(session.loadAll(PortalDataEntry.class).isEmpty());
        assertEquals("-predefined-", session.load(RemoteControlEntity.class, 3L).name);
        assertEquals("BTN_EXIT", session.loadAll(RcKeyEntity.class).get(0).action);
        // After the migrations, mpv_settings exists and holds exactly one row.
        try (Cursor c = session.getDatabase().rawQuery("SELECT _id FROM mpv_settings", null)) {
            assertEquals(1, c.getCount());
        }
        upgraded.close();
        fresh.close();
    }

    @Test
    public void aFailedMigrationKeepsTheOldVersionAndNoneOfTheUpgrade() {
        // migration 15 fails without portal_data
        createVersion1("broken.db");

        DatabaseWrapper db = new DatabaseHelper(context(), "broken.db", null).getWritableDb();

        // The failed migration left the version at 1, no updates table, and the settings row as it
        // was.
        assertEquals(1, db.database.getVersion());
        assertFalse(db.database.inTransaction());
        try (Cursor c = db.database.rawQuery("SELECT name FROM sqlite_master WHERE name = 'updates'", null)) {
            assertEquals(0, c.getCount());
        }
        try (Cursor c = db.database.rawQuery("SELECT APP_LANGUAGE FROM settings", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("de", c.getString(0));
        }
        db.close();
    }

    @Test
    public void aMigrationThatThrowsEndsItsTransaction() {
        // migration 2 creates an index this database already has
        createVersion1("indexed.db");
        DatabaseHelper helper = new DatabaseHelper(context(), "indexed.db", null);
        try {
            helper.getWritableDb();
            fail();
        } catch (RuntimeException expected) {
            // The SQLite error about the existing index reaches the caller as a RuntimeException.
            assertTrue(expected.getMessage(), expected.getMessage().contains("already exists"));
        }

        // A new connection still finds version 1 and can write, so no transaction is left holding
        // the file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("indexed.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals(1, db.getVersion());
        db.execSQL("UPDATE settings SET APP_LANGUAGE = 'en'");
        db.close();
    }

    @Test
    public void aNewerDatabaseIsNotDowngraded() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context().getDatabasePath("newer.db"), null);
        // One past the current version, so opening it would need a downgrade, which the helper
        // refuses with this message.
        db.setVersion(DaoMaster.SCHEMA_VERSION + 1);
        db.close();
        try {
            new DatabaseHelper(context(), "newer.db", null).getWritableDb();
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Cannot downgrade database", expected.getMessage());
        }
    }
}
