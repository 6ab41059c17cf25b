package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.EmployeeMessaging;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMPLOYEE_MESSAGING".
 */
public class EmployeeMessagingDao extends AbstractDao<EmployeeMessaging, Long> {

    public static final String TABLENAME = "EMPLOYEE_MESSAGING";

    /**
     * Properties of entity EmployeeMessaging.<br/>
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

    public EmployeeMessagingDao(DaoConfig config) {
        super(config);
    }

    public EmployeeMessagingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE_MESSAGING\" (" +
                "\"EMPLOYEE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: employeeId
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE_MESSAGING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmployeeMessaging entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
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
    protected final void bindValues(SQLiteStatement stmt, EmployeeMessaging entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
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
    public EmployeeMessaging readEntity(Cursor cursor, int offset) {
        EmployeeMessaging entity = new EmployeeMessaging(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // employeeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmployeeMessaging entity, int offset) {
        entity.setEmployeeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EmployeeMessaging entity, long rowId) {
        // EMPLOYEE_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setEmployeeId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EmployeeMessaging entity) {
        if (entity != null) {
            return entity.getEmployeeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EmployeeMessaging entity) {
        return entity.getEmployeeId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
