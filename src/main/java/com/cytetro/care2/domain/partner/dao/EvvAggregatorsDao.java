/*
 * Maps EvvAggregators entities to the EVV_AGGREGATORS table through greenDAO's AbstractDao, which
 * calls bindValues to write a row and readKey or readEntity to read one. Properties sets the order
 * of the three columns, and createTable, both bindValues overloads and both readEntity methods
 * must keep to it, so a new column goes into each of them at the same position. The two Boolean
 * fields are stored as INTEGER 1 or 0, and a null value is kept as NULL.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.EvvAggregators;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVV_AGGREGATORS".
 */
public class EvvAggregatorsDao extends AbstractDao<EvvAggregators, Long> {

    /**
     * Matches the table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "EVV_AGGREGATORS";

    /**
     * Properties of entity EvvAggregators.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property AggregatorId = new Property(0, Long.class, "AggregatorId", true, "AGGREGATOR_ID");
        public final static Property IsEndLocationTypeRequired = new Property(1, Boolean.class, "IsEndLocationTypeRequired", false, "IS_END_LOCATION_TYPE_REQUIRED");
        public final static Property IsStartLocationTypeRequired = new Property(2, Boolean.class, "IsStartLocationTypeRequired", false, "IS_START_LOCATION_TYPE_REQUIRED");
    }

    public EvvAggregatorsDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; this DAO keeps no reference to it, and its entity
     * has no relations for it to resolve.
     */
    public EvvAggregatorsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean column type, so both flags are declared INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"EVV_AGGREGATORS\" (" +
                "\"AGGREGATOR_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: AggregatorId
                "\"IS_END_LOCATION_TYPE_REQUIRED\" INTEGER," + // 1: IsEndLocationTypeRequired
                "\"IS_START_LOCATION_TYPE_REQUIRED\" INTEGER);"); // 2: IsStartLocationTypeRequired
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVV_AGGREGATORS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EvvAggregators entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long aggregatorId = entity.getAggregatorId();
        if (aggregatorId != null) {
            // A null id leaves parameter 1 NULL after clearBindings, so SQLite assigns the key on
            // insert.
            stmt.bindLong(1, aggregatorId);
        }

        Boolean isEndLocationTypeRequired = entity.getIsEndLocationTypeRequired();
        if (isEndLocationTypeRequired != null) {
            // true binds 1 and false binds 0; a null Boolean is skipped and stays NULL.
            stmt.bindLong(2, isEndLocationTypeRequired ? 1L: 0L);
        }

        Boolean isStartLocationTypeRequired = entity.getIsStartLocationTypeRequired();
        if (isStartLocationTypeRequired != null) {
            stmt.bindLong(3, isStartLocationTypeRequired ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EvvAggregators entity) {
        // Must keep the same bind indices and the same 1/0 encoding as the DatabaseStatement
        // overload.
        stmt.clearBindings();

        Long aggregatorId = entity.getAggregatorId();
        if (aggregatorId != null) {
            stmt.bindLong(1, aggregatorId);
        }

        Boolean isEndLocationTypeRequired = entity.getIsEndLocationTypeRequired();
        if (isEndLocationTypeRequired != null) {
            stmt.bindLong(2, isEndLocationTypeRequired ? 1L: 0L);
        }

        Boolean isStartLocationTypeRequired = entity.getIsStartLocationTypeRequired();
        if (isStartLocationTypeRequired != null) {
            stmt.bindLong(3, isStartLocationTypeRequired ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the block at offset; NULL gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EvvAggregators readEntity(Cursor cursor, int offset) {
        // A flag reads as true for any non-zero value, so 1 gives true and 0 gives false; NULL
        // gives null rather than false.
        EvvAggregators entity = new EvvAggregators(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // AggregatorId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // IsEndLocationTypeRequired
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // IsStartLocationTypeRequired
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EvvAggregators entity, int offset) {
        entity.setAggregatorId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Uses the same decoding as the constructor path above, but writes into an existing object
        // and overwrites all three fields.
        entity.setIsEndLocationTypeRequired(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsStartLocationTypeRequired(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EvvAggregators entity, long rowId) {
        // AGGREGATOR_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setAggregatorId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EvvAggregators entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getAggregatorId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EvvAggregators entity) {
        return entity.getAggregatorId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that this entity type may be updated.
        return true;
    }
}
