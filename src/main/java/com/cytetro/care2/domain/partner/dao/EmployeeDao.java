/*
 * Maps Employee entities, each a key and a name, to the two-column EMPLOYEE table, whose key
 * column is EMPLOYEE_ID rather than ID. AbstractDao writes with bindValues and reads with readKey
 * and readEntity. It uses updateKeyAfterInsert to record the rowid that SQLite assigns.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Employee;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMPLOYEE".
 */
public class EmployeeDao extends AbstractDao<Employee, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "EMPLOYEE";

    /**
     * Properties of entity Employee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 1 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property EmployeeId = new Property(0, Long.class, "employeeId", true, "EMPLOYEE_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public EmployeeDao(DaoConfig config) {
        super(config);
    }

    public EmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // EMPLOYEE_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the rowid, and a NULL
        // supplied on insert becomes a new id that is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE\" (" + //
                "\"EMPLOYEE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: employeeId
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Employee entity) {
        // Clearing first keeps a null name from inheriting the value bound for a previous entity
        // when the statement is reused.
        stmt.clearBindings();

        Long employeeId = entity.getEmployeeId();
        // A null employeeId leaves index 1 NULL so SQLite picks the key; a set id is bound and
        // used as given.
        if (employeeId != null) {
            stmt.bindLong(1, employeeId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Employee entity) {
        // Same steps as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();

        Long employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindLong(1, employeeId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Employee readEntity(Cursor cursor, int offset) {
        // Column offset is the key and offset+1 the name; each is null-checked, so a NULL column
        // becomes null on the entity.
        Employee entity = new Employee( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // employeeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Employee entity, int offset) {
        // Overwrites both fields of the existing instance in place, nulls included.
        entity.setEmployeeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Employee entity, long rowId) {
        // Stores the returned rowid as employeeId, so rowid 21 makes getEmployeeId() return 21.
        entity.setEmployeeId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Employee entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getEmployeeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Employee entity) {
        // Calls getEmployeeId() directly, so the entity must be non-null.
        return entity.getEmployeeId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao issue UPDATE statements for this entity.
        return true;
    }

}
