/*
 * Maps BillingGroup objects to the BILLING_GROUP table for greenDAO's AbstractDao. The table is
 * keyed by billingGroupId rather than a column named ID, and the primitive isDefault flag is
 * stored as a NOT NULL 0/1 integer. AbstractDao calls bindValues to write fields by position, and
 * readEntity and readKey to rebuild objects from cursor rows. It calls updateKeyAfterInsert to
 * copy the assigned row id into billingGroupId.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.BillingGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BILLING_GROUP".
 */
public class BillingGroupDao extends AbstractDao<BillingGroup, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "BILLING_GROUP";

    /**
     * Properties of entity BillingGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property BillingGroupId = new Property(0, Long.class, "billingGroupId", true, "BILLING_GROUP_ID");
        /**
         * Typed as primitive boolean.class, so the value is never null; this matches the NOT NULL
         * column in createTable.
         */
        public final static Property IsDefault = new Property(1, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public BillingGroupDao(DaoConfig config) {
        super(config);
    }

    public BillingGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is BILLING_GROUP_ID, so every key read and write below goes through
        // getBillingGroupId and setBillingGroupId.
        db.execSQL("CREATE TABLE " + constraint + "\"BILLING_GROUP\" (" + //
                "\"BILLING_GROUP_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: billingGroupId
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 1: isDefault
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILLING_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BillingGroup entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null key leaves parameter 1 unbound, so AUTOINCREMENT assigns the id on insert.
        Long billingGroupId = entity.getBillingGroupId();
        if (billingGroupId != null) {
            stmt.bindLong(1, billingGroupId);
        }
        // Always bound with no null check because the flag is a primitive: true binds 1 and false
        // binds 0.
        stmt.bindLong(2, entity.getIsDefault() ? 1L: 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /**
     * Mirrors the DatabaseStatement variant above; the three bind indexes and the 0/1 flag
     * encoding must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BillingGroup entity) {
        stmt.clearBindings();

        Long billingGroupId = entity.getBillingGroupId();
        if (billingGroupId != null) {
            stmt.bindLong(1, billingGroupId);
        }
        stmt.bindLong(2, entity.getIsDefault() ? 1L: 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the slice starting at offset; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BillingGroup readEntity(Cursor cursor, int offset) {
        // isDefault is read with getShort and compared with zero, so a stored 1 gives true, 0
        // gives false, and any other nonzero value also gives true.
        BillingGroup entity = new BillingGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // billingGroupId
            cursor.getShort(offset + 1) != 0, // isDefault
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BillingGroup entity, int offset) {
        // Refreshes an existing instance in place, decoding the flag the same way as the
        // constructor form above.
        entity.setBillingGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsDefault(cursor.getShort(offset + 1) != 0);
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(BillingGroup entity, long rowId) {
        // The row id SQLite assigned is written into billingGroupId, which is the INTEGER PRIMARY
        // KEY column and so equals that row id.
        entity.setBillingGroupId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BillingGroup entity) {
        if (entity != null) {
            return entity.getBillingGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BillingGroup entity) {
        // A group with no billingGroupId counts as not yet stored.
        return entity.getBillingGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao set the new key and refreshed values on existing
        // instances.
        return true;
    }

}
