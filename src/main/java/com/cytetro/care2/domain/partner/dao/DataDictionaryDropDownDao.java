/*
 * Stores DataDictionaryDropDown entities in a table whose only column, DATA_DICTIONARY_FIELD_ID,
 * is also the auto-incremented primary key. greenDAO calls bindValues to write that key and
 * readEntity and readKey to read it back at a given cursor offset. It calls updateKeyAfterInsert
 * to copy the generated value onto the entity. When the DAO is built with a session, attachEntity
 * hands that session to each entity the base class attaches.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.DataDictionaryDropDown;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DATA_DICTIONARY_DROP_DOWN".
 */
public class DataDictionaryDropDownDao extends AbstractDao<DataDictionaryDropDown, Long> {

    public static final String TABLENAME = "DATA_DICTIONARY_DROP_DOWN";

    /**
     * Properties of entity DataDictionaryDropDown.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property DataDictionaryFieldId = new Property(0, Long.class, "DataDictionaryFieldId", true, "DATA_DICTIONARY_FIELD_ID");
    }

    /**
     * Null unless the two-argument constructor is used; attachEntity passes it on as it is.
     */
    private DaoSession daoSession;

    public DataDictionaryDropDownDao(DaoConfig config) {
        super(config);
    }

    public DataDictionaryDropDownDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With a single AUTOINCREMENT key column, inserting an entity whose key is null creates a
        // row that holds nothing but a newly assigned key.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DICTIONARY_DROP_DOWN\" (" + //
                "\"DATA_DICTIONARY_FIELD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: DataDictionaryFieldId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DICTIONARY_DROP_DOWN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataDictionaryDropDown entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long DataDictionaryFieldId = entity.getDataDictionaryFieldId();
        if (DataDictionaryFieldId != null) {
            // A null key leaves the only parameter unbound, so the insert supplies no values and
            // SQLite assigns the key.
            stmt.bindLong(1, DataDictionaryFieldId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataDictionaryDropDown entity) {
        // Makes the same single binding as the DatabaseStatement overload, for the platform
        // statement type.
        stmt.clearBindings();

        Long DataDictionaryFieldId = entity.getDataDictionaryFieldId();
        if (DataDictionaryFieldId != null) {
            stmt.bindLong(1, DataDictionaryFieldId);
        }
    }

    @Override
    protected final void attachEntity(DataDictionaryDropDown entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity, so the entity receives the session as
        // part of attachment.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the whole row, so readKey and readEntity read the same column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataDictionaryDropDown readEntity(Cursor cursor, int offset) {
        DataDictionaryDropDown entity = new DataDictionaryDropDown( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // DataDictionaryFieldId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataDictionaryDropDown entity, int offset) {
        // Refreshes an existing instance in place; a NULL column becomes a null key rather than 0.
        entity.setDataDictionaryFieldId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(DataDictionaryDropDown entity, long rowId) {
        // The new row id is the key itself, because the key column is an alias of SQLite's rowid;
        // for example, rowId 5 sets the field to 5.
        entity.setDataDictionaryFieldId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataDictionaryDropDown entity) {
        if (entity != null) {
            return entity.getDataDictionaryFieldId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataDictionaryDropDown entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getDataDictionaryFieldId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class run updates, even though the only column is the key itself.
        return true;
    }

}
