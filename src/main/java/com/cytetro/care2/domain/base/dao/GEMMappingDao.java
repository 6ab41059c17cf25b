/*
 * Maps GEMMapping objects to rows of the GEMMapping table through greenDAO, keyed by the original
 * diagnosis code as text. Field positions come from the Properties ordinals: parameter numbers in
 * bindValues are ordinal plus one and cursor columns are offset plus ordinal. As a result
 * createTable, both bindValues methods and both readEntity methods must change together. Because
 * the key is a natural text value, nothing is generated on insert and the SQLite row id is
 * ignored.
 */
package com.cytetro.care2.domain.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.base.GEMMapping;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GEMMappingDao extends AbstractDao<GEMMapping, String> {

    /**
     * Table name as quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "GEMMapping";

    public static class Properties {
        /**
         * Java property names are camelCase while column names are snake_case; the last argument
         * is the column greenDAO uses in SQL.
         */
        public final static Property OriginalDiagnosisCode = new Property(0, String.class, "originalDiagnosisCode",
                true, "original_diagnosis_code");
        public final static Property OriginalDiagnosisCodeType = new Property(1, String.class, "originalDiagnosisCodeType", false
                , "original_diagnosis_code_type");
        public final static Property MappedDiagnosisCode = new Property(2, String.class, "mappedDiagnosisCode"
                , false, "mapped_diagnosis_code");
        public final static Property MappedDiagnosisCodeType = new Property(3, String.class, "mappedDiagnosisCodeType"
                , false, "mapped_diagnosis_code_type");
    }

    public GEMMappingDao(DaoConfig config) {
        super(config);
    }

    public GEMMappingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is TEXT PRIMARY KEY NOT NULL, so a duplicate or a missing original code
        // makes a plain insert fail; the other three columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GEMMapping\" (" +
                "\"original_diagnosis_code\" TEXT PRIMARY KEY NOT NULL ," + // 0: original_diagnosis_code
                "\"original_diagnosis_code_type\" TEXT," + // 1: original_diagnosis_code_type
                "\"mapped_diagnosis_code\" TEXT," + // 2: mapped_diagnosis_code
                "\"mapped_diagnosis_code_type\" TEXT);"); // 3: mapped_diagnosis_code_type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEMMapping\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GEMMapping entity) {
        // Clearing first means each null field below stays bound as NULL instead of keeping the
        // value from the previous entity.
        stmt.clearBindings();

        String original_diagnosis_code = entity.getOriginalDiagnosisCode();
        // A null key is left unbound, so it reaches the NOT NULL key column as NULL and the insert
        // is rejected.
        if (original_diagnosis_code != null) {
            stmt.bindString(1, original_diagnosis_code);
        }

        String original_diagnosis_code_type = entity.getOriginalDiagnosisCodeType();
        if (original_diagnosis_code_type != null) {
            stmt.bindString(2, original_diagnosis_code_type);
        }

        String mapped_diagnosis_code = entity.getMappedDiagnosisCode();
        if (mapped_diagnosis_code != null) {
            stmt.bindString(3, mapped_diagnosis_code);
        }

        String mapped_diagnosis_code_type = entity.getMappedDiagnosisCodeType();
        if (mapped_diagnosis_code_type != null) {
            stmt.bindString(4, mapped_diagnosis_code_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GEMMapping entity) {
        // Same four bindings as the DatabaseStatement variant; both versions must stay identical.
        stmt.clearBindings();

        String original_diagnosis_code = entity.getOriginalDiagnosisCode();
        if (original_diagnosis_code != null) {
            stmt.bindString(1, original_diagnosis_code);
        }

        String original_diagnosis_code_type = entity.getOriginalDiagnosisCodeType();
        if (original_diagnosis_code_type != null) {
            stmt.bindString(2, original_diagnosis_code_type);
        }

        String mapped_diagnosis_code = entity.getMappedDiagnosisCode();
        if (mapped_diagnosis_code != null) {
            stmt.bindString(3, mapped_diagnosis_code);
        }

        String mapped_diagnosis_code_type = entity.getMappedDiagnosisCodeType();
        if (mapped_diagnosis_code_type != null) {
            stmt.bindString(4, mapped_diagnosis_code_type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block; a NULL column gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GEMMapping readEntity(Cursor cursor, int offset) {
        // All four columns are nullable text, so each is checked with isNull and passed in
        // constructor order.
        GEMMapping entity = new GEMMapping(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)

        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GEMMapping entity, int offset) {
        // Overwrites every field of an existing instance, with the same mapping as the
        // constructing readEntity.
        entity.setOriginalDiagnosisCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOriginalDiagnosisCodeType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMappedDiagnosisCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMappedDiagnosisCodeType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(GEMMapping entity, long rowId) {
        // rowId is not used: the key was already supplied by the caller, so it is returned
        // unchanged.
        return entity.getOriginalDiagnosisCode();
    }

    @Override
    public String getKey(GEMMapping entity) {
        if (entity != null) {
            return entity.getOriginalDiagnosisCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GEMMapping entity) {
        // An entity counts as keyed only when its original code is set.
        return entity.getOriginalDiagnosisCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO's update and refresh operations run for this table.
        return true;
    }

}
