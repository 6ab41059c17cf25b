/*
 * Maps EmployeeConfig entities, each a key plus three nullable text fields, to the EMPLOYEE_CONFIG
 * table. AbstractDao binds entities through bindValues and rebuilds them with readEntity. It keeps
 * the id in sync after inserts through updateKeyAfterInsert. Every column is read and written by
 * position, so the order in Properties, createTable, both bindValues methods and both readEntity
 * methods must match.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.EmployeeConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMPLOYEE_CONFIG".
 */
public class EmployeeConfigDao extends AbstractDao<EmployeeConfig, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "EMPLOYEE_CONFIG";

    /**
     * Properties of entity EmployeeConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ParameterName = new Property(1, String.class, "parameterName", false, "PARAMETER_NAME");
        public final static Property ParameterValue = new Property(2, String.class, "parameterValue", false, "PARAMETER_VALUE");
        public final static Property ObjectValue = new Property(3, String.class, "objectValue", false, "OBJECT_VALUE");
    }

    public EmployeeConfigDao(DaoConfig config) {
        super(config);
    }

    public EmployeeConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three text columns carry no NOT NULL or UNIQUE constraint, so the table itself
        // accepts repeated parameter names and missing values.
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE_CONFIG\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARAMETER_NAME\" TEXT," + // 1: parameterName
                "\"PARAMETER_VALUE\" TEXT," + // 2: parameterValue
                "\"OBJECT_VALUE\" TEXT);"); // 3: objectValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE_CONFIG\"";
        db.execSQL(sql);
    }

    /**
     * Binds id to index 1 and the three strings to indices 2 to 4; a null string is skipped, so
     * that column is written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmployeeConfig entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String parameterName = entity.getParameterName();
        if (parameterName != null) {
            stmt.bindString(2, parameterName);
        }

        String parameterValue = entity.getParameterValue();
        if (parameterValue != null) {
            stmt.bindString(3, parameterValue);
        }

        String objectValue = entity.getObjectValue();
        if (objectValue != null) {
            stmt.bindString(4, objectValue);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; change both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmployeeConfig entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String parameterName = entity.getParameterName();
        if (parameterName != null) {
            stmt.bindString(2, parameterName);
        }

        String parameterValue = entity.getParameterValue();
        if (parameterValue != null) {
            stmt.bindString(3, parameterValue);
        }

        String objectValue = entity.getObjectValue();
        if (objectValue != null) {
            stmt.bindString(4, objectValue);
        }
    }

    /**
     * Returns the id column at offset, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Each column is null-checked before it is read, so, for example, a NULL OBJECT_VALUE yields a
     * null objectValue on the new entity.
     */
    @Override
    public EmployeeConfig readEntity(Cursor cursor, int offset) {
        EmployeeConfig entity = new EmployeeConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parameterName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parameterValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // objectValue
        );
        return entity;
    }

    /**
     * Overwrites all four fields of the given instance, nulls included, so nothing from its
     * previous state survives a reload.
     */
    @Override
    public void readEntity(Cursor cursor, EmployeeConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParameterName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParameterValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjectValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * Writes the SQLite rowid into id; because ID is the rowid alias, an insert returning 9 means
     * the row is found again by id 9.
     */
    @Override
    protected final Long updateKeyAfterInsert(EmployeeConfig entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(EmployeeConfig entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, since getId() is called on it directly.
     */
    @Override
    public boolean hasKey(EmployeeConfig entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
