package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.SecurityRight;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SECURITY_RIGHT".
 */
public class SecurityRightDao extends AbstractDao<SecurityRight, Long> {

    public static final String TABLENAME = "SECURITY_RIGHT";

    /**
     * Properties of entity SecurityRight.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property SecurityId = new Property(0, Long.class, "SecurityId", true, "SECURITY_ID");
        public final static Property ActionCode = new Property(1, String.class, "ActionCode", false, "ACTION_CODE");
        public final static Property IsEnabled = new Property(2, boolean.class, "IsEnabled", false, "IS_ENABLED");
    }

    public SecurityRightDao(DaoConfig config) {
        super(config);
    }

    public SecurityRightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SECURITY_RIGHT\" (" +
                "\"SECURITY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: SecurityId
                "\"ACTION_CODE\" TEXT," + // 1: ActionCode
                "\"IS_ENABLED\" INTEGER NOT NULL );"); // 2: IsEnabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECURITY_RIGHT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SecurityRight entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long securityId = entity.getSecurityId();
        if (securityId != null) {
            stmt.bindLong(1, securityId);
        }

        String actionCode = entity.getActionCode();
        if (actionCode != null) {
            stmt.bindString(2, actionCode);
        }
        stmt.bindLong(3, entity.getIsEnabled() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SecurityRight entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long securityId = entity.getSecurityId();
        if (securityId != null) {
            stmt.bindLong(1, securityId);
        }

        String actionCode = entity.getActionCode();
        if (actionCode != null) {
            stmt.bindString(2, actionCode);
        }
        stmt.bindLong(3, entity.getIsEnabled() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SecurityRight readEntity(Cursor cursor, int offset) {
        SecurityRight entity = new SecurityRight(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SecurityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ActionCode
            cursor.getShort(offset + 2) != 0 // IsEnabled
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SecurityRight entity, int offset) {
        entity.setSecurityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActionCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsEnabled(cursor.getShort(offset + 2) != 0);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SecurityRight entity, long rowId) {
        // SECURITY_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setSecurityId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SecurityRight entity) {
        if (entity != null) {
            return entity.getSecurityId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SecurityRight entity) {
        return entity.getSecurityId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
