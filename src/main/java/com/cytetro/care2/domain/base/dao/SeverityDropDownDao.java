/*
 * Maps SeverityDropDown entities to a three-column SQLite table keyed by a Long SeverityId that
 * SQLite can assign. The key column is INTEGER PRIMARY KEY, so an entity inserted with a null id
 * gets the new row id written back by updateKeyAfterInsert. SeverityLevel is a primitive int in a
 * NOT NULL column, so it is always bound and is read without a null check. The id and text are
 * bound only when non-null.
 */
package com.cytetro.care2.domain.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.base.SeverityDropDown;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SeverityDropDownDao extends AbstractDao<SeverityDropDown, Long> {

    public static final String TABLENAME = "SeverityDropDown";

    /**
     * Properties of entity SeverityDropDown.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SeverityId = new Property(0, Long.class, "SeverityId", true, "SeverityId");
        public final static Property SeverityText = new Property(1, String.class, "SeverityText", false, "SeverityText");
        /**
         * int.class rather than Long or Integer matches the NOT NULL column: the entity cannot
         * hold a missing level.
         */
        public final static Property SeverityLevel = new Property(2, int.class, "SeverityLevel", false, "SeverityLevel");
    }


    public SeverityDropDownDao(DaoConfig config) {
        super(config);
    }
    
    public SeverityDropDownDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SeverityId has no NOT NULL because in SQLite an INTEGER PRIMARY KEY aliases the row id,
        // and binding NULL makes SQLite choose the id.
        db.execSQL("CREATE TABLE " + constraint + "\"SeverityDropDown\" (" + //
                "\"SeverityId\" INTEGER PRIMARY KEY ," + // 0: SeverityId
                "\"SeverityText\" TEXT," + // 1: SeverityText
                "\"SeverityLevel\" INTEGER NOT NULL );"); // 2: SeverityLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SeverityDropDown\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SeverityDropDown entity) {
        // Clearing leaves parameter 1 NULL when SeverityId is null, which is what lets SQLite
        // assign the key on insert.
        stmt.clearBindings();
 
        Long SeverityId = entity.getSeverityId();
        if (SeverityId != null) {
            stmt.bindLong(1, SeverityId);
        }
 
        String SeverityText = entity.getSeverityText();
        if (SeverityText != null) {
            stmt.bindString(2, SeverityText);
        }
        // Bound unconditionally because an int cannot be null; a level of 0 is stored as 0, not
        // NULL.
        stmt.bindLong(3, entity.getSeverityLevel());
    }

    /**
     * Same indexes as the DatabaseStatement overload, for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SeverityDropDown entity) {
        stmt.clearBindings();
 
        Long SeverityId = entity.getSeverityId();
        if (SeverityId != null) {
            stmt.bindLong(1, SeverityId);
        }
 
        String SeverityText = entity.getSeverityText();
        if (SeverityText != null) {
            stmt.bindString(2, SeverityText);
        }
        stmt.bindLong(3, entity.getSeverityLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields a null Long, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SeverityDropDown readEntity(Cursor cursor, int offset) {
        // The level at offset + 2 is read with getInt directly, with no isNull check, since the
        // field is a primitive.
        SeverityDropDown entity = new SeverityDropDown( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SeverityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SeverityText
            cursor.getInt(offset + 2) // SeverityLevel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SeverityDropDown entity, int offset) {
        entity.setSeverityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeverityText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeverityLevel(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SeverityDropDown entity, long rowId) {
        // Example: an entity inserted with a null SeverityId that receives row id 7 now has
        // SeverityId 7, and 7 is returned as its key; when an id was bound, the row id equals it,
        // so the value stays the same.
        entity.setSeverityId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SeverityDropDown entity) {
        if(entity != null) {
            return entity.getSeverityId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SeverityDropDown entity) {
        // A null SeverityId means no key yet, until an insert fills it in through
        // updateKeyAfterInsert.
        return entity.getSeverityId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
