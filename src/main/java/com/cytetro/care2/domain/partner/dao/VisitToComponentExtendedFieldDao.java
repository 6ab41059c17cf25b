/*
 * Maps VisitToComponentExtendedField objects to rows of a seven-column SQLite table through
 * greenDAO. createTable and dropTable run the DDL, the two bindValues overloads copy entity fields
 * into statement parameters, and readKey and both readEntity methods copy cursor columns back.
 * Properties ordinal n, bind parameter n+1 and cursor column offset+n all name the same column, so
 * the CREATE statement, the binders and the readers must keep one column order. After an insert,
 * updateKeyAfterInsert stores the generated row id in the entity, and getKey and hasKey then
 * report it.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.VisitToComponentExtendedField;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VISIT_TO_COMPONENT_EXTENDED_FIELD".
*/
public class VisitToComponentExtendedFieldDao extends AbstractDao<VisitToComponentExtendedField, Long> {

    /**
     * The same table name is also written literally in createTable and dropTable, so a rename has
     * to change all three.
     */
    public static final String TABLENAME = "VISIT_TO_COMPONENT_EXTENDED_FIELD";

    /**
     * Properties of entity VisitToComponentExtendedField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; Id is
         * the only property flagged as primary key, and each ordinal equals that column's cursor
         * offset from the row start.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ExtendedFieldValue = new Property(1, String.class, "extendedFieldValue", false, "EXTENDED_FIELD_VALUE");
        public final static Property CrediblePlanId = new Property(2, Long.class, "crediblePlanId", false, "CREDIBLE_PLAN_ID");
        public final static Property ExtendedFieldId = new Property(3, Long.class, "extendedFieldId", false, "EXTENDED_FIELD_ID");
        public final static Property ComponentId = new Property(4, Long.class, "componentId", false, "COMPONENT_ID");
        public final static Property ClientId = new Property(5, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property VisitId = new Property(6, Long.class, "visitId", false, "VISIT_ID");
    }


    public VisitToComponentExtendedFieldDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-aware constructor hands the DaoSession to the base class along with the config.
     */
    public VisitToComponentExtendedFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a second createTable call leaves the existing table alone; with
        // false SQLite rejects it because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with NULL there gets a fresh
        // id; the other id columns are plain INTEGERs with no foreign-key constraints, so the
        // database does not check that they point at existing rows.
        db.execSQL("CREATE TABLE " + constraint + "\"VISIT_TO_COMPONENT_EXTENDED_FIELD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXTENDED_FIELD_VALUE\" TEXT," + // 1: extendedFieldValue
                "\"CREDIBLE_PLAN_ID\" INTEGER," + // 2: crediblePlanId
                "\"EXTENDED_FIELD_ID\" INTEGER," + // 3: extendedFieldId
                "\"COMPONENT_ID\" INTEGER," + // 4: componentId
                "\"CLIENT_ID\" INTEGER," + // 5: clientId
                "\"VISIT_ID\" INTEGER);"); // 6: visitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISIT_TO_COMPONENT_EXTENDED_FIELD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VisitToComponentExtendedField entity) {
        // Fields that are null are skipped below rather than bound, so clearing first makes them
        // NULL; without it a reused statement would keep the previous entity's value for those
        // parameters.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and is written as NULL, which lets SQLite assign the key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String extendedFieldValue = entity.getExtendedFieldValue();
        if (extendedFieldValue != null) {
            stmt.bindString(2, extendedFieldValue);
        }
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(3, crediblePlanId);
        }
 
        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(4, extendedFieldId);
        }
 
        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(5, componentId);
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(6, clientId);
        }
 
        Long visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindLong(7, visitId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any column change must
     * be made in both, with identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VisitToComponentExtendedField entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String extendedFieldValue = entity.getExtendedFieldValue();
        if (extendedFieldValue != null) {
            stmt.bindString(2, extendedFieldValue);
        }
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(3, crediblePlanId);
        }
 
        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(4, extendedFieldId);
        }
 
        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(5, componentId);
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(6, clientId);
        }
 
        Long visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindLong(7, visitId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives in the first entity column; a NULL there yields null instead of 0, which
        // getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VisitToComponentExtendedField readEntity(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway along a row; with offset 3, id is read
        // from column 3 and visitId from column 9.
        VisitToComponentExtendedField entity = new VisitToComponentExtendedField( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // extendedFieldValue
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // crediblePlanId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // extendedFieldId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // componentId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // clientId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // visitId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VisitToComponentExtendedField entity, int offset) {
        // Refills an existing instance instead of creating one, using the same column order as the
        // constructor-based reader, so NULL columns overwrite fields with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExtendedFieldValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCrediblePlanId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setExtendedFieldId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setComponentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setClientId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setVisitId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VisitToComponentExtendedField entity, long rowId) {
        // The row id from the insert becomes the entity's id; an entity inserted with a null id
        // that SQLite stores as row 42 afterwards returns 42 from getId().
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VisitToComponentExtendedField entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VisitToComponentExtendedField entity) {
        // Unlike getKey, this dereferences the entity directly, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true permits the base class to run updates for this entity type.
        return true;
    }
    
}
