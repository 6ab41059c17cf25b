package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.EmployeeImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMPLOYEE_IMAGE".
 */
public class EmployeeImageDao extends AbstractDao<EmployeeImage, Long> {

    public static final String TABLENAME = "EMPLOYEE_IMAGE";

    /**
     * Properties of entity EmployeeImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EmployeeId = new Property(1, Long.class, "employeeId", false, "EMPLOYEE_ID");
        public final static Property ImageData = new Property(2, String.class, "imageData", false, "IMAGE_DATA");
    }

    public EmployeeImageDao(DaoConfig config) {
        super(config);
    }

    public EmployeeImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE_IMAGE\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EMPLOYEE_ID\" INTEGER," + // 1: employeeId
                "\"IMAGE_DATA\" TEXT);"); // 2: imageData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE_IMAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmployeeImage entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindLong(2, employeeId);
        }

        String imageData = entity.getImageData();
        if (imageData != null) {
            stmt.bindString(3, imageData);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmployeeImage entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindLong(2, employeeId);
        }

        String imageData = entity.getImageData();
        if (imageData != null) {
            stmt.bindString(3, imageData);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EmployeeImage readEntity(Cursor cursor, int offset) {
        EmployeeImage entity = new EmployeeImage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // employeeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imageData
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmployeeImage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmployeeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImageData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EmployeeImage entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EmployeeImage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EmployeeImage entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
