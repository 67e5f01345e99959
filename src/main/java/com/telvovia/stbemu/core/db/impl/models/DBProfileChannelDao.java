/*
 * Maps ProfileItem objects to rows of the profile_channels table and back, for greenDAO's
 * AbstractDao. A row ties a channel key to a profile id, with an integer type and a player name.
 * createTable, bindValues and both readEntity methods share the column order given by the
 * Properties ordinals. Unlike portal_data, this table has no unique index, so the same profile and
 * channel key may appear in several rows.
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

import unnamed.ProfileItem;
import unnamed.DaoSession;

/** DAO for the "profile_channels" table (greenDAO generated style). */
public class DBProfileChannelDao extends AbstractDao<ProfileItem, Long> {

    public static final String TABLENAME = "profile_channels";

    public static class Properties {
        /**
         * Ordinal n binds to SQL parameter n+1 and is read at offset+n; for example, Player,
         * ordinal 4, binds at 5 and is read at offset+4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProfileId = new Property(1, Long.class, "profileId", false, "PROFILE_ID");
        public final static Property ChannelKey = new Property(2, String.class, "channelKey", false, "CHANNEL_KEY");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Player = new Property(4, String.class, "player", false, "PLAYER");
    }

    public DBProfileChannelDao(DaoConfig config) {
        super(config);
    }

    public DBProfileChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Only _id is constrained. As INTEGER PRIMARY KEY it is SQLite's row id, filled in on insert
     * when it is left NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"profile_channels\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"PROFILE_ID\" INTEGER," +
                "\"CHANNEL_KEY\" TEXT," +
                "\"TYPE\" INTEGER," +
                "\"PLAYER\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"profile_channels\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProfileItem entity) {
        // Clearing makes each skipped null field bind as NULL, instead of keeping a value bound
        // from an earlier entity.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long profileId = entity.profileId;
        if (profileId != null) {
            stmt.bindLong(2, profileId);
        }
        String channelKey = entity.channelKey;
        if (channelKey != null) {
            stmt.bindString(3, channelKey);
        }
        Integer type = entity.type;
        if (type != null) {
            // The Integer type widens to a long for binding, and readEntity reads it back with
            // getInt, so values written here fit back into an int.
            stmt.bindLong(4, type);
        }
        String player = entity.player;
        if (player != null) {
            stmt.bindString(5, player);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProfileItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProfileItem readEntity(Cursor cursor, int offset) {
        // Builds the entity through its constructor from the five columns starting at offset, in
        // the order id, profile id, channel key, type, player; a NULL column passes null.
        return new ProfileItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, ProfileItem entity, int offset) {
        // Fills an existing entity in place from the same five columns; a NULL column sets its
        // field to null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.profileId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.channelKey = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.type = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.player = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(ProfileItem entity, long rowId) {
        // rowId is the row id SQLite gave the inserted row. Writing it into id makes hasKey true,
        // so later updates and deletes find this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ProfileItem entity) {
        // Tolerates a null entity by returning null, unlike hasKey, which dereferences it.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(ProfileItem entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
