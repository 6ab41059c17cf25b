/*
 * Maps Agency objects to a three-column SQLite table for the greenDAO base class. SQLite generates
 * the key on insert, and updateKeyAfterInsert copies it back. The DateUpdated DateTime is stored
 * through a DateTimeConverter, which turns it into an INTEGER when binding and back into a
 * DateTime when reading. Properties, createTable, both bindValues overloads and both readEntity
 * overloads share one column order and must change together.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.Agency;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "AGENCY".
 */
public class AgencyDao extends AbstractDao<Agency, Long> {

    public static final String TABLENAME = "AGENCY";

    /**
     * Properties of entity Agency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        /**
         * Declared as Long because the column holds the converter's integer form, not a DateTime.
         */
        public final static Property DateUpdated = new Property(2, Long.class, "DateUpdated", false, "DATE_UPDATED");
    }

    /**
     * One converter per DAO instance, used in both directions. Any change to it changes how
     * already stored dates are read back.
     */
    private final DateTimeConverter DateUpdatedConverter = new DateTimeConverter();

    public AgencyDao(DaoConfig config) {
        super(config);
    }

    public AgencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE_UPDATED is INTEGER, matching the long the converter produces for binding.
        db.execSQL("CREATE TABLE " + constraint + "\"AGENCY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NAME\" TEXT," + // 1: Name
                "\"DATE_UPDATED\" INTEGER);"); // 2: DateUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AGENCY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Agency entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            // A null Id leaves the key column NULL, so SQLite assigns one on insert.
            stmt.bindLong(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        DateTime DateUpdated = entity.getDateUpdated();
        // The converter is called only for a non-null date. A null date leaves the column NULL
        // because the bindings were cleared.
        if (DateUpdated != null) {
            stmt.bindLong(3, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Agency entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(3, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, which is non-zero when
        // they follow another table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Agency readEntity(Cursor cursor, int offset) {
        // A NULL DATE_UPDATED becomes a null DateTime without calling the converter, and other
        // NULL columns map to null.
        Agency entity = new Agency( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)) // DateUpdated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Agency entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Same NULL check as the constructor path, so rereading into an existing object can clear
        // its date.
        entity.setDateUpdated(cursor.isNull(offset + 2) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Agency entity, long rowId) {
        // Stores the generated row id in the entity. The key column is INTEGER PRIMARY KEY, so it
        // is the rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Agency entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Agency entity) {
        // Requires a non-null entity; a null one throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
