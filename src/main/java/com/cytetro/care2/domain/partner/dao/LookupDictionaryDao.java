/*
 * Maps LookupDictionary objects to rows of the LOOKUP_DICTIONARY SQLite table through greenDAO's
 * AbstractDao. The ordinals in Properties set one column order, and every other part follows it.
 * createTable lays out the columns in that order. Both bindValues overloads write an entity's
 * fields into 1-based statement parameters. Both readEntity overloads read the fields back from
 * cursor columns counted from a caller-given offset. DateUpdated goes through a DateTimeConverter
 * in both directions, so a DateTime is stored as an INTEGER column. The lookup_id key is assigned
 * by SQLite on insert and copied back onto the entity by updateKeyAfterInsert.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.LookupDictionary;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/** 
 * DAO for table "LOOKUP_DICTIONARY".
*/
public class LookupDictionaryDao extends AbstractDao<LookupDictionary, Long> {

    /**
     * Must stay equal to the quoted table name used in the createTable and dropTable SQL below.
     */
    public static final String TABLENAME = "LOOKUP_DICTIONARY";

    /**
     * Properties of entity LookupDictionary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, and LookUpId is the only one marked
         * as primary key. Index n must match the nth column in createTable, bind parameter n+1 in
         * bindValues, and cursor column offset+n in readEntity. Moving a column in one place but
         * not the others makes values land in the wrong fields.
         */
        public final static Property LookUpId = new Property(0, Long.class, "LookUpId", true, "lookup_id");
        public final static Property ExternalId = new Property(1, String.class, "ExternalId", false, "external_id");
        public final static Property Description = new Property(2, String.class, "Description", false, "lookup_desc");
        public final static Property ShortDescription = new Property(3, String.class, "ShortDescription", false, "short_desc");
        public final static Property Category = new Property(4, String.class, "Category", false, "lookup_category");
        public final static Property Code = new Property(5, String.class, "Code", false, "lookup_code");
        public final static Property Hl7 = new Property(6, String.class, "Hl7", false, "hl7_code");
        public final static Property Value = new Property(7, String.class, "Value", false, "lookup_value");
        public final static Property OutcomeValue = new Property(8, Double.class, "OutcomeValue", false, "outcome_value");
        /**
         * Declared with primitive boolean, which is why its column is NOT NULL and why it is
         * always bound and read as 0 or 1, never null.
         */
        public final static Property IsDeleted = new Property(9, boolean.class, "IsDeleted", false, "deleted");
        public final static Property UpdatedByEmployeeId = new Property(10, Long.class, "UpdatedByEmployeeId", false, "updatedby_emp_id");
        public final static Property CategoryId = new Property(11, Long.class, "CategoryId", false, "category_id");
        /**
         * Described as Long because that is the stored type, while the entity holds a DateTime
         * that DateUpdatedConverter translates.
         */
        public final static Property DateUpdated = new Property(12, Long.class, "DateUpdated", false, "date_updated");
    }

    /**
     * A single converter serves both writing (convertToDatabaseValue) and reading
     * (convertToEntityProperty), so a DateUpdated round trip is only exact if those two methods
     * undo each other.
     */
    private final DateTimeConverter DateUpdatedConverter = new DateTimeConverter();

    public LookupDictionaryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the superclass only; unlike MedicationDao, this DAO keeps no session of
     * its own.
     */
    public LookupDictionaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When the inserted lookup_id is left unbound (NULL), INTEGER PRIMARY KEY AUTOINCREMENT
        // makes SQLite pick the id. deleted is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"LOOKUP_DICTIONARY\" (" + //
                "\"lookup_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LookUpId
                "\"external_id\" TEXT," + // 1: ExternalId
                "\"lookup_desc\" TEXT," + // 2: Description
                "\"short_desc\" TEXT," + // 3: ShortDescription
                "\"lookup_category\" TEXT," + // 4: Category
                "\"lookup_code\" TEXT," + // 5: Code
                "\"hl7_code\" TEXT," + // 6: Hl7
                "\"lookup_value\" TEXT," + // 7: Value
                "\"outcome_value\" REAL," + // 8: OutcomeValue
                "\"deleted\" INTEGER NOT NULL ," + // 9: IsDeleted
                "\"updatedby_emp_id\" INTEGER," + // 10: UpdatedByEmployeeId
                "\"category_id\" INTEGER," + // 11: CategoryId
                "\"date_updated\" INTEGER);"); // 12: DateUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of being
        // skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOOKUP_DICTIONARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LookupDictionary entity) {
        // Null fields are skipped rather than bound as NULL, and a statement may be reused for
        // many entities. Clearing first resets every parameter to NULL so that a skipped field
        // cannot keep the previous entity's value.
        stmt.clearBindings();
 
        Long LookUpId = entity.getLookUpId();
        if (LookUpId != null) {
            // The parameter index is the Property ordinal plus one. A null id stays unbound, so an
            // insert gets a SQLite-assigned key.
            stmt.bindLong(1, LookUpId);
        }
 
        String ExternalId = entity.getExternalId();
        if (ExternalId != null) {
            stmt.bindString(2, ExternalId);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, Description);
        }
 
        String ShortDescription = entity.getShortDescription();
        if (ShortDescription != null) {
            stmt.bindString(4, ShortDescription);
        }
 
        String Category = entity.getCategory();
        if (Category != null) {
            stmt.bindString(5, Category);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(6, Code);
        }
 
        String Hl7 = entity.getHl7();
        if (Hl7 != null) {
            stmt.bindString(7, Hl7);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(8, Value);
        }
 
        Double OutcomeValue = entity.getOutcomeValue();
        if (OutcomeValue != null) {
            stmt.bindDouble(9, OutcomeValue);
        }
        // Always bound, as 1 for true and 0 for false, which satisfies the NOT NULL constraint on
        // deleted.
        stmt.bindLong(10, entity.getIsDeleted() ? 1L: 0L);
 
        Long UpdatedByEmployeeId = entity.getUpdatedByEmployeeId();
        if (UpdatedByEmployeeId != null) {
            stmt.bindLong(11, UpdatedByEmployeeId);
        }
 
        Long CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(12, CategoryId);
        }
 
        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            // Stores the converter's long form of the DateTime; a null DateUpdated leaves
            // parameter 13 NULL.
            stmt.bindLong(13, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LookupDictionary entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // The two bodies must be kept identical, or rows written through one path will differ from
        // the other.
        stmt.clearBindings();
 
        Long LookUpId = entity.getLookUpId();
        if (LookUpId != null) {
            stmt.bindLong(1, LookUpId);
        }
 
        String ExternalId = entity.getExternalId();
        if (ExternalId != null) {
            stmt.bindString(2, ExternalId);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, Description);
        }
 
        String ShortDescription = entity.getShortDescription();
        if (ShortDescription != null) {
            stmt.bindString(4, ShortDescription);
        }
 
        String Category = entity.getCategory();
        if (Category != null) {
            stmt.bindString(5, Category);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(6, Code);
        }
 
        String Hl7 = entity.getHl7();
        if (Hl7 != null) {
            stmt.bindString(7, Hl7);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(8, Value);
        }
 
        Double OutcomeValue = entity.getOutcomeValue();
        if (OutcomeValue != null) {
            stmt.bindDouble(9, OutcomeValue);
        }
        stmt.bindLong(10, entity.getIsDeleted() ? 1L: 0L);
 
        Long UpdatedByEmployeeId = entity.getUpdatedByEmployeeId();
        if (UpdatedByEmployeeId != null) {
            stmt.bindLong(11, UpdatedByEmployeeId);
        }
 
        Long CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(12, CategoryId);
        }
 
        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(13, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. It is 0 for a plain
        // query, but can be larger when the row also holds columns of other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LookupDictionary readEntity(Cursor cursor, int offset) {
        // Builds a new entity. The arguments are positional, so their order must match the
        // LookupDictionary constructor's parameter order. Every nullable column is checked with
        // isNull first, because getLong or getDouble would turn NULL into 0.
        LookupDictionary entity = new LookupDictionary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LookUpId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ExternalId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ShortDescription
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Category
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Hl7
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Value
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // OutcomeValue
            cursor.getShort(offset + 9) != 0, // IsDeleted
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // UpdatedByEmployeeId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // CategoryId
            cursor.isNull(offset + 12) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 12)) // DateUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LookupDictionary entity, int offset) {
        // Overwrites every field of an existing entity in place from the current cursor row. It
        // uses the same column offsets as the constructing overload.
        entity.setLookUpId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExternalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHl7(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValue(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOutcomeValue(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        // No isNull check is needed because deleted is NOT NULL; any nonzero value reads as true.
        entity.setIsDeleted(cursor.getShort(offset + 9) != 0);
        entity.setUpdatedByEmployeeId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCategoryId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDateUpdated(cursor.isNull(offset + 12) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LookupDictionary entity, long rowId) {
        // Copies the row id of a fresh insert into the entity. For example, an entity inserted
        // with a null LookUpId that SQLite stores as row 42 leaves here with LookUpId 42.
        entity.setLookUpId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LookupDictionary entity) {
        // Tolerates a null entity by returning null. hasKey below does not do this and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getLookUpId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LookupDictionary entity) {
        // True only once an id has been set, for example after an insert has run through
        // updateKeyAfterInsert.
        return entity.getLookUpId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing rows of this entity may be updated.
        return true;
    }
    
}
