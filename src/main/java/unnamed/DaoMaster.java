/*
 * Describes the database schema for greenDAO at version 24. The constructor registers the nine DAO
 * classes that sessions take their configs from, createAllTables makes their tables, and
 * newSession opens sessions over them. OpenHelper ties this to Android's SQLiteOpenHelper, which
 * calls onCreate for a database that has no version yet and onUpgrade when the stored version is
 * lower, passing both numbers on to the subclass. createAllTables and the constructor list the
 * same nine DAOs.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvovia.stbemu.core.db.impl.models.DBPortalDataDao;
import com.telvovia.stbemu.core.db.impl.models.DBProfileChannelDao;
import com.telvovia.stbemu.core.db.impl.models.DBProfileDao;
import com.telvovia.stbemu.core.db.impl.models.DBRcKeyDao;
import com.telvovia.stbemu.core.db.impl.models.DBRemoteControlDao;
import com.telvovia.stbemu.core.db.impl.models.DBSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateNewsDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateSettingsDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** The schema's DaoMaster: the current version, its tables and new sessions. */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 24;

    public DaoMaster(Database db) {
        // OpenHelper passes the same constant to SQLiteOpenHelper, so raising it sends every
        // existing database through onUpgrade with its old number.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBSettingsDao.class);
        registerDaoClass(DBProfileChannelDao.class);
        registerDaoClass(DBUpdateSettingsDao.class);
        registerDaoClass(DBUpdateDao.class);
        registerDaoClass(DBUpdateNewsDao.class);
        registerDaoClass(DBProfileDao.class);
        registerDaoClass(DBPortalDataDao.class);
        registerDaoClass(DBRemoteControlDao.class);
        registerDaoClass(DBRcKeyDao.class);
    }

    /**
     * With ifNotExists false each statement is a plain CREATE TABLE, which fails if the table
     * already exists; onCreate uses that form because it only runs on a database with no schema
     * yet.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DBSettingsDao.createTable(db, ifNotExists);
        DBProfileChannelDao.createTable(db, ifNotExists);
        DBUpdateSettingsDao.createTable(db, ifNotExists);
        DBUpdateDao.createTable(db, ifNotExists);
        DBUpdateNewsDao.createTable(db, ifNotExists);
        DBProfileDao.createTable(db, ifNotExists);
        DBPortalDataDao.createTable(db, ifNotExists);
        DBRemoteControlDao.createTable(db, ifNotExists);
        DBRcKeyDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps one cached object per key for the session's lifetime, so two loads
        // of the same row return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the current schema in a new database and hands upgrades to onUpgrade. */
    public abstract static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DatabaseWrapper wrapper = new DatabaseWrapper(db);
            createAllTables(wrapper, false);
            // The player settings tables have no entity; their migrations create them as they are.
            DatabaseHelper.createPlayerSettingsTables(wrapper);
            DatabaseHelper.addMpvScalingColumns(wrapper);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Wraps the Android database in greenDAO's Database type, so migrations use the same
            // API as table creation.
            onUpgrade(new DatabaseWrapper(db), oldVersion, newVersion);
        }

        public abstract void onUpgrade(DatabaseWrapper db, int oldVersion, int newVersion);

        public DatabaseWrapper getWritableDb() {
            return new DatabaseWrapper(getWritableDatabase());
        }
    }
}
