package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.ToDoStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TO_DO_STATUS".
 */
public class ToDoStatusDao extends AbstractDao<ToDoStatus, Long> {

    public static final String TABLENAME = "TO_DO_STATUS";

    /**
     * Properties of entity ToDoStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Value = new Property(0, Long.class, "Value", true, "VALUE");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Text = new Property(2, String.class, "Text", false, "TEXT");
    }

    public ToDoStatusDao(DaoConfig config) {
        super(config);
    }

    public ToDoStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TO_DO_STATUS\" (" +
                "\"VALUE\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Value
                "\"NAME\" TEXT," + // 1: Name
                "\"TEXT\" TEXT);"); // 2: Text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TO_DO_STATUS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ToDoStatus entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long value = entity.getValue();
        if (value != null) {
            stmt.bindLong(1, value);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ToDoStatus entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long value = entity.getValue();
        if (value != null) {
            stmt.bindLong(1, value);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ToDoStatus readEntity(Cursor cursor, int offset) {
        ToDoStatus entity = new ToDoStatus(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Value
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Text
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ToDoStatus entity, int offset) {
        entity.setValue(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ToDoStatus entity, long rowId) {
        // VALUE is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setValue(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ToDoStatus entity) {
        if (entity != null) {
            return entity.getValue();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ToDoStatus entity) {
        return entity.getValue() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
