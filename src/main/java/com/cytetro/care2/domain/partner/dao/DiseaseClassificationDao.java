/*
 * Maps DiseaseClassification entities to the eight-column DISEASE_CLASSIFICATION table through the
 * AbstractDao hooks that greenDAO calls on insert, update and load. createTable and dropTable
 * manage the table. The two bindValues methods copy entity fields into a prepared statement by
 * position, and the two readEntity methods copy a cursor row back out. The ID column is the key:
 * readKey, getKey and hasKey expose it, and updateKeyAfterInsert writes the SQLite-assigned row id
 * back into the entity. Both sides work purely by position, so the column order in Properties,
 * createTable, bindValues and readEntity must stay identical.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.DiseaseClassification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISEASE_CLASSIFICATION".
 */
public class DiseaseClassificationDao extends AbstractDao<DiseaseClassification, Long> {

    /**
     * Must equal the table name quoted as a literal inside createTable and dropTable.
     */
    public static final String TABLENAME = "DISEASE_CLASSIFICATION";

    /**
     * Properties of entity DiseaseClassification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Type = new Property(1, String.class, "Type", false, "TYPE");
        public final static Property AxisLevel = new Property(2, Integer.class, "AxisLevel", false, "AXIS_LEVEL");
        public final static Property AxisId = new Property(3, Long.class, "AxisId", false, "AXIS_ID");
        public final static Property Icd9Code = new Property(4, String.class, "Icd9Code", false, "ICD9_CODE");
        public final static Property Icd10Code = new Property(5, String.class, "Icd10Code", false, "ICD10_CODE");
        public final static Property DxDescription = new Property(6, String.class, "DxDescription", false, "DX_DESCRIPTION");
        public final static Property FullDescription = new Property(7, String.class, "FullDescription", false, "FULL_DESCRIPTION");
    }

    public DiseaseClassificationDao(DaoConfig config) {
        super(config);
    }

    public DiseaseClassificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so
        // schema setup can run it repeatedly; with false, a second run makes SQLite report an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except ID is nullable, matching the wrapper types on the entity. ID is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the SQLite rowid, and a NULL sent on
        // insert becomes a fresh id that is not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"DISEASE_CLASSIFICATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"TYPE\" TEXT," + // 1: Type
                "\"AXIS_LEVEL\" INTEGER," + // 2: AxisLevel
                "\"AXIS_ID\" INTEGER," + // 3: AxisId
                "\"ICD9_CODE\" TEXT," + // 4: Icd9Code
                "\"ICD10_CODE\" TEXT," + // 5: Icd10Code
                "\"DX_DESCRIPTION\" TEXT," + // 6: DxDescription
                "\"FULL_DESCRIPTION\" TEXT);"); // 7: FullDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISEASE_CLASSIFICATION\"";
        db.execSQL(sql);
    }

    /**
     * The bind index is one above the Properties ordinal, so Type (ordinal 1) goes to index 2 and
     * FullDescription (ordinal 7) goes to index 8; a null field is never bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DiseaseClassification entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long Id = entity.getId();
        // A null Id leaves parameter 1 NULL, so SQLite assigns the key on insert and
        // updateKeyAfterInsert then copies it back.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(2, Type);
        }

        Integer AxisLevel = entity.getAxisLevel();
        if (AxisLevel != null) {
            // SQLite has a single integer type, so the Integer is bound through bindLong and read
            // back in readEntity with getInt.
            stmt.bindLong(3, AxisLevel);
        }

        Long AxisId = entity.getAxisId();
        if (AxisId != null) {
            stmt.bindLong(4, AxisId);
        }

        String Icd9Code = entity.getIcd9Code();
        if (Icd9Code != null) {
            stmt.bindString(5, Icd9Code);
        }

        String Icd10Code = entity.getIcd10Code();
        if (Icd10Code != null) {
            stmt.bindString(6, Icd10Code);
        }

        String DxDescription = entity.getDxDescription();
        if (DxDescription != null) {
            stmt.bindString(7, DxDescription);
        }

        String FullDescription = entity.getFullDescription();
        if (FullDescription != null) {
            stmt.bindString(8, FullDescription);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; a column
     * change must be made in both so the two paths stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiseaseClassification entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(2, Type);
        }

        Integer AxisLevel = entity.getAxisLevel();
        if (AxisLevel != null) {
            stmt.bindLong(3, AxisLevel);
        }

        Long AxisId = entity.getAxisId();
        if (AxisId != null) {
            stmt.bindLong(4, AxisId);
        }

        String Icd9Code = entity.getIcd9Code();
        if (Icd9Code != null) {
            stmt.bindString(5, Icd9Code);
        }

        String Icd10Code = entity.getIcd10Code();
        if (Icd10Code != null) {
            stmt.bindString(6, Icd10Code);
        }

        String DxDescription = entity.getDxDescription();
        if (DxDescription != null) {
            stmt.bindString(7, DxDescription);
        }

        String FullDescription = entity.getFullDescription();
        if (FullDescription != null) {
            stmt.bindString(8, FullDescription);
        }
    }

    /**
     * Reads only the key column at offset, where this entity's columns begin in the row; a NULL id
     * yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from eight consecutive columns starting at offset, checking isNull first
     * so an SQL NULL becomes a Java null rather than being read through getString, getInt or
     * getLong.
     */
    @Override
    public DiseaseClassification readEntity(Cursor cursor, int offset) {
        DiseaseClassification entity = new DiseaseClassification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Type
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // AxisLevel
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // AxisId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Icd9Code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Icd10Code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // DxDescription
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // FullDescription
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the same column layout, setting fields
     * to null where the column is NULL, so a reload leaves no stale value behind.
     */
    @Override
    public void readEntity(Cursor cursor, DiseaseClassification entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAxisLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAxisId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIcd9Code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcd10Code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDxDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFullDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * Receives the rowid that the insert returned; since ID aliases the rowid, that number is the
     * new key, for example an insert returning 15 sets Id to 15.
     */
    @Override
    protected final Long updateKeyAfterInsert(DiseaseClassification entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiseaseClassification entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId() on entity directly, so it needs a non-null entity; it
     * returns true when the entity already carries an Id.
     */
    @Override
    public boolean hasKey(DiseaseClassification entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
