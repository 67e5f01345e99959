/*
 * Maps PortalDataEntry objects to rows of the portal_data table and back, for greenDAO's
 * AbstractDao, which runs the SQL. Each row holds a text name and value under a profile id and a
 * tag. The Properties ordinals fix the column order, and createTable, bindValues and readEntity
 * all depend on it, so a column added in one place has to go at the same position in all three.
 * The id is the key: SQLite fills it on insert when it is null, and updateKeyAfterInsert copies it
 * back into the entity.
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

import unnamed.PortalDataEntry;
import unnamed.DaoSession;

/** DAO for the "portal_data" table (greenDAO generated style). */
public class DBPortalDataDao extends AbstractDao<PortalDataEntry, Long> {

    public static final String TABLENAME = "portal_data";

    public static class Properties {
        /**
         * Each ordinal is the column's position. bindValues binds the column at ordinal plus one,
         * since SQL parameters start at 1, and readEntity reads it at offset plus ordinal; for
         * Value, ordinal 4 gives parameter 5 and offset+4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProfileId = new Property(1, Long.class, "profileId", false, "PROFILE_ID");
        public final static Property Tag = new Property(2, String.class, "tag", false, "TAG");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
    }

    public DBPortalDataDao(DaoConfig config) {
        super(config);
    }

    public DBPortalDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the table and its index are each created only when missing; with
     * false, a second call fails because the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"portal_data\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"PROFILE_ID\" INTEGER," +
                "\"TAG\" TEXT," +
                "\"NAME\" TEXT," +
                "\"VALUE\" TEXT)");
        // No two rows may share a profile id, tag and name, so inserting such a duplicate fails.
        // SQLite counts NULLs as distinct in a unique index, so rows with a null in any of the
        // three never clash.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "profile_name_tag ON \"portal_data\" (\"PROFILE_ID\" ASC,\"TAG\" ASC,\"NAME\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"portal_data\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PortalDataEntry entity) {
        // A null field is skipped below, so clearing first leaves its parameter NULL rather than a
        // value still bound from an earlier entity.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long profileId = entity.profileId;
        if (profileId != null) {
            stmt.bindLong(2, profileId);
        }
        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(3, tag);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(5, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PortalDataEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PortalDataEntry readEntity(Cursor cursor, int offset) {
        PortalDataEntry entity = new PortalDataEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PortalDataEntry entity, int offset) {
        // Offset is where this entity's five columns begin in the cursor row, and each NULL column
        // gives a null field.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.profileId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.tag = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.value = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(PortalDataEntry entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it makes hasKey true for this
        // entity.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PortalDataEntry entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(PortalDataEntry entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
