/*
 * Maps AppUpdate entities to rows of the "updates" table for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, bindValues writes an entity into statement slots 1 to 5, and
 * the readEntity pair rebuilds one from cursor columns offset+0 to offset+4. The column order in
 * Properties, CREATE TABLE, bindValues and readEntity must stay in step: property ordinal N is
 * statement index N+1 and cursor column offset+N. The id doubles as the SQLite row id, so inserts
 * fill it in. attachEntity gives each attached entity the session and its updateDao.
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

import unnamed.AppUpdate;
import unnamed.DaoSession;

/** DAO for the "updates" table (greenDAO generated style). */
public class DBUpdateDao extends AbstractDao<AppUpdate, Long> {

    public static final String TABLENAME = "updates";

    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie this property to the "_id" column that readKey
         * and the cursor reads take first.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version_name = new Property(1, String.class, "version_name", false, "VERSION_NAME");
        public final static Property Update_size = new Property(2, Long.class, "update_size", false, "UPDATE_SIZE");
        public final static Property Hash = new Property(3, String.class, "hash", false, "HASH");
        /**
         * A Boolean property kept in an INTEGER column as 1 or 0.
         */
        public final static Property Is_ignored = new Property(4, Boolean.class, "is_ignored", false, "IS_IGNORED");
    }

    /**
     * Set only by the two-argument constructor; attachEntity reads its updateDao.
     */
    private DaoSession daoSession;

    public DBUpdateDao(DaoConfig config) {
        super(config);
    }

    public DBUpdateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"updates\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"VERSION_NAME\" TEXT," +
                "\"UPDATE_SIZE\" INTEGER," +
                "\"HASH\" TEXT," +
                "\"IS_IGNORED\" INTEGER NOT NULL)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"updates\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppUpdate entity) {
        // Clearing first matters when a statement is reused: a null field below leaves its slot
        // unbound, which SQLite reads as NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves "_id" unbound, so on insert the INTEGER PRIMARY KEY column gets a fresh
        // rowid from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String version_name = entity.version_name;
        if (version_name != null) {
            stmt.bindString(2, version_name);
        }
        Long update_size = entity.update_size;
        if (update_size != null) {
            stmt.bindLong(3, update_size);
        }
        String hash = entity.hash;
        if (hash != null) {
            stmt.bindString(4, hash);
        }
        // Always bound, since IS_IGNORED is NOT NULL: true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.is_ignored ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppUpdate entity) {
        // Wraps the Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(AppUpdate entity) {
        super.attachEntity(entity);
        entity.daoSession = daoSession;
        entity.myDao = daoSession.updateDao;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AppUpdate readEntity(Cursor cursor, int offset) {
        // The offset lets the entity start partway through a wider row; with offset 3, id comes
        // from column 3 and is_ignored from column 7.
        return new AppUpdate(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getShort(offset + 4) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, AppUpdate entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.version_name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.update_size = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.hash = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.is_ignored = cursor.getShort(offset + 4) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(AppUpdate entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so that code holding the entity sees
        // its key right after insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AppUpdate entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(AppUpdate entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
