/*
 * Maps CrediblePlanDisciplineCustomElementOrPlanTreeComponent entities through greenDAO's
 * AbstractDao to a five-column SQLite table. Each row holds an auto-assigned id, three nullable id
 * columns and a required display order. bindValues writes an entity in column order, readKey and
 * readEntity read it back by cursor offset, and updateKeyAfterInsert copies the new rowid into the
 * entity. Unlike the list-field DAO, this class defines no relation query or deep load and does
 * not keep the session.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanDisciplineCustomElementOrPlanTreeComponent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CREDIBLE_PLAN_DISCIPLINE_CUSTOM_ELEMENT_OR_PLAN_TREE_COMPONENT".
*/
public class CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao extends AbstractDao<CrediblePlanDisciplineCustomElementOrPlanTreeComponent, Long> {

    /**
     * Table name used, quoted, in createTable and dropTable.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_DISCIPLINE_CUSTOM_ELEMENT_OR_PLAN_TREE_COMPONENT";

    /**
     * Properties of entity CrediblePlanDisciplineCustomElementOrPlanTreeComponent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Each ordinal equals the column's position in createTable
         * and the offset added in readEntity, and is one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DisciplineId = new Property(1, Long.class, "disciplineId", false, "DISCIPLINE_ID");
        public final static Property CustomElementId = new Property(2, Long.class, "customElementId", false, "CUSTOM_ELEMENT_ID");
        public final static Property PlanTreeElementId = new Property(3, Long.class, "planTreeElementId", false, "PLAN_TREE_ELEMENT_ID");
        /**
         * The only int field, so its column is NOT NULL and is read without a null check.
         */
        public final static Property DisplayOrder = new Property(4, int.class, "displayOrder", false, "DISPLAY_ORDER");
    }


    /**
     * Neither constructor stores the session; this class has no relation or deep-load code that
     * would use it.
     */
    public CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao(DaoConfig config) {
        super(config);
    }
    
    public CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so leaving it NULL on insert makes SQLite
        // assign the next key; the three id columns declare no foreign-key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_DISCIPLINE_CUSTOM_ELEMENT_OR_PLAN_TREE_COMPONENT\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DISCIPLINE_ID\" INTEGER," + // 1: disciplineId
                "\"CUSTOM_ELEMENT_ID\" INTEGER," + // 2: customElementId
                "\"PLAN_TREE_ELEMENT_ID\" INTEGER," + // 3: planTreeElementId
                "\"DISPLAY_ORDER\" INTEGER NOT NULL );"); // 4: displayOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_DISCIPLINE_CUSTOM_ELEMENT_OR_PLAN_TREE_COMPONENT\"";
        // With ifExists false, a missing table raises an SQL error.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanDisciplineCustomElementOrPlanTreeComponent entity) {
        // Clearing resets all parameters to NULL, so a skipped null field is stored as NULL rather
        // than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The bind index is the ordinal plus one; an unbound id lets SQLite assign one on
            // insert.
            stmt.bindLong(1, id);
        }
 
        Long disciplineId = entity.getDisciplineId();
        if (disciplineId != null) {
            stmt.bindLong(2, disciplineId);
        }
 
        Long customElementId = entity.getCustomElementId();
        if (customElementId != null) {
            stmt.bindLong(3, customElementId);
        }
 
        Long planTreeElementId = entity.getPlanTreeElementId();
        if (planTreeElementId != null) {
            stmt.bindLong(4, planTreeElementId);
        }
        // displayOrder is primitive and always bound, to index 5.
        stmt.bindLong(5, entity.getDisplayOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanDisciplineCustomElementOrPlanTreeComponent entity) {
        // Mirrors the DatabaseStatement overload for the Android statement type; change both
        // together when a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long disciplineId = entity.getDisciplineId();
        if (disciplineId != null) {
            stmt.bindLong(2, disciplineId);
        }
 
        Long customElementId = entity.getCustomElementId();
        if (customElementId != null) {
            stmt.bindLong(3, customElementId);
        }
 
        Long planTreeElementId = entity.getPlanTreeElementId();
        if (planTreeElementId != null) {
            stmt.bindLong(4, planTreeElementId);
        }
        stmt.bindLong(5, entity.getDisplayOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the block; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CrediblePlanDisciplineCustomElementOrPlanTreeComponent readEntity(Cursor cursor, int offset) {
        // Nullable long columns check isNull so that NULL stays null. The offset shifts every read
        // when the block does not start at column 0.
        CrediblePlanDisciplineCustomElementOrPlanTreeComponent entity = new CrediblePlanDisciplineCustomElementOrPlanTreeComponent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // disciplineId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // customElementId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // planTreeElementId
            cursor.getInt(offset + 4) // displayOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CrediblePlanDisciplineCustomElementOrPlanTreeComponent entity, int offset) {
        // Overwrites every field of the existing entity, the key included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisciplineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCustomElementId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPlanTreeElementId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDisplayOrder(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanDisciplineCustomElementOrPlanTreeComponent entity, long rowId) {
        // The AUTOINCREMENT key is SQLite's rowid, so an insert returning 12 sets id to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CrediblePlanDisciplineCustomElementOrPlanTreeComponent entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanDisciplineCustomElementOrPlanTreeComponent entity) {
        // Calls the getter directly, so entity must not be null; a null id means the row has not
        // been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows by key.
        return true;
    }
    
}
