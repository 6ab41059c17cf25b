/*
 * Maps CrediblePlanTypeDetail objects to and from rows of CREDIBLE_PLAN_TYPE_DETAIL through
 * greenDAO's AbstractDao. On write it binds six statement parameters, and on load it reads six
 * cursor columns starting at a given offset. Each row has an auto-assigned key, a required
 * PLAN_TYPE_ID and DISPLAY_ORDER, and three optional ids. The required values are always written,
 * while the optional ones become SQL NULL when absent. The column order in createTable, the bind
 * indexes, the cursor offsets and the Properties ordinals must stay aligned.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanTypeDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CrediblePlanTypeDetailDao extends AbstractDao<CrediblePlanTypeDetail, Long> {

    public static final String TABLENAME = "CREDIBLE_PLAN_TYPE_DETAIL";

    public CrediblePlanTypeDetailDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanTypeDetailDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; this DAO keeps no reference of its own.
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PLAN_TYPE_DETAIL_ID is an INTEGER PRIMARY KEY, so it doubles as the row id, and a NULL
        // bound on insert gets a new value. PLAN_TYPE_ID and DISPLAY_ORDER are NOT NULL to match
        // their primitive properties.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_TYPE_DETAIL\" (" +
                "\"PLAN_TYPE_DETAIL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: planTypeDetailId
                "\"PLAN_TYPE_ID\" INTEGER NOT NULL ," + // 1: planTypeId
                "\"DISCIPLINE_ID\" INTEGER," + // 2: disciplineId
                "\"CUSTOM_ELEMENT_ID\" INTEGER," + // 3: customElementId
                "\"PLAN_TREE_ELEMENT_ID\" INTEGER," + // 4: planTreeElementId
                "\"DISPLAY_ORDER\" INTEGER NOT NULL );"); // 5: displayOrder
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_TYPE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanTypeDetail entity) {
        // Clears the parameters left from the statement's previous use, so an optional id skipped
        // below is written as NULL rather than as an older entity's value.
        stmt.clearBindings();

        Long planTypeDetailId = entity.getPlanTypeDetailId();
        if (planTypeDetailId != null) {
            stmt.bindLong(1, planTypeDetailId);
        }
        // planTypeId is bound unconditionally, matching its NOT NULL column.
        stmt.bindLong(2, entity.getPlanTypeId());

        Long disciplineId = entity.getDisciplineId();
        if (disciplineId != null) {
            stmt.bindLong(3, disciplineId);
        }

        Long customElementId = entity.getCustomElementId();
        if (customElementId != null) {
            stmt.bindLong(4, customElementId);
        }

        Long planTreeElementId = entity.getPlanTreeElementId();
        if (planTreeElementId != null) {
            stmt.bindLong(5, planTreeElementId);
        }
        // The int displayOrder is widened to long for binding and is always written.
        stmt.bindLong(6, entity.getDisplayOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanTypeDetail entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; change both
        // together.
        stmt.clearBindings();

        Long planTypeDetailId = entity.getPlanTypeDetailId();
        if (planTypeDetailId != null) {
            stmt.bindLong(1, planTypeDetailId);
        }
        stmt.bindLong(2, entity.getPlanTypeId());

        Long disciplineId = entity.getDisciplineId();
        if (disciplineId != null) {
            stmt.bindLong(3, disciplineId);
        }

        Long customElementId = entity.getCustomElementId();
        if (customElementId != null) {
            stmt.bindLong(4, customElementId);
        }

        Long planTreeElementId = entity.getPlanTreeElementId();
        if (planTreeElementId != null) {
            stmt.bindLong(5, planTreeElementId);
        }
        stmt.bindLong(6, entity.getDisplayOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CrediblePlanTypeDetail readEntity(Cursor cursor, int offset) {
        // The optional id columns are checked with isNull first. PLAN_TYPE_ID and DISPLAY_ORDER
        // are read directly because the schema keeps them NOT NULL. For example, with offset 2,
        // displayOrder comes from cursor column 7.
        CrediblePlanTypeDetail entity = new CrediblePlanTypeDetail(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // planTypeDetailId
                cursor.getLong(offset + 1), // planTypeId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // disciplineId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // customElementId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // planTreeElementId
                cursor.getInt(offset + 5) // displayOrder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CrediblePlanTypeDetail entity, int offset) {
        // Overwrites every field of the given instance, the key included, using the same column
        // rules as the constructor-based readEntity.
        entity.setPlanTypeDetailId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanTypeId(cursor.getLong(offset + 1));
        entity.setDisciplineId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCustomElementId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPlanTreeElementId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDisplayOrder(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanTypeDetail entity, long rowId) {
        // SQLite's row id after insert equals PLAN_TYPE_DETAIL_ID, so it is stored back as the
        // entity's key.
        entity.setPlanTypeDetailId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CrediblePlanTypeDetail entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getPlanTypeDetailId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanTypeDetail entity) {
        // Reads from entity directly, so entity must not be null. It stays false until
        // planTypeDetailId is set, by the caller or by updateKeyAfterInsert.
        return entity.getPlanTypeDetailId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class refresh existing instances in place through the three-argument
        // readEntity.
        return true;
    }

    /**
     * Properties of entity CrediblePlanTypeDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property PlanTypeDetailId = new Property(0, Long.class, "planTypeDetailId", true, "PLAN_TYPE_DETAIL_ID");
        /**
         * PlanTypeId and DisplayOrder use primitive types, which matches their NOT NULL columns
         * and their unconditional binding.
         */
        public final static Property PlanTypeId = new Property(1, long.class, "planTypeId", false, "PLAN_TYPE_ID");
        public final static Property DisciplineId = new Property(2, Long.class, "disciplineId", false, "DISCIPLINE_ID");
        public final static Property CustomElementId = new Property(3, Long.class, "customElementId", false, "CUSTOM_ELEMENT_ID");
        public final static Property PlanTreeElementId = new Property(4, Long.class, "planTreeElementId", false, "PLAN_TREE_ELEMENT_ID");
        public final static Property DisplayOrder = new Property(5, int.class, "displayOrder", false, "DISPLAY_ORDER");
    }

}
