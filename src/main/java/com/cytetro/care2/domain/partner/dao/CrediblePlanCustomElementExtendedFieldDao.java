/*
 * Maps CrediblePlanCustomElementExtendedField objects, each holding an id, two nullable long
 * references and a display order, to a four-column SQLite table through greenDAO's AbstractDao. It
 * uses the same scheme as the custom-element DAO: bind index N+1, Properties ordinal N and cursor
 * offset+N refer to the same column. Inserts with a null id let SQLite assign one, and that id is
 * then written back into the entity.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanCustomElementExtendedField;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CREDIBLE_PLAN_CUSTOM_ELEMENT_EXTENDED_FIELD".
 */
public class CrediblePlanCustomElementExtendedFieldDao extends AbstractDao<CrediblePlanCustomElementExtendedField, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so the three must be
     * changed together.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_CUSTOM_ELEMENT_EXTENDED_FIELD";

    /**
     * Properties of entity CrediblePlanCustomElementExtendedField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The schema declares this as a plain nullable INTEGER column, with no foreign-key
         * constraint and no index.
         */
        public final static Property CustomElementId = new Property(1, Long.class, "customElementId", false, "CUSTOM_ELEMENT_ID");
        public final static Property ExtendedFieldId = new Property(2, Long.class, "extendedFieldId", false, "EXTENDED_FIELD_ID");
        /**
         * Primitive int, so the column is NOT NULL and the value is always bound.
         */
        public final static Property DisplayOrder = new Property(3, int.class, "displayOrder", false, "DISPLAY_ORDER");
    }


    public CrediblePlanCustomElementExtendedFieldDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanCustomElementExtendedFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS keeps the call from failing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_CUSTOM_ELEMENT_EXTENDED_FIELD\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOM_ELEMENT_ID\" INTEGER," + // 1: customElementId
                "\"EXTENDED_FIELD_ID\" INTEGER," + // 2: extendedFieldId
                "\"DISPLAY_ORDER\" INTEGER NOT NULL );"); // 3: displayOrder
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_CUSTOM_ELEMENT_EXTENDED_FIELD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanCustomElementExtendedField entity) {
        // Null ids and references are skipped below, so clearing first ensures they go in as NULL
        // instead of a previous row's value.
        stmt.clearBindings();
 
        // A null id stays NULL, so on insert the AUTOINCREMENT key assigns one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customElementId = entity.getCustomElementId();
        if (customElementId != null) {
            stmt.bindLong(2, customElementId);
        }
 
        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(3, extendedFieldId);
        }
        stmt.bindLong(4, entity.getDisplayOrder());
    }

    /**
     * Same mapping as the DatabaseStatement overload above; a column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanCustomElementExtendedField entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customElementId = entity.getCustomElementId();
        if (customElementId != null) {
            stmt.bindLong(2, customElementId);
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
    public CrediblePlanCustomElementExtendedField readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order. With offset 0,
        // displayOrder comes from column 3.
        CrediblePlanCustomElementExtendedField entity = new CrediblePlanCustomElementExtendedField( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // customElementId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // extendedFieldId
            cursor.getInt(offset + 3) // displayOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanCustomElementExtendedField entity, int offset) {
        // Overwrites every field of an existing entity, id included, using the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomElementId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExtendedFieldId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDisplayOrder(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanCustomElementExtendedField entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, an alias of SQLite's row id, so the inserted row id is the
        // key value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanCustomElementExtendedField entity) {
        // A null entity and an entity without an id both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CrediblePlanCustomElementExtendedField entity) {
        // Requires a non-null entity; the result is false until the entity has been inserted and
        // given an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
