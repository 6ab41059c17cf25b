/*
 * Maps CrediblePlanTreeComponentExtendedField objects to a four-column SQLite table through
 * greenDAO's AbstractDao, following the same pattern as the component DAO. The Properties
 * ordinals, the CREATE TABLE order, the bind slots (ordinal plus one) and the cursor offsets all
 * follow one column order. Each row holds its own autoincrement ID, nullable PLAN_TREE_ELEMENT_ID
 * and EXTENDED_FIELD_ID values, and a NOT NULL DISPLAY_ORDER. A null ID is left unbound on insert,
 * and updateKeyAfterInsert copies back the row id SQLite assigns.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanTreeComponentExtendedField;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CREDIBLE_PLAN_TREE_COMPONENT_EXTENDED_FIELD".
*/
public class CrediblePlanTreeComponentExtendedFieldDao extends AbstractDao<CrediblePlanTreeComponentExtendedField, Long> {

    public static final String TABLENAME = "CREDIBLE_PLAN_TREE_COMPONENT_EXTENDED_FIELD";

    /**
     * Properties of entity CrediblePlanTreeComponentExtendedField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * This column has the same name as the component table's key, but the schema declares no
         * foreign key, so nothing in the database ties the two together.
         */
        public final static Property PlanTreeElementId = new Property(1, Long.class, "planTreeElementId", false, "PLAN_TREE_ELEMENT_ID");
        public final static Property ExtendedFieldId = new Property(2, Long.class, "extendedFieldId", false, "EXTENDED_FIELD_ID");
        /**
         * A primitive int, so it is never null and is always written.
         */
        public final static Property DisplayOrder = new Property(3, int.class, "displayOrder", false, "DISPLAY_ORDER");
    }


    public CrediblePlanTreeComponentExtendedFieldDao(DaoConfig config) {
        super(config);
    }
    
    public CrediblePlanTreeComponentExtendedFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only DISPLAY_ORDER is NOT NULL; an entity with a null planTreeElementId or
        // extendedFieldId is stored with NULL in those columns.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_TREE_COMPONENT_EXTENDED_FIELD\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAN_TREE_ELEMENT_ID\" INTEGER," + // 1: planTreeElementId
                "\"EXTENDED_FIELD_ID\" INTEGER," + // 2: extendedFieldId
                "\"DISPLAY_ORDER\" INTEGER NOT NULL );"); // 3: displayOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_TREE_COMPONENT_EXTENDED_FIELD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanTreeComponentExtendedField entity) {
        // Clearing first makes skipped null Long fields bind as NULL rather than keep a value left
        // from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long planTreeElementId = entity.getPlanTreeElementId();
        if (planTreeElementId != null) {
            stmt.bindLong(2, planTreeElementId);
        }
 
        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(3, extendedFieldId);
        }
        // displayOrder is always bound, in slot 4, which is ordinal 3 plus one.
        stmt.bindLong(4, entity.getDisplayOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanTreeComponentExtendedField entity) {
        // Mirrors the DatabaseStatement overload on Android's SQLiteStatement; the slot numbers in
        // both must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long planTreeElementId = entity.getPlanTreeElementId();
        if (planTreeElementId != null) {
            stmt.bindLong(2, planTreeElementId);
        }
 
        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(3, extendedFieldId);
        }
        stmt.bindLong(4, entity.getDisplayOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrediblePlanTreeComponentExtendedField readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+3 in constructor order; only displayOrder is read
        // without an isNull check, relying on its NOT NULL column.
        CrediblePlanTreeComponentExtendedField entity = new CrediblePlanTreeComponentExtendedField(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // planTreeElementId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // extendedFieldId
            cursor.getInt(offset + 3) // displayOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanTreeComponentExtendedField entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanTreeElementId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExtendedFieldId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // Overwrites all four fields, so nullable ones become null when their column is NULL.
        entity.setDisplayOrder(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanTreeComponentExtendedField entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity's ID, so a later update or delete
        // through this DAO finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanTreeComponentExtendedField entity) {
        // Null-safe, unlike hasKey below, which needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CrediblePlanTreeComponentExtendedField entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
