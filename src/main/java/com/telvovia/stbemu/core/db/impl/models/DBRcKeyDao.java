/*
 * Maps remote-control key assignments between RcKeyEntity objects and rows of the rc_keys SQLite
 * table through greenDAO's AbstractDao. createTable builds the table and a unique index over
 * remote control, key and long-press flag. bindValues copies an entity's fields into a prepared
 * statement by parameter position, and readKey and the two readEntity methods turn a cursor row
 * back into an id or an entity. After an insert, updateKeyAfterInsert stores the row id that
 * SQLite assigned. Properties, the createTable columns, the bind indexes and the cursor offsets
 * share one column order, so a column change must touch all four.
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

import unnamed.RcKeyEntity;
import unnamed.DaoSession;

/** DAO for the "rc_keys" table (greenDAO generated style). */
public class DBRcKeyDao extends AbstractDao<RcKeyEntity, Long> {

    public static final String TABLENAME = "rc_keys";

    /**
     * Each Property's first argument is its ordinal. The entity's value is read from cursor column
     * offset + ordinal and bound at index ordinal + 1, so Action (ordinal 2) binds at index 3 and
     * reads from offset + 2.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, Integer.class, "key", false, "KEY");
        public final static Property Action = new Property(2, String.class, "action", false, "ACTION");
        public final static Property Is_long_press = new Property(3, Boolean.class, "is_long_press", false, "IS_LONG_PRESS");
        public final static Property Is_default = new Property(4, Boolean.class, "is_default", false, "IS_DEFAULT");
        public final static Property RemoteControlId = new Property(5, Long.class, "remoteControlId", false, "REMOTE_CONTROL_ID");
    }

    public DBRcKeyDao(DaoConfig config) {
        super(config);
    }

    public DBRcKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"rc_keys\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"KEY\" INTEGER NOT NULL," +
                "\"ACTION\" TEXT," +
                "\"IS_LONG_PRESS\" INTEGER," +
                "\"IS_DEFAULT\" INTEGER," +
                "\"REMOTE_CONTROL_ID\" INTEGER)");
        // The unique index rejects an insert whose remote control id, key and long-press flag all
        // match an existing row. SQLite treats NULLs as distinct in unique indexes, so rows with a
        // null REMOTE_CONTROL_ID or IS_LONG_PRESS never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_rc_keys_REMOTE_CONTROL_ID_KEY_IS_LONG_PRESS ON \"rc_keys\" (\"REMOTE_CONTROL_ID\" ASC,\"KEY\" ASC,\"IS_LONG_PRESS\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"rc_keys\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RcKeyEntity entity) {
        // Null fields below are skipped rather than bound. Clearing first stops a reused statement
        // from keeping the previous entity's values, and any parameter left unbound is NULL.
        stmt.clearBindings();
        Long id = entity.id;
        // With no id, the _id parameter stays NULL, and SQLite then picks a new rowid for the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.key);
        String action = entity.action;
        if (action != null) {
            stmt.bindString(3, action);
        }
        Boolean is_long_press = entity.is_long_press;
        if (is_long_press != null) {
            stmt.bindLong(4, is_long_press ? 1L : 0L);
        }
        Boolean is_default = entity.is_default;
        if (is_default != null) {
            stmt.bindLong(5, is_default ? 1L : 0L);
        }
        Long remoteControlId = entity.remoteControlId;
        if (remoteControlId != null) {
            stmt.bindLong(6, remoteControlId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RcKeyEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RcKeyEntity readEntity(Cursor cursor, int offset) {
        // Booleans stored as 1 or 0 are read back by testing getShort != 0, so any nonzero value
        // reads as true. KEY is read without a null check because its column is NOT NULL.
        return new RcKeyEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0,
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0,
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, RcKeyEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.key = cursor.getInt(offset + 1);
        entity.action = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.is_long_press = cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0;
        entity.is_default = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        entity.remoteControlId = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(RcKeyEntity entity, long rowId) {
        // Writes the SQLite rowid back so the entity now carries its key. An entity inserted with
        // a null id that receives row 7 ends up with id 7, and 7 is returned.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(RcKeyEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(RcKeyEntity entity) {
        // Unlike getKey, which returns null for a null entity, this dereferences its argument, so
        // callers must pass a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
