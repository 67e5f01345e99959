/*
 * Maps UpdateNews entities to the "update_news" table, where each row holds one language's text
 * for an update. The UPDATE_ID column stores the owning AppUpdate's id as a plain INTEGER, with no
 * foreign-key clause. Statement slots 1 to 4 and cursor columns offset+0 to offset+3 follow the
 * Properties ordinals, so all four places change together. The id is the SQLite row id and is
 * written back after insert.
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

import unnamed.UpdateNews;
import org.greenrobot.greendao.query.Query;
import unnamed.DaoSession;

/** DAO for the "update_news" table (greenDAO generated style). */
public class DBUpdateNewsDao extends AbstractDao<UpdateNews, Long> {

    public static final String TABLENAME = "update_news";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds the id of the AppUpdate row this text belongs to; TaskSchedulerService fills it
         * from the freshly inserted update.
         */
        public final static Property UpdateId = new Property(1, Long.class, "updateId", false, "UPDATE_ID");
        public final static Property Lang = new Property(2, String.class, "lang", false, "LANG");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
    }

    public DBUpdateNewsDao(DaoConfig config) {
        super(config);
    }

    public DBUpdateNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The SQL declares no NOT NULL, so every column may be null and each one is bound and read
        // with a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"update_news\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"UPDATE_ID\" INTEGER," +
                "\"LANG\" TEXT," +
                "\"TEXT\" TEXT)");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"update_news\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpdateNews entity) {
        // Clearing keeps a reused statement from carrying over values, because null fields below
        // are skipped and so read as NULL.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves the INTEGER PRIMARY KEY unbound, so SQLite picks a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long updateId = entity.updateId;
        if (updateId != null) {
            stmt.bindLong(2, updateId);
        }
        String lang = entity.lang;
        if (lang != null) {
            stmt.bindString(3, lang);
        }
        String text = entity.text;
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpdateNews entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UpdateNews readEntity(Cursor cursor, int offset) {
        // Cursor columns follow the Properties ordinals from the offset; with offset 0, lang is
        // column 2 and text is column 3.
        return new UpdateNews(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, UpdateNews entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.updateId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.lang = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.text = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(UpdateNews entity, long rowId) {
        // Writes the assigned rowid back into the entity so that it counts as keyed after insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UpdateNews entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UpdateNews entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** The news of one update (parameter 0: the update id), built on first use. */
    public Query<UpdateNews> updateNewsQuery;
}
