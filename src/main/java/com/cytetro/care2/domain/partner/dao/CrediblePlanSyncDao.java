/*
 * Persists CrediblePlanSync rows in CREDIBLE_PLAN_SYNC through greenDAO, with an optional
 * generated ID and five required numeric fields. Writes go through bindValues and reads through
 * the readEntity overloads and readKey. After an insert, updateKeyAfterInsert copies SQLite's row
 * id onto the entity. The table layout in createTable, the Properties ordinals, the bind indices
 * and the cursor offsets all follow one column order, so a column change must be made in all four
 * places.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanSync;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CREDIBLE_PLAN_SYNC".
 */
public class CrediblePlanSyncDao extends AbstractDao<CrediblePlanSync, Long> {

    public static final String TABLENAME = "CREDIBLE_PLAN_SYNC";

    /**
     * Properties of entity CrediblePlanSync.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Primitive types from here to STATUS_CODE mean these columns are NOT NULL and are never
         * read as null.
         */
        public final static Property OfflineId = new Property(1, long.class, "offlineId", false, "OFFLINE_ID");
        public final static Property SourceId = new Property(2, long.class, "sourceId", false, "SOURCE_ID");
        public final static Property FinalSourceId = new Property(3, long.class, "finalSourceId", false, "FINAL_SOURCE_ID");
        public final static Property SyncState = new Property(4, int.class, "syncState", false, "SYNC_STATE");
        public final static Property StatusCode = new Property(5, int.class, "statusCode", false, "STATUS_CODE");
    }

    public CrediblePlanSyncDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanSyncDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID may be NULL on insert; the other five columns reject NULL, matching the
        // primitive entity fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_SYNC\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OFFLINE_ID\" INTEGER NOT NULL ," + // 1: offlineId
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 2: sourceId
                "\"FINAL_SOURCE_ID\" INTEGER NOT NULL ," + // 3: finalSourceId
                "\"SYNC_STATE\" INTEGER NOT NULL ," + // 4: syncState
                "\"STATUS_CODE\" INTEGER NOT NULL);"); // 5: statusCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_SYNC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanSync entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An entity with a null id leaves this parameter unbound, so the insert gets a new
            // AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOfflineId());
        stmt.bindLong(3, entity.getSourceId());
        stmt.bindLong(4, entity.getFinalSourceId());
        // The int fields syncState and statusCode are widened to long for binding; SQLite stores
        // them as INTEGER either way.
        stmt.bindLong(5, entity.getSyncState());
        stmt.bindLong(6, entity.getStatusCode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanSync entity) {
        // Makes the same six bindings as the DatabaseStatement overload, for the platform
        // statement type; keep the two in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOfflineId());
        stmt.bindLong(3, entity.getSourceId());
        stmt.bindLong(4, entity.getFinalSourceId());
        stmt.bindLong(5, entity.getSyncState());
        stmt.bindLong(6, entity.getStatusCode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CrediblePlanSync readEntity(Cursor cursor, int offset) {
        CrediblePlanSync entity = new CrediblePlanSync( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // offlineId
            cursor.getLong(offset + 2), // sourceId
            cursor.getLong(offset + 3), // finalSourceId
            cursor.getInt(offset + 4), // syncState
            cursor.getInt(offset + 5) // statusCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CrediblePlanSync entity, int offset) {
        // Overwrites every field of an existing instance from the row at offset, using the same
        // positions as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOfflineId(cursor.getLong(offset + 1));
        entity.setSourceId(cursor.getLong(offset + 2));
        entity.setFinalSourceId(cursor.getLong(offset + 3));
        entity.setSyncState(cursor.getInt(offset + 4));
        entity.setStatusCode(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanSync entity, long rowId) {
        // rowId equals ID because ID is the INTEGER PRIMARY KEY; for example, inserting into an
        // empty table with a null id gives rowId 1, which is now set on the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CrediblePlanSync entity) {
        // Returns null both for a null entity and for one that has no id yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanSync entity) {
        // Dereferences entity, so it must be non-null; false means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class issue UPDATE statements for this type.
        return true;
    }

}
