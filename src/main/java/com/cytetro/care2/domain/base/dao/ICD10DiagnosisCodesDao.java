/*
 * Maps ICD10DiagnosisCodes entities to and from a SQLite table of six text columns keyed by the
 * caller-supplied icd10_code string, as an AbstractDao subclass. The Properties ordinals fix each
 * column's position. That position drives both bindValues overloads, where the parameter index is
 * the ordinal + 1, and both readEntity overloads, where the cursor column is offset + ordinal.
 * Adding or moving a column means editing the schema string, Properties, binding and reading
 * together.
 */
package com.cytetro.care2.domain.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ICD10DiagnosisCodesDao extends AbstractDao<com.cytetro.care2.domain.base.ICD10DiagnosisCodes, String> {

    public static final String TABLENAME = "ICD10DiagnosisCodes";

    /**
     * Properties of entity ICD10DiagnosisCodes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only Icd10Code is the key, and its ordinal 0 is why readKey reads offset + 0.
         */
        public final static Property Icd10Code = new Property(0, String.class, "icd10Code", true, "icd10_code");
        public final static Property AxisId = new Property(1, String.class, "axisId", false, "axis_id");
        public final static Property Axis9Code = new Property(2, String.class, "axis9Code", false, "axis9_code");
        public final static Property AxisLevel = new Property(3, String.class, "axisLevel", false, "axis_level");
        public final static Property DiagnosisType = new Property(4, String.class, "diagnosisType", false, "diagnosis_type");
        public final static Property DxDescription = new Property(5, String.class, "dxDescription", false, "dx_description");
    }


    public ICD10DiagnosisCodesDao(DaoConfig config) {
        super(config);
    }
    
    public ICD10DiagnosisCodesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so an existing table
        // is left alone; with false, SQLite reports an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match Properties and every bind and cursor index; icd10_code is
        // NOT NULL, so inserting an entity whose code is null fails.
        db.execSQL("CREATE TABLE " + constraint + "\"ICD10DiagnosisCodes\" (" + //
                "\"icd10_code\" TEXT PRIMARY KEY NOT NULL ," + // 0: icd10Code
                "\"axis_id\" TEXT," + // 1: axisId
                "\"axis9_code\" TEXT," + // 2: axis9Code
                "\"axis_level\" TEXT," + // 3: axisLevel
                "\"diagnosis_type\" TEXT," + // 4: diagnosisType
                "\"dx_description\" TEXT);"); // 5: dxDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ICD10DiagnosisCodes\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.cytetro.care2.domain.base.ICD10DiagnosisCodes entity) {
        // The statement may be reused, and null fields below are skipped rather than bound;
        // clearing first resets every parameter to NULL, so a skipped field cannot keep the
        // previous entity's value.
        stmt.clearBindings();
 
        String icd10Code = entity.getIcd10Code();
        if (icd10Code != null) {
            stmt.bindString(1, icd10Code);
        }
 
        // Parameter n holds property ordinal n - 1, e.g. axisId (ordinal 1) binds to parameter 2.
        String axisId = entity.getAxisId();
        if (axisId != null) {
            stmt.bindString(2, axisId);
        }
 
        String axis9Code = entity.getAxis9Code();
        if (axis9Code != null) {
            stmt.bindString(3, axis9Code);
        }
 
        String axisLevel = entity.getAxisLevel();
        if (axisLevel != null) {
            stmt.bindString(4, axisLevel);
        }
 
        String diagnosisType = entity.getDiagnosisType();
        if (diagnosisType != null) {
            stmt.bindString(5, diagnosisType);
        }
 
        String dxDescription = entity.getDxDescription();
        if (dxDescription != null) {
            stmt.bindString(6, dxDescription);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; both overloads must use the same indexes or the
     * two insert paths would store values in different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, com.cytetro.care2.domain.base.ICD10DiagnosisCodes entity) {
        stmt.clearBindings();
 
        String icd10Code = entity.getIcd10Code();
        if (icd10Code != null) {
            stmt.bindString(1, icd10Code);
        }
 
        String axisId = entity.getAxisId();
        if (axisId != null) {
            stmt.bindString(2, axisId);
        }
 
        String axis9Code = entity.getAxis9Code();
        if (axis9Code != null) {
            stmt.bindString(3, axis9Code);
        }
 
        String axisLevel = entity.getAxisLevel();
        if (axisLevel != null) {
            stmt.bindString(4, axisLevel);
        }
 
        String diagnosisType = entity.getDiagnosisType();
        if (diagnosisType != null) {
            stmt.bindString(5, diagnosisType);
        }
 
        String dxDescription = entity.getDxDescription();
        if (dxDescription != null) {
            stmt.bindString(6, dxDescription);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a join can put them
        // after other columns; a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public com.cytetro.care2.domain.base.ICD10DiagnosisCodes readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the six-argument constructor in column order, turning each
        // SQL NULL into a Java null.
        com.cytetro.care2.domain.base.ICD10DiagnosisCodes entity = new com.cytetro.care2.domain.base.ICD10DiagnosisCodes( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // icd10Code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // axisId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // axis9Code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // axisLevel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // diagnosisType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // dxDescription
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, com.cytetro.care2.domain.base.ICD10DiagnosisCodes entity, int offset) {
        // Refills an existing entity in place with the same column-to-field mapping as the
        // constructor path; keep both readers in step.
        entity.setIcd10Code(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAxisId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAxis9Code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAxisLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDiagnosisType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDxDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(com.cytetro.care2.domain.base.ICD10DiagnosisCodes entity, long rowId) {
        // The key lives in the entity, so the SQLite row id is ignored and the code set before
        // insert is returned unchanged.
        return entity.getIcd10Code();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(com.cytetro.care2.domain.base.ICD10DiagnosisCodes entity) {
        if(entity != null) {
            return entity.getIcd10Code();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(com.cytetro.care2.domain.base.ICD10DiagnosisCodes entity) {
        // Only a null code counts as missing; an empty string still counts as a key.
        return entity.getIcd10Code() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class these entities may be updated, not only read.
        return true;
    }
    
}
