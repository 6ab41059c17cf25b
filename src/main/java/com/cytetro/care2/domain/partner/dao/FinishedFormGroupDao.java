/*
 * Maps FinishedFormGroup entities to the two-column FINISHED_FORM_GROUP table, holding an id and a
 * schedule item id. It binds and reads both columns by position, and SQLite fills the key on
 * insert when the id is null. The session from the second constructor is kept only so that
 * attachEntity can pass it to each entity; there is no deep query.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.FinishedFormGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FINISHED_FORM_GROUP".
 */
public class FinishedFormGroupDao extends AbstractDao<FinishedFormGroup, Long> {

    /**
     * The name is also written as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "FINISHED_FORM_GROUP";

    /**
     * Properties of entity FinishedFormGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 1 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * No constraint in createTable checks the schedule item id, and nothing here joins on it.
         */
        public final static Property ScheduleItemId = new Property(1, Long.class, "scheduleItemId", false, "SCHEDULE_ITEM_ID");
    }

    /**
     * Set only by the session constructor and used only by attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so attachEntity passes null to each entity.
     */
    public FinishedFormGroupDao(DaoConfig config) {
        super(config);
    }

    public FinishedFormGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite pick a key whenever an insert binds no id.
        db.execSQL("CREATE TABLE " + constraint + "\"FINISHED_FORM_GROUP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCHEDULE_ITEM_ID\" INTEGER);"); // 1: scheduleItemId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FINISHED_FORM_GROUP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FinishedFormGroup entity) {
        stmt.clearBindings();

        // A null id stays NULL, so an insert receives a fresh key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Clearing the bindings first means a null schedule item id is stored as NULL.
        Long scheduleItemId = entity.getScheduleItemId();
        if (scheduleItemId != null) {
            stmt.bindLong(2, scheduleItemId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FinishedFormGroup entity) {
        // Same bindings as the DatabaseStatement variant; keep the two in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long scheduleItemId = entity.getScheduleItemId();
        if (scheduleItemId != null) {
            stmt.bindLong(2, scheduleItemId);
        }
    }

    @Override
    protected final void attachEntity(FinishedFormGroup entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session after the base attach step.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from inside a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FinishedFormGroup readEntity(Cursor cursor, int offset) {
        // Position 0 is the id and position 1 is the schedule item id, matching the property
        // ordinals.
        FinishedFormGroup entity = new FinishedFormGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // scheduleItemId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FinishedFormGroup entity, int offset) {
        // Refreshes an existing instance in place from the same positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScheduleItemId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FinishedFormGroup entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so SQLite's row id is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FinishedFormGroup entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FinishedFormGroup entity) {
        // Expects a non-null entity. A null id means the group is not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
