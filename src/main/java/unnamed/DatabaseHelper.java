/*
 * Upgrades the app's SQLite schema one version at a time. The constructor fills a table that maps
 * each target version to a migration function. onUpgrade walks every version above the stored one
 * and runs whichever step is registered through runMigration, inside its own transaction. Each
 * step alters tables through the wrapper's database, many by building ALTER TABLE statements with
 * addColumn from a typed ColumnDefinition, others with hand-written SQL, and returns true to have
 * its changes committed. onDowngrade refuses to go downward, while onUpgrade's own downward branch
 * only drops the update tables.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import com.telvovia.stbemu.core.db.impl.models.DBProfileChannelDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateNewsDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateSettingsDao;

import java.util.LinkedHashMap;
import java.util.function.Function;

/**
 * Open helper whose upgrade path is data-driven: a new schema version needs a step method
 * registered under its number in the constructor.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

  /**
   * Keyed by the version a step brings the schema to; the step returns true when its changes
   * should be committed. onUpgrade looks steps up by number, so the map's insertion order does not
   * decide the order in which they run.
   */
  public LinkedHashMap<Integer, Function<DatabaseWrapper, Boolean>> migrations =
      new LinkedHashMap<>();

  /**
   * Versions 2 to 9 and 12 to 24 get a step. Versions 1, 10 and 11 have none, so an upgrade across
   * them runs nothing for those numbers.
   */
  public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, null);
    migrations.put(2, DatabaseHelper::addNetworkCacheColumns);
    migrations.put(3, MigrationV3.INSTANCE);
    migrations.put(4, MigrationV4.INSTANCE);
    migrations.put(5, MigrationV5.INSTANCE);
    migrations.put(6, MigrationV6.INSTANCE);
    migrations.put(7, MigrationV7.INSTANCE);
    migrations.put(8, MigrationV8.INSTANCE);
    migrations.put(9, MigrationV9.INSTANCE);
    //skip v10
    //skip v11
    migrations.put(12, DatabaseHelper::addExtendedMagColumns);
    migrations.put(13, DatabaseHelper::addCssPatchesColumn);
    migrations.put(14, DatabaseHelper::addPasswordProtectionColumn);
    migrations.put(15, DatabaseHelper::addTempDirAndPortalIndex);
    migrations.put(16, DatabaseHelper::addCreatedByUserColumn);
    migrations.put(17, DatabaseHelper::addPipModeOnPauseColumn);
    migrations.put(18, DatabaseHelper::createPlayerSettingsTables);
    // Step 19 adds columns to mpv_settings, which step 18 creates, so 18 must stay numbered below
    // 19.
    migrations.put(19, DatabaseHelper::addMpvScalingColumns);
    migrations.put(20, DatabaseHelper::addMinistraSupportColumn);
    migrations.put(21, DatabaseHelper::addMinistraCompatibilityColumn);
    migrations.put(22, DatabaseHelper::resetFixAjax);
    migrations.put(23, DatabaseHelper::addSystemVolumeLevelColumn);
    migrations.put(24, DatabaseHelper::addBrowserRedirectColumn);
  }

  /**
   * Nothing here catches, so if a column already exists the SQL error from execSQL propagates. The
   * caller's transaction then ends without being marked successful, and the later columns in the
   * list are not added.
   */
  public static boolean addKeyboardSettings(DatabaseWrapper db) {
    db.database.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_TYPE INTEGER default 0;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_POS TEXT default \"default\";");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_LANGUAGES TEXT default \"eng:rus:ukr\";");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_ACTIVE_LANGUAGE TEXT default \"eng\";");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_SHOW_FOCUS INTEGER default 1;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN KEYBOARD_SIZE INTEGER default 0;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_USE_MEDIACODEC INTEGER default 1;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_MEDIACODEC_AUTO_ROTATE INTEGER default 0;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_FRAME_DROP INTEGER default 1;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_OPENSLES_ENABLED INTEGER default 1;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_PIXEL_FORMAT TEXT default \"\";");
    return true;
  }

  public static boolean addMacSeedNetInterface(DatabaseWrapper db) {
    db.database.execSQL("ALTER TABLE profiles ADD COLUMN MAC_SEED_NET_INTERFACE TEXT default \"\";");
    return true;
  }

  public static boolean addIjkSettings(DatabaseWrapper db) {
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_MAX_FPS INTEGER default 0;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_SAFE_MODE INTEGER default -1;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_ANALYZE_DURATION INTEGER default 2000000;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_PROBE_SIZE INTEGER default 4096;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_FFLAGS TEXT default \"\";");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_USER_AGENT TEXT default \"nwg_ijkplayer\";");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_AUTO_CONVERT INTEGER default 1;");
    db.database.execSQL("ALTER TABLE settings ADD COLUMN IJK_INF_BUFFER INTEGER default 0;");
    return true;
  }

  public static boolean addBrowserScalingMethod(DatabaseWrapper db) {
    db.database.execSQL("ALTER TABLE settings ADD COLUMN BROWSER_SCALING_METHOD INTEGER default 0;");
    return true;
  }

  public static boolean addRecommendationsAndScreenshot(DatabaseWrapper db) {
    db.database.execSQL("ALTER TABLE settings ADD COLUMN RECOMMENDATIONS_SERVICE_ENABLED INTEGER default 1;");
    // SCREENSHOT defaults to SQL NULL rather than to a quoted string, unlike the other text
    // columns in these steps.
    db.database.execSQL("ALTER TABLE profiles ADD COLUMN SCREENSHOT TEXT default NULL;");
    return true;
  }

  /**
   * Builds one ALTER TABLE ... ADD COLUMN statement with the column name upper-cased; both the SQL
   * type and the default come from the runtime class of the default value. For example
   * ("settings_password_protection", false) yields ALTER TABLE settings ADD COLUMN
   * SETTINGS_PASSWORD_PROTECTION INTEGER default 0.
   */
  public static <T> void addColumn(DatabaseWrapper db, String tableName, ColumnDefinition<T> columnDefinition) throws MigrationException {
    T defaultValue = columnDefinition.defaultValue;
    StringBuilder sql = new StringBuilder()
        .append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append(columnDefinition.columnName.toUpperCase()).append(" ");

    // A null default fails every instanceof test, as does a Long or Double, so those reach the
    // MigrationException below instead of producing SQL.
    boolean isText = defaultValue instanceof String;
    String sqlType;
    if (isText) {
      sqlType = "TEXT";
    } else if (defaultValue instanceof Boolean || defaultValue instanceof Integer) {
      sqlType = "INTEGER";
    } else {
      throw new MigrationException("DB type for value " + defaultValue + " not registered!");
    }
    sql.append(sqlType).append(" default ");

    String sqlValue;
    if (isText) {
      // Text defaults are wrapped in double quotes as given: ("apply_css_patches",
      // "stalker_input_patch.css") gives TEXT default "stalker_input_patch.css".
      sqlValue = "\"" + defaultValue + "\"";
    } else if (defaultValue instanceof Boolean) {
      // Booleans are written as 1 or 0, matching the INTEGER type chosen above.
      sqlValue = (Boolean) defaultValue ? "1" : "0";
    } else if (defaultValue instanceof Integer) {
      sqlValue = defaultValue.toString();
    } else {
      // Only reachable for a class the type check above would already have rejected; it keeps
      // sqlValue definitely assigned.
      throw new MigrationException("DB type for value " + defaultValue + " not found");
    }

    db.database.execSQL(sql.append(sqlValue).toString());
  }

  /**
   * Adds ten profile columns and the profile-channel table, then rewrites legacy values. An
   * SQLiteException, such as one from a column that already exists, skips the rest of the block,
   * table creation included, and is only logged. migrateLegacyValues runs regardless, so the step
   * commits whenever it returns.
   */
  public static Boolean addExtendedMagColumns(DatabaseWrapper db) {
    try {
      db.database.execSQL("ALTER TABLE profiles ADD COLUMN USE_EXTENDED_MAG_API INTEGER default 0;");
      db.database.execSQL("ALTER TABLE profiles ADD COLUMN FIRMWARE TEXT default \"generic\";");
      db.database.execSQL("ALTER TABLE profiles ADD COLUMN MEDIA_PLAYER TEXT default \"\";");
      db.database.execSQL("ALTER TABLE profiles ADD COLUMN MEDIA_PLAYER_PER_CHANNEL INTEGER default 0;");
      db.database.execSQL("ALTER TABLE profiles ADD COLUMN CHANNEL_MEDIA_PLAYER TEXT default \"\";");
      db.database.execSQL("ALTER TABLE profiles ADD COLUMN SHOW_PLAYER_NAME INTEGER default 0;");
      db.database.execSQL("ALTER TABLE profiles ADD COLUMN DEVICE_ID2 TEXT default \"\";");
      db.database.execSQL("ALTER TABLE profiles ADD COLUMN DEVICE_SIGNATURE TEXT default \"\";");
      db.database.execSQL("ALTER TABLE profiles ADD COLUMN DEVICE_CUSTOM_DEV_ID2 TEXT default \"\";");
      db.database.execSQL("ALTER TABLE profiles ADD COLUMN USE_ALT_STALKER_AUTH_DIALOG INTEGER default 0;");

      DBProfileChannelDao.createTable(db, true);
    } catch (SQLiteException e) {
      Logger.DEFAULT.logThrowable(e);
    }

    // Must run after the block above, because it writes MEDIA_PLAYER and FIRMWARE, which that
    // block adds.
    migrateLegacyValues(db);
    return true;
  }

  /**
   * Rewrites stored class names to short keys in two independent blocks. A failure in the first is
   * logged and does not stop the second.
   */
  public static boolean migrateLegacyValues(DatabaseWrapper db) {
    try {
      db.database.execSQL("UPDATE settings set VIDEO_MODULE = \"mpv\" where VIDEO_MODULE = \"com.telvovia.stbemu.video.ExoPlayer\"");
      db.database.execSQL("UPDATE settings set VIDEO_MODULE = \"ijk\" where VIDEO_MODULE = \"com.telvovia.stbemu.video.IjkPlayer\"");
      db.database.execSQL("UPDATE settings set VIDEO_MODULE = \"internal\" where VIDEO_MODULE = \"com.telvovia.stbemu.video.MainVideoPlayer\"");
      db.database.execSQL("UPDATE settings set VIDEO_MODULE = \"exo\" where VIDEO_MODULE = \"com.telvovia.stbemu.video.ExternalVideoPlayer\"");
      // Copies the first settings row's VIDEO_MODULE into every profile, and comes after the
      // rewrites above so profiles receive the short keys. With no settings row the subquery
      // yields NULL, and every MEDIA_PLAYER becomes NULL.
      db.database.execSQL("UPDATE profiles SET MEDIA_PLAYER = (select VIDEO_MODULE from settings limit 1);");
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
    }

    try {
      // Each model statement also sets FIRMWARE to "generic", so the two IMAGE_VERSION statements
      // below must come after these to take effect.
      db.database.execSQL("UPDATE profiles set STB_MODEL=\"mag-200\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag200.Mag200ApiBase\"");
      db.database.execSQL("UPDATE profiles set STB_MODEL=\"mag-245\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag245.Mag245ApiBase\"");
      db.database.execSQL("UPDATE profiles set STB_MODEL=\"mag-250\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag250.Mag250ApiBase\"");
      db.database.execSQL("UPDATE profiles set STB_MODEL=\"mag-254\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag254.Mag254ApiBase\"");
      db.database.execSQL("UPDATE profiles set STB_MODEL=\"mag-255\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag255.Mag255ApiBase\"");
      db.database.execSQL("UPDATE profiles set STB_MODEL=\"mag-260\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag260.Mag260ApiBase\"");
      db.database.execSQL("UPDATE profiles set STB_MODEL=\"mag-270\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag270.Mag270ApiBase\"");
      db.database.execSQL("UPDATE profiles set STB_MODEL=\"mag-275\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.mag275.Mag275ApiBase\"");
      db.database.execSQL("UPDATE profiles set STB_MODEL=\"aura-hd\", FIRMWARE=\"generic\" where STB_MODEL = \"com.telvovia.stbemu.stbapi.mag.auraHD.AuraHDApiBase\"");
      // Example: a profile with STB_MODEL Mag254ApiBase and IMAGE_VERSION "216" is first set to
      // mag-254 and generic, then matched here and given the specific firmware string. A NULL
      // IMAGE_VERSION matches neither this statement nor the next, since SQL comparisons with NULL
      // are never true.
      db.database.execSQL("UPDATE profiles SET FIRMWARE = \"mag-250-0.2.16-234\" where IMAGE_VERSION = \"216\" and FIRMWARE != \"custom\"");
      // Every IMAGE_VERSION other than 216 and 218 ends up custom, overriding generic; 218 keeps
      // whatever FIRMWARE it already has.
      db.database.execSQL("UPDATE profiles SET FIRMWARE = \"custom\" where IMAGE_VERSION != \"216\" and IMAGE_VERSION != \"218\"");
    } catch (SQLiteException e) {
      Logger.DEFAULT.logThrowable(e);
    }

    return true;
  }

  /**
   * Returns false, leaving the transaction uncommitted, only when addColumn rejects the default's
   * type. An SQL error is not caught here and propagates.
   */
  public static boolean addCssPatchesColumn(DatabaseWrapper db) {
    try {
      addColumn(db, "profiles", new ColumnDefinition<>("apply_css_patches", "stalker_input_patch.css"));
      return true;
    } catch (MigrationException e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  /**
   * Unlike addCssPatchesColumn this catches every Exception, so an SQL error also yields false
   * instead of propagating.
   */
  public static boolean addPasswordProtectionColumn(DatabaseWrapper db) {
    try {
      addColumn(db, "settings", new ColumnDefinition<>("settings_password_protection", false));
      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  /**
   * Empties portal_data first. Otherwise every existing row would get the same TAG default, and
   * rows sharing PROFILE_ID and NAME would block the unique index on (PROFILE_ID, TAG, NAME),
   * which SQLite refuses to build over duplicates.
   */
  public static boolean addTempDirAndPortalIndex(DatabaseWrapper db) {
    try {
      addColumn(db, "settings", new ColumnDefinition<>("TEMP_DIR_FOR_UPDATES", ""));

      db.database.execSQL("delete from portal_data");
      addColumn(db, "portal_data", new ColumnDefinition<>("TAG", ""));

      db.database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS profile_name_tag ON portal_data (\"PROFILE_ID\" ASC,\"TAG\" ASC,\"NAME\" ASC);");
      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  /**
   * The Integer default 0 makes this an INTEGER column; any failure is logged and reported as
   * false.
   */
  public static boolean addCreatedByUserColumn(DatabaseWrapper db) {
    try {
      addColumn(db, "profiles", new ColumnDefinition<>("CREATED_BY_USER", 0));
      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  /**
   * false becomes INTEGER default 0 through addColumn.
   */
  public static boolean addPipModeOnPauseColumn(DatabaseWrapper db) {
    try {
      addColumn(db, "settings", new ColumnDefinition<>("PIP_MODE_ON_PAUSE", false));
      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  /**
   * Needs mpv_settings from step 18. If the second or third column fails, the step returns false,
   * so the columns added before it are dropped with the uncommitted transaction.
   */
  public static boolean addMpvScalingColumns(DatabaseWrapper db) {
    try {
      addColumn(db, "mpv_settings", new ColumnDefinition<>("VIDEO_SCALE", ""));
      addColumn(db, "mpv_settings", new ColumnDefinition<>("VIDEO_DOWNSCALE", ""));
      addColumn(db, "mpv_settings", new ColumnDefinition<>("VIDEO_TSCALE", ""));
      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  /**
   * Creates the per-player settings tables, each seeded with a single row of _id 1; mpv_settings
   * also gets explicit starting values. CREATE TABLE has no IF NOT EXISTS, so if any table already
   * exists the step returns false and none of the tables is kept.
   */
  public static boolean createPlayerSettingsTables(DatabaseWrapper db) {
    try {
      db.database.execSQL("CREATE TABLE \"mpv_settings\" (\"_id\" INTEGER PRIMARY KEY ,\"HARDWARE_DECODING\" INTEGER NOT NULL ,\"VIDEO_DEBANDING\" TEXT,\"VIDEO_SYNC\" TEXT,\"VIDEO_INTERPOLATION\" INTEGER,\"GPU_DEBUG\" INTEGER,\"VIDEO_FAST_DECODE\" INTEGER);");
      db.database.execSQL("insert into \"mpv_settings\" (_id, \"HARDWARE_DECODING\", \"VIDEO_DEBANDING\", \"VIDEO_SYNC\", \"VIDEO_INTERPOLATION\", \"GPU_DEBUG\", \"VIDEO_FAST_DECODE\") values(1, 1, \"\", \"audio\", 0, 0, 0)");

      db.database.execSQL("CREATE TABLE  \"exo_settings\" (\"_id\" INTEGER PRIMARY KEY );");
      db.database.execSQL("insert into \"exo_settings\" (_id) values (1)");

      db.database.execSQL("CREATE TABLE  \"ijk_settings\" (\"_id\" INTEGER PRIMARY KEY );");
      db.database.execSQL("insert into \"ijk_settings\" (_id) values (1)");

      db.database.execSQL("CREATE TABLE  \"internal_player_settings\" (\"_id\" INTEGER PRIMARY KEY );");
      db.database.execSQL("insert into \"internal_player_settings\" (_id) values (1)");

      db.database.execSQL("CREATE TABLE  \"external_player_settings\" (\"_id\" INTEGER PRIMARY KEY );");
      db.database.execSQL("insert into \"external_player_settings\" (_id) values (1)");

      db.database.execSQL("CREATE TABLE  \"auto_settings\" (\"_id\" INTEGER PRIMARY KEY );");
      db.database.execSQL("insert into \"auto_settings\" (_id) values (1)");

      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  /**
   * Column additions may fail, for example when the columns already exist, and the error is
   * ignored; if the first fails, the second is skipped. The index swap below has no catch, so a
   * failure there propagates through runMigration.
   */
  public static boolean addNetworkCacheColumns(DatabaseWrapper db) {
    try {
      db.database.execSQL("ALTER TABLE settings ADD COLUMN NETWORK_ENABLE_CACHE INTEGER default 1;");
      db.database.execSQL("ALTER TABLE settings ADD COLUMN NETWORK_CACHE_SIZE INTEGER default 20480;");
    } catch (Exception ignored) {
    }

    // The old index is dropped before the composite unique index on REMOTE_CONTROL_ID, KEY and
    // IS_LONG_PRESS is created. Creation throws if that index already exists or if rc_keys holds
    // duplicate triples.
    db.database.execSQL("DROP INDEX IF EXISTS IDX_rc_keys_KEY_IS_LONG_PRESS");
    db.database.execSQL("CREATE UNIQUE INDEX IDX_rc_keys_REMOTE_CONTROL_ID_KEY_IS_LONG_PRESS ON rc_keys (\"REMOTE_CONTROL_ID\",\"KEY\",\"IS_LONG_PRESS\");");

    return true;
  }

  public static boolean addMinistraSupportColumn(DatabaseWrapper db) {
    try {
      // The default is the String "0", so this column is TEXT, not INTEGER like the compatibility
      // column added in step 21.
      addColumn(db, "profiles", new ColumnDefinition<>("ENABLE_MINISTRA_SUPPORT", "0"));
      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  public static boolean addMinistraCompatibilityColumn(DatabaseWrapper db) {
    try {
      addColumn(db, "profiles", new ColumnDefinition<>("ENABLE_MINISTRA_COMPATIBILITY", 0));
      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  /**
   * On API levels below 21 nothing changes, yet true is still returned, so the step commits as a
   * no-op.
   */
  public static boolean resetFixAjax(DatabaseWrapper db) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        db.database.execSQL("update profiles set FIX_AJAX = 0");
      }
      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  /**
   * The Integer 0 gives INTEGER default 0; failures are logged and reported as false.
   */
  public static boolean addSystemVolumeLevelColumn(DatabaseWrapper db) {
    try {
      addColumn(db, "settings", new ColumnDefinition<>("USE_SYSTEM_VOLUME_LEVEL", 0));
      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  public static boolean addBrowserRedirectColumn(DatabaseWrapper db) {
    try {
      addColumn(db, "profiles", new ColumnDefinition<>("USE_BROWSER_REDIRECTION", 0));
      return true;
    } catch (Exception e) {
      Logger.DEFAULT.logThrowable(e);
      return false;
    }
  }

  /**
   * Throws instead of returning false when the column already exists, since nothing here catches.
   */
  public static boolean addSoftKeyboardImColumn(DatabaseWrapper db) {
    db.database.execSQL("ALTER TABLE settings ADD COLUMN SOFT_KEYBOARD_IM INTEGER DEFAULT 0;");
    return true;
  }

  /**
   * Creates the three update tables that onUpgrade's downward branch drops at version 4.
   */
  public static boolean createUpdateTables(DatabaseWrapper db) {
    DBUpdateSettingsDao.createTable(db, true);
    DBUpdateDao.createTable(db, true);
    DBUpdateNewsDao.createTable(db, true);
    return true;
  }

  /**
   * The Java class of defaultValue, not a declared type, picks the SQL column type in addColumn;
   * only String, Boolean and Integer are accepted.
   */
  public static class ColumnDefinition<T> {

    public String columnName;
    public T defaultValue;

    public ColumnDefinition(String columnName, T defaultValue) {
      this.columnName = columnName;
      this.defaultValue = defaultValue;
    }
  }

  /**
   * Going upward, every version from oldVersion+1 through newVersion is tried in order, and
   * numbers without a step are skipped. Example: 9 to 14 runs 12, 13 and 14, skipping 10 and 11. A
   * step that returns false is logged in runMigration, and the loop still goes on to later
   * versions; a step that throws stops it.
   */
  @Override
  public void onUpgrade(DatabaseWrapper db, int oldVersion, int newVersion) {
    if (oldVersion < newVersion) {
      int version = oldVersion + 1;
      while (version <= newVersion) {
        Function<DatabaseWrapper, Boolean> migration =
            OptionalValue.ofNullable(migrations.get(version)).value;
        if (migration != null) {
          runMigration(db, migration, version);
        }
        version++;
      }
    } else {
      // Covers downward and equal versions. oldVersion steps down one at a time, and the update
      // tables are dropped on the iteration where it equals 4. For example 6 to 2 drops them once,
      // and equal versions do nothing.
      while (oldVersion > newVersion) {
        if (oldVersion == 4) {
          db.database.execSQL("DROP TABLE IF EXISTS \"update_news\"");
          db.database.execSQL("DROP TABLE IF EXISTS \"updates\"");
          db.database.execSQL("DROP TABLE IF EXISTS \"update_settings\"");
        }
        oldVersion--;
      }
    }
  }

  /**
   * Each migration gets its own transaction, nested in the one the open helper holds for the whole
   * upgrade: a failed step marks that one failed too, so none of the upgrade is kept and the
   * database stays at its old version.
   */
  public final void runMigration(DatabaseWrapper db, Function<DatabaseWrapper, Boolean> migration, int version) {
    // A migration that throws skips setTransactionSuccessful; the finally block still ends the
    // transaction before the exception leaves onUpgrade.
    db.database.beginTransaction();
    try {
      boolean success = migration.apply(db);
      if (success) {
        db.database.setTransactionSuccessful();
      } else {
        Logger.DEFAULT.logFormat("Transaction is not successful for migration %d", version);
      }
    } finally {
      db.database.endTransaction();
    }
  }

  /**
   * Logs both versions and then fails with a RuntimeException, so opening the database with a
   * lower version than the stored one fails here. Unlike onUpgrade it receives a plain
   * SQLiteDatabase.
   */
  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Logger.DEFAULT.logFormat("Can't downgrade database from version %d to %d", oldVersion, newVersion);
    throw new RuntimeException("Cannot downgrade database");
  }
}
