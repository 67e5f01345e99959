/*
 * Maps RemoteControlEntity objects to rows of the remote_controls table with greenDAO's
 * AbstractDao. createTable defines an id plus two nullable text columns, and bindValues writes an
 * entity into a statement by position. readEntity and readKey rebuild values from a cursor, and
 * updateKeyAfterInsert stores the rowid SQLite assigned. The Properties ordinals, column order,
 * bind indexes (ordinal + 1) and cursor offsets (offset + ordinal) must stay aligned.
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

import unnamed.RemoteControlEntity;
import unnamed.DaoSession;

/** DAO for the "remote_controls" table (greenDAO generated style). */
public class DBRemoteControlDao extends AbstractDao<RemoteControlEntity, Long> {

    public static final String TABLENAME = "remote_controls";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Descriptor = new Property(2, String.class, "descriptor", false, "DESCRIPTOR");
    }

    public DBRemoteControlDao(DaoConfig config) {
        super(config);
    }

    public DBRemoteControlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There is no NOT NULL or unique constraint besides the primary key, so two controls may
        // share a name or descriptor, and either may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"remote_controls\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"DESCRIPTOR\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"remote_controls\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RemoteControlEntity entity) {
        // Null fields are skipped instead of bound, so clearing stops a reused statement from
        // keeping the previous entity's name or descriptor.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves _id NULL, so SQLite assigns a fresh rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String descriptor = entity.descriptor;
        if (descriptor != null) {
            stmt.bindString(3, descriptor);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RemoteControlEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RemoteControlEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. With offset 0 the name comes
        // from column 1 and the descriptor from column 2, and a NULL column yields null rather
        // than an empty string.
        return new RemoteControlEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, RemoteControlEntity entity, int offset) {
        // Overwrites every field in place, including id, so a NULL column clears a value the
        // entity held before.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.descriptor = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(RemoteControlEntity entity, long rowId) {
        // Returns the assigned rowid and also stores it on the entity, so later keyed calls on the
        // same object use that id.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(RemoteControlEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(RemoteControlEntity entity) {
        // Dereferences the entity, so it must not be null. An entity not yet inserted, whose id is
        // still null, reports false.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
