/*
 * Maps CrediblePlanDiscipline objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the schema. The
 * bindValues overloads copy an entity into an insert or update statement using 1-based bind
 * positions. readKey and the readEntity overloads rebuild entities from a cursor using 0-based
 * column offsets. One column order is shared by the Properties ordinals, the CREATE TABLE column
 * list, the bind positions (ordinal plus one) and the cursor offsets, so changing a column means
 * changing all four places together; two DateTimeConverter instances carry the timestamp columns
 * between DateTime and INTEGER.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.CrediblePlanDiscipline;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * A null id marks an entity that has not been inserted yet; the key becomes non-null once
 * updateKeyAfterInsert copies the row id back.
 */
public class CrediblePlanDisciplineDao extends AbstractDao<CrediblePlanDiscipline, Long> {

    /**
     * The createTable and dropTable SQL strings repeat this name as literals rather than using the
     * constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_DISCIPLINE";

    /**
     * Properties of entity CrediblePlanDiscipline.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is flagged as the primary key. Each ordinal equals the cursor offset
         * read in readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Label = new Property(1, String.class, "label", false, "LABEL");
        public final static Property Tooltip = new Property(2, String.class, "tooltip", false, "TOOLTIP");
        public final static Property SnomedCid = new Property(3, Long.class, "snomedCid", false, "SNOMED_CID");
        public final static Property LoincNum = new Property(4, String.class, "loincNum", false, "LOINC_NUM");
        public final static Property ExternalCode = new Property(5, String.class, "externalCode", false, "EXTERNAL_CODE");
        public final static Property Color = new Property(6, String.class, "color", false, "COLOR");
        /**
         * Primitive boolean, stored as an INTEGER NOT NULL column holding 1 or 0, so it is always
         * bound and never read as null.
         */
        public final static Property AllowSignatures = new Property(7, boolean.class, "allowSignatures", false, "ALLOW_SIGNATURES");
        public final static Property SignatureCount = new Property(8, int.class, "signatureCount", false, "SIGNATURE_COUNT");
        public final static Property SnomedFsn = new Property(9, String.class, "snomedFsn", false, "SNOMED_FSN");
        public final static Property LongCommonName = new Property(10, String.class, "longCommonName", false, "LONG_COMMON_NAME");
        public final static Property IsDeleted = new Property(11, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property CreatedByEmployeeId = new Property(12, Long.class, "createdByEmployeeId", false, "CREATED_BY_EMPLOYEE_ID");
        /**
         * Declared Long because the column stores the long produced by dateCreatedUtcConverter,
         * while the entity itself holds a joda DateTime.
         */
        public final static Property DateCreatedUtc = new Property(13, Long.class, "dateCreatedUtc", false, "DATE_CREATED_UTC");
        public final static Property DateUpdatedUtc = new Property(14, Long.class, "dateUpdatedUtc", false, "DATE_UPDATED_UTC");
    }

    /**
     * The same converter instances serve both the bind path and the read path, so writing and
     * reading a timestamp use one mapping.
     */
    private final DateTimeConverter dateCreatedUtcConverter = new DateTimeConverter();
    private final DateTimeConverter dateUpdatedUtcConverter = new DateTimeConverter();


    /**
     * Builds the DAO without a session, passing only the table configuration to AbstractDao.
     */
    public CrediblePlanDisciplineDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands AbstractDao the DaoSession that owns this DAO.
     */
    public CrediblePlanDisciplineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL id on insert makes SQLite assign a
        // new key. Only the three primitive-backed columns are declared NOT NULL, matching the
        // fields that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_DISCIPLINE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LABEL\" TEXT," + // 1: label
                "\"TOOLTIP\" TEXT," + // 2: tooltip
                "\"SNOMED_CID\" INTEGER," + // 3: snomedCid
                "\"LOINC_NUM\" TEXT," + // 4: loincNum
                "\"EXTERNAL_CODE\" TEXT," + // 5: externalCode
                "\"COLOR\" TEXT," + // 6: color
                "\"ALLOW_SIGNATURES\" INTEGER NOT NULL ," + // 7: allowSignatures
                "\"SIGNATURE_COUNT\" INTEGER NOT NULL ," + // 8: signatureCount
                "\"SNOMED_FSN\" TEXT," + // 9: snomedFsn
                "\"LONG_COMMON_NAME\" TEXT," + // 10: longCommonName
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 11: isDeleted
                "\"CREATED_BY_EMPLOYEE_ID\" INTEGER," + // 12: createdByEmployeeId
                "\"DATE_CREATED_UTC\" INTEGER," + // 13: dateCreatedUtc
                "\"DATE_UPDATED_UTC\" INTEGER);"); // 14: dateUpdatedUtc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is missing, and execSQL
        // surfaces it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_DISCIPLINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanDiscipline entity) {
        // Null fields below are skipped rather than bound, so clearing first is what makes them
        // NULL; without it, a reused statement would keep the previous entity's values in those
        // positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, position 1 stays NULL, which lets AUTOINCREMENT pick the key on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }
 
        String tooltip = entity.getTooltip();
        if (tooltip != null) {
            stmt.bindString(3, tooltip);
        }
 
        Long snomedCid = entity.getSnomedCid();
        if (snomedCid != null) {
            stmt.bindLong(4, snomedCid);
        }
 
        String loincNum = entity.getLoincNum();
        if (loincNum != null) {
            stmt.bindString(5, loincNum);
        }
 
        String externalCode = entity.getExternalCode();
        if (externalCode != null) {
            stmt.bindString(6, externalCode);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(7, color);
        }
        // Booleans are written as 1 or 0; readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(8, entity.getAllowSignatures() ? 1L: 0L);
        // The int signature count is widened to long for binding and read back with getInt.
        stmt.bindLong(9, entity.getSignatureCount());
 
        String snomedFsn = entity.getSnomedFsn();
        if (snomedFsn != null) {
            stmt.bindString(10, snomedFsn);
        }
 
        String longCommonName = entity.getLongCommonName();
        if (longCommonName != null) {
            stmt.bindString(11, longCommonName);
        }
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(13, createdByEmployeeId);
        }
 
        // A null timestamp leaves the column NULL; otherwise the converter's long is stored.
        DateTime dateCreatedUtc = entity.getDateCreatedUtc();
        if (dateCreatedUtc != null) {
            stmt.bindLong(14, dateCreatedUtcConverter.convertToDatabaseValue(dateCreatedUtc));
        }
 
        DateTime dateUpdatedUtc = entity.getDateUpdatedUtc();
        if (dateUpdatedUtc != null) {
            stmt.bindLong(15, dateUpdatedUtcConverter.convertToDatabaseValue(dateUpdatedUtc));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * must keep identical positions and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanDiscipline entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }
 
        String tooltip = entity.getTooltip();
        if (tooltip != null) {
            stmt.bindString(3, tooltip);
        }
 
        Long snomedCid = entity.getSnomedCid();
        if (snomedCid != null) {
            stmt.bindLong(4, snomedCid);
        }
 
        String loincNum = entity.getLoincNum();
        if (loincNum != null) {
            stmt.bindString(5, loincNum);
        }
 
        String externalCode = entity.getExternalCode();
        if (externalCode != null) {
            stmt.bindString(6, externalCode);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(7, color);
        }
        stmt.bindLong(8, entity.getAllowSignatures() ? 1L: 0L);
        stmt.bindLong(9, entity.getSignatureCount());
 
        String snomedFsn = entity.getSnomedFsn();
        if (snomedFsn != null) {
            stmt.bindString(10, snomedFsn);
        }
 
        String longCommonName = entity.getLongCommonName();
        if (longCommonName != null) {
            stmt.bindString(11, longCommonName);
        }
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(13, createdByEmployeeId);
        }
 
        DateTime dateCreatedUtc = entity.getDateCreatedUtc();
        if (dateCreatedUtc != null) {
            stmt.bindLong(14, dateCreatedUtcConverter.convertToDatabaseValue(dateCreatedUtc));
        }
 
        DateTime dateUpdatedUtc = entity.getDateUpdatedUtc();
        if (dateUpdatedUtc != null) {
            stmt.bindLong(15, dateUpdatedUtcConverter.convertToDatabaseValue(dateUpdatedUtc));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a query that puts
        // other columns first still finds the key. For example, with offset 3 the id is read from
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CrediblePlanDiscipline readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before reading, because getLong or getString
        // would not yield a Java null. The three NOT NULL columns are read directly into
        // primitives.
        CrediblePlanDiscipline entity = new CrediblePlanDiscipline( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // label
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tooltip
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // snomedCid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // loincNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // externalCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // color
            cursor.getShort(offset + 7) != 0, // allowSignatures
            cursor.getInt(offset + 8), // signatureCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // snomedFsn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // longCommonName
            cursor.getShort(offset + 11) != 0, // isDeleted
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // createdByEmployeeId
            cursor.isNull(offset + 13) ? null : dateCreatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 13)), // dateCreatedUtc
            cursor.isNull(offset + 14) ? null : dateUpdatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 14)) // dateUpdatedUtc
        );
        // Timestamps are rebuilt through the same converters used when binding, so a stored
        // DateTime comes back through the inverse conversion.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CrediblePlanDiscipline entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, so the object matches
        // the row exactly instead of merging with its old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTooltip(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSnomedCid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLoincNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExternalCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setColor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAllowSignatures(cursor.getShort(offset + 7) != 0);
        entity.setSignatureCount(cursor.getInt(offset + 8));
        entity.setSnomedFsn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLongCommonName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsDeleted(cursor.getShort(offset + 11) != 0);
        entity.setCreatedByEmployeeId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDateCreatedUtc(cursor.isNull(offset + 13) ? null : dateCreatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 13)));
        entity.setDateUpdatedUtc(cursor.isNull(offset + 14) ? null : dateUpdatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 14)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanDiscipline entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's row id is the ID value itself, so storing
        // rowId gives the entity the key the database assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CrediblePlanDiscipline entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanDiscipline entity) {
        // Calls getId directly, so the entity must be non-null; a null id means the entity has no
        // row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        return true;
    }
    
}
