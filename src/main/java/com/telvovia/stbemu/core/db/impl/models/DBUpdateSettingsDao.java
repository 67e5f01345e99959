/*
 * Maps UpdateSettings entities to the "update_settings" table: an id plus LAST_CHECK_TIMESTAMP,
 * the time of the last update-server check. TaskSchedulerService fills that timestamp from
 * System.currentTimeMillis, so it holds epoch milliseconds. Statement slots 1 and 2 and cursor
 * columns offset+0 and offset+1 follow the Properties ordinals. Inserts write the SQLite rowid
 * back into the entity's id.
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

import unnamed.UpdateSettings;
import unnamed.DaoSession;

/** DAO for the "update_settings" table (greenDAO generated style). */
public class DBUpdateSettingsDao extends AbstractDao<UpdateSettings, Long> {

    public static final String TABLENAME = "update_settings";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stays null until a check has been recorded; TaskSchedulerService treats null as "never
         * checked" and checks at once.
         */
        public final static Property Last_check_timestamp = new Property(1, Long.class, "last_check_timestamp", false, "LAST_CHECK_TIMESTAMP");
    }

    public DBUpdateSettingsDao(DaoConfig config) {
        super(config);
    }

    public DBUpdateSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The nullable timestamp column has no default, so a row inserted without a check time
        // reads back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"update_settings\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"LAST_CHECK_TIMESTAMP\" INTEGER)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"update_settings\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpdateSettings entity) {
        // Clearing first matters because a null timestamp is skipped, which leaves slot 2 unbound
        // and so NULL, not a stale value.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id lets SQLite assign the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long last_check_timestamp = entity.last_check_timestamp;
        if (last_check_timestamp != null) {
            stmt.bindLong(2, last_check_timestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpdateSettings entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UpdateSettings readEntity(Cursor cursor, int offset) {
        // Column offset+0 is the id and offset+1 the timestamp, both read as null when the column
        // holds NULL.
        return new UpdateSettings(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, UpdateSettings entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.last_check_timestamp = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(UpdateSettings entity, long rowId) {
        // Stores the new rowid so that a later save of the same entity updates this row instead of
        // inserting another.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UpdateSettings entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UpdateSettings entity) {
        // Expects a non-null entity; getKey is the null-tolerant form.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
