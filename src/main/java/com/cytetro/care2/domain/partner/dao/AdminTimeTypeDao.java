/*
 * Maps AdminTimeType objects to rows of a two-column SQLite table and back for the greenDAO base
 * class. Properties, createTable, the bindValues pair and the readEntity pair all use one column
 * order, key first and description second, so changing a column means changing all of them
 * together. SQLite generates the key when an entity is inserted without one, and
 * updateKeyAfterInsert copies that id back into the object.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.AdminTimeType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADMIN_TIME_TYPE".
 */
public class AdminTimeTypeDao extends AbstractDao<AdminTimeType, Long> {

    public static final String TABLENAME = "ADMIN_TIME_TYPE";

    /**
     * Properties of entity AdminTimeType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property AdminTimeTypeId = new Property(0, Long.class, "AdminTimeTypeId", true, "ADMIN_TIME_TYPE_ID");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
    }

    public AdminTimeTypeDao(DaoConfig config) {
        super(config);
    }

    public AdminTimeTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADMIN_TIME_TYPE\" (" + //
                "\"ADMIN_TIME_TYPE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: AdminTimeTypeId
                "\"DESCRIPTION\" TEXT);"); // 1: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADMIN_TIME_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdminTimeType entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long AdminTimeTypeId = entity.getAdminTimeTypeId();
        if (AdminTimeTypeId != null) {
            // A null key is left unbound, so the key column receives NULL and the INTEGER PRIMARY
            // KEY AUTOINCREMENT column gets a fresh id on insert.
            stmt.bindLong(1, AdminTimeTypeId);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdminTimeType entity) {
        stmt.clearBindings();

        Long AdminTimeTypeId = entity.getAdminTimeTypeId();
        if (AdminTimeTypeId != null) {
            stmt.bindLong(1, AdminTimeTypeId);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor: 0 for a plain query, and
        // larger when its columns follow another table's in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdminTimeType readEntity(Cursor cursor, int offset) {
        // Fills the all-column constructor in column order. NULL columns become null rather than 0
        // or an empty string.
        AdminTimeType entity = new AdminTimeType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // AdminTimeTypeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdminTimeType entity, int offset) {
        // Rewrites an existing instance in place, column by column, with the same NULL handling as
        // the constructor path.
        entity.setAdminTimeTypeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdminTimeType entity, long rowId) {
        // Copies the row id that SQLite assigned back into the entity. This works because an
        // INTEGER PRIMARY KEY column is the rowid.
        entity.setAdminTimeTypeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdminTimeType entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getAdminTimeTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdminTimeType entity) {
        // Expects a non-null entity; a null one throws NullPointerException here.
        return entity.getAdminTimeTypeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because every column has a setter, which updateKeyAfterInsert and the in-place
        // readEntity rely on.
        return true;
    }

}
