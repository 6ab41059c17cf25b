/*
 * Maps SavedDiseaseClassification objects to and from the SAVED_DISEASE_CLASSIFICATION SQLite
 * table through greenDAO's AbstractDao. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's eight fields into statement parameters 1 to 8. readKey
 * and the two readEntity overloads read the same fields back from a cursor, starting at a
 * caller-given offset. Column order is shared by the Properties ordinals, the CREATE TABLE text,
 * the bind indices and the cursor offsets, so adding or moving a column means changing all of them
 * together.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.SavedDiseaseClassification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAVED_DISEASE_CLASSIFICATION".
 */
public class SavedDiseaseClassificationDao extends AbstractDao<SavedDiseaseClassification, Long> {

    /**
     * The same name is written out again as literals in createTable and dropTable, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "SAVED_DISEASE_CLASSIFICATION";

    /**
     * Properties of entity SavedDiseaseClassification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Type = new Property(1, String.class, "Type", false, "TYPE");
        /**
         * Held as Integer and read back with getInt, but written with bindLong, which widens the
         * value; for example 3 is stored and read back as 3.
         */
        public final static Property AxisLevel = new Property(2, Integer.class, "AxisLevel", false, "AXIS_LEVEL");
        public final static Property AxisId = new Property(3, Long.class, "AxisId", false, "AXIS_ID");
        public final static Property Icd9Code = new Property(4, String.class, "Icd9Code", false, "ICD9_CODE");
        public final static Property Icd10Code = new Property(5, String.class, "Icd10Code", false, "ICD10_CODE");
        public final static Property DxDescription = new Property(6, String.class, "DxDescription", false, "DX_DESCRIPTION");
        public final static Property FullDescription = new Property(7, String.class, "FullDescription", false, "FULL_DESCRIPTION");
    }

    /**
     * Both constructors only pass through to AbstractDao; the session is not kept, because no
     * method here uses it.
     */
    public SavedDiseaseClassificationDao(DaoConfig config) {
        super(config);
    }

    public SavedDiseaseClassificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so a repeated call does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY aliases SQLite's rowid, and AUTOINCREMENT keeps ids of deleted
        // rows from being reused; no other column is NOT NULL, so every nullable field can
        // round-trip as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVED_DISEASE_CLASSIFICATION\" (" +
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
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVED_DISEASE_CLASSIFICATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SavedDiseaseClassification entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null Id is left unbound, so an insert writes NULL to ID and SQLite assigns the next
        // row id; for example, if it assigns 5, updateKeyAfterInsert then sets the entity's Id to
        // 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        Integer axisLevel = entity.getAxisLevel();
        if (axisLevel != null) {
            stmt.bindLong(3, axisLevel);
        }

        Long axisId = entity.getAxisId();
        if (axisId != null) {
            stmt.bindLong(4, axisId);
        }

        String icd9Code = entity.getIcd9Code();
        if (icd9Code != null) {
            stmt.bindString(5, icd9Code);
        }

        String icd10Code = entity.getIcd10Code();
        if (icd10Code != null) {
            stmt.bindString(6, icd10Code);
        }

        String dxDescription = entity.getDxDescription();
        if (dxDescription != null) {
            stmt.bindString(7, dxDescription);
        }

        String fullDescription = entity.getFullDescription();
        if (fullDescription != null) {
            // Parameter 8 is the last; the statement must have exactly eight parameters in the
            // column order of createTable.
            stmt.bindString(8, fullDescription);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SavedDiseaseClassification entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        Integer axisLevel = entity.getAxisLevel();
        if (axisLevel != null) {
            stmt.bindLong(3, axisLevel);
        }

        Long axisId = entity.getAxisId();
        if (axisId != null) {
            stmt.bindLong(4, axisId);
        }

        String icd9Code = entity.getIcd9Code();
        if (icd9Code != null) {
            stmt.bindString(5, icd9Code);
        }

        String icd10Code = entity.getIcd10Code();
        if (icd10Code != null) {
            stmt.bindString(6, icd10Code);
        }

        String dxDescription = entity.getDxDescription();
        if (dxDescription != null) {
            stmt.bindString(7, dxDescription);
        }

        String fullDescription = entity.getFullDescription();
        if (fullDescription != null) {
            stmt.bindString(8, fullDescription);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because getLong has no way to return NULL, and a key read as a
        // number would no longer show that no key is present.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SavedDiseaseClassification readEntity(Cursor cursor, int offset) {
        // Fields are read from offset to offset plus 7, so the same code works when these columns
        // follow other columns in a wider row; for example, with offset 4, Id is read from column
        // 4 and FullDescription from column 11.
        SavedDiseaseClassification entity = new SavedDiseaseClassification(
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

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SavedDiseaseClassification entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null checks as the
        // constructor form above; the two must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAxisLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAxisId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIcd9Code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcd10Code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDxDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFullDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SavedDiseaseClassification entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        // The same row id is returned as the key the base class uses for the new entity.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SavedDiseaseClassification entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SavedDiseaseClassification entity) {
        // True whenever Id is set, whether the caller assigned it or updateKeyAfterInsert wrote it
        // after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be changed and
        // written back with update.
        return true;
    }
}
