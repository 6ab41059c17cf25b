/*
 * Maps CrediblePlanExtendedField objects to rows of a fifteen-column SQLite table through
 * greenDAO's AbstractDao. Each column's ordinal in Properties fixes three other things: its place
 * in createTable, its 1-based bind position in bindValues (ordinal + 1), and its cursor index in
 * readEntity (offset + ordinal). The field type and both timestamps pass through converters in
 * each direction, booleans are stored as 0/1 integers, and null object fields are left unbound so
 * they are written as NULL. The primary key comes from the SQLite row id after an insert, and
 * attachEntity hands this DAO's session to each entity the base class attaches.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.interfaces.ExtendedFieldType;
import com.cytetro.care2.domain.interfaces.ExtendedFieldTypeConverter;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/** 
 * DAO for table "CREDIBLE_PLAN_EXTENDED_FIELD".
*/
public class CrediblePlanExtendedFieldDao extends AbstractDao<CrediblePlanExtendedField, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable; renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_EXTENDED_FIELD";

    /**
     * Properties of entity CrediblePlanExtendedField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag; the column is INTEGER PRIMARY KEY AUTOINCREMENT, so
         * a row saved with a null id gets one assigned by SQLite.
         */
        public final static Property ExtendedFieldId = new Property(0, Long.class, "extendedFieldId", true, "EXTENDED_FIELD_ID");
        /**
         * Declared as String because the column holds the converter's text form; the entity itself
         * holds an ExtendedFieldType.
         */
        public final static Property FieldType = new Property(1, String.class, "fieldType", false, "FIELD_TYPE");
        public final static Property FieldLabel = new Property(2, String.class, "fieldLabel", false, "FIELD_LABEL");
        /**
         * A primitive type, matching the NOT NULL column, so no null check is made when binding or
         * reading.
         */
        public final static Property DisplayOrder = new Property(3, int.class, "displayOrder", false, "DISPLAY_ORDER");
        /**
         * Stored as an INTEGER 0 or 1, like every boolean property here.
         */
        public final static Property IsLookup = new Property(4, boolean.class, "isLookup", false, "IS_LOOKUP");
        public final static Property IsDocumentationOnly = new Property(5, boolean.class, "isDocumentationOnly", false, "IS_DOCUMENTATION_ONLY");
        /**
         * Long because DateTimeConverter stores the DateTime as a long; the entity holds a
         * DateTime.
         */
        public final static Property DateUpdated = new Property(6, Long.class, "dateUpdated", false, "DATE_UPDATED");
        public final static Property UpdatedByEmployeeId = new Property(7, Long.class, "updatedByEmployeeId", false, "UPDATED_BY_EMPLOYEE_ID");
        public final static Property DateCreated = new Property(8, Long.class, "dateCreated", false, "DATE_CREATED");
        public final static Property CreatedByEmployeeId = new Property(9, Long.class, "createdByEmployeeId", false, "CREATED_BY_EMPLOYEE_ID");
        public final static Property LookupCategoryId = new Property(10, Long.class, "lookupCategoryId", false, "LOOKUP_CATEGORY_ID");
        public final static Property LookupLabelField = new Property(11, String.class, "lookupLabelField", false, "LOOKUP_LABEL_FIELD");
        public final static Property LookupOrderByField = new Property(12, String.class, "lookupOrderByField", false, "LOOKUP_ORDER_BY_FIELD");
        public final static Property IsDeleted = new Property(13, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsDocReq = new Property(14, boolean.class, "isDocReq", false, "IS_DOC_REQ");
    }

    /**
     * Used by both bindValues overloads and both readEntity overloads, so writing and reading the
     * type always go through the same mapping.
     */
    private final ExtendedFieldTypeConverter fieldTypeConverter = new ExtendedFieldTypeConverter();
    private final DateTimeConverter dateUpdatedConverter = new DateTimeConverter();
    /**
     * A separate instance of the same converter for the creation date; it is used only for column
     * 8.
     */
    private final DateTimeConverter dateCreatedConverter = new DateTimeConverter();

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * to the entity.
     */
    private DaoSession daoSession;


    public CrediblePlanExtendedFieldDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so attachEntity can pass it on to entities.
     */
    public CrediblePlanExtendedFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can be run on a database that may already hold it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals; the primitive properties are NOT
        // NULL, and the nullable object properties are not.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_EXTENDED_FIELD\" (" + //
                "\"EXTENDED_FIELD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: extendedFieldId
                "\"FIELD_TYPE\" TEXT," + // 1: fieldType
                "\"FIELD_LABEL\" TEXT," + // 2: fieldLabel
                "\"DISPLAY_ORDER\" INTEGER NOT NULL ," + // 3: displayOrder
                "\"IS_LOOKUP\" INTEGER NOT NULL ," + // 4: isLookup
                "\"IS_DOCUMENTATION_ONLY\" INTEGER NOT NULL ," + // 5: isDocumentationOnly
                "\"DATE_UPDATED\" INTEGER," + // 6: dateUpdated
                "\"UPDATED_BY_EMPLOYEE_ID\" INTEGER," + // 7: updatedByEmployeeId
                "\"DATE_CREATED\" INTEGER," + // 8: dateCreated
                "\"CREATED_BY_EMPLOYEE_ID\" INTEGER," + // 9: createdByEmployeeId
                "\"LOOKUP_CATEGORY_ID\" INTEGER," + // 10: lookupCategoryId
                "\"LOOKUP_LABEL_FIELD\" TEXT," + // 11: lookupLabelField
                "\"LOOKUP_ORDER_BY_FIELD\" TEXT," + // 12: lookupOrderByField
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 13: isDeleted
                "\"IS_DOC_REQ\" INTEGER NOT NULL );"); // 14: isDocReq
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_EXTENDED_FIELD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanExtendedField entity) {
        // Bindings on a SQLite statement persist until cleared, so without this a null field
        // skipped below would keep the value bound for an earlier entity instead of NULL.
        stmt.clearBindings();
 
        Long extendedFieldId = entity.getExtendedFieldId();
        // A null id is left unbound, so NULL is inserted and SQLite picks the next key for the
        // AUTOINCREMENT column.
        if (extendedFieldId != null) {
            stmt.bindLong(1, extendedFieldId);
        }
 
        ExtendedFieldType fieldType = entity.getFieldType();
        if (fieldType != null) {
            // The converter turns the enum-like type into the string stored in FIELD_TYPE, and
            // readEntity turns it back with the same converter.
            stmt.bindString(2, fieldTypeConverter.convertToDatabaseValue(fieldType));
        }
 
        String fieldLabel = entity.getFieldLabel();
        if (fieldLabel != null) {
            stmt.bindString(3, fieldLabel);
        }
        // Position 4 is ordinal 3 plus one; every bind position in this method is its column
        // ordinal plus one.
        stmt.bindLong(4, entity.getDisplayOrder());
        // True is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(5, entity.getIsLookup() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDocumentationOnly() ? 1L: 0L);
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            // The DateTime is stored as the long the converter returns, and a null date leaves the
            // column NULL.
            stmt.bindLong(7, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long updatedByEmployeeId = entity.getUpdatedByEmployeeId();
        if (updatedByEmployeeId != null) {
            stmt.bindLong(8, updatedByEmployeeId);
        }
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(9, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(10, createdByEmployeeId);
        }
 
        Long lookupCategoryId = entity.getLookupCategoryId();
        if (lookupCategoryId != null) {
            stmt.bindLong(11, lookupCategoryId);
        }
 
        String lookupLabelField = entity.getLookupLabelField();
        if (lookupLabelField != null) {
            stmt.bindString(12, lookupLabelField);
        }
 
        String lookupOrderByField = entity.getLookupOrderByField();
        if (lookupOrderByField != null) {
            stmt.bindString(13, lookupOrderByField);
        }
        // The last two booleans go to positions 14 and 15 for ordinals 13 and 14, closing the
        // fifteen columns of the table.
        stmt.bindLong(14, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsDocReq() ? 1L: 0L);
    }

    /**
     * Same mapping as the DatabaseStatement overload but for Android's own SQLiteStatement; any
     * change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanExtendedField entity) {
        stmt.clearBindings();
 
        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(1, extendedFieldId);
        }
 
        ExtendedFieldType fieldType = entity.getFieldType();
        if (fieldType != null) {
            stmt.bindString(2, fieldTypeConverter.convertToDatabaseValue(fieldType));
        }
 
        String fieldLabel = entity.getFieldLabel();
        if (fieldLabel != null) {
            stmt.bindString(3, fieldLabel);
        }
        stmt.bindLong(4, entity.getDisplayOrder());
        stmt.bindLong(5, entity.getIsLookup() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDocumentationOnly() ? 1L: 0L);
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(7, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long updatedByEmployeeId = entity.getUpdatedByEmployeeId();
        if (updatedByEmployeeId != null) {
            stmt.bindLong(8, updatedByEmployeeId);
        }
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(9, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(10, createdByEmployeeId);
        }
 
        Long lookupCategoryId = entity.getLookupCategoryId();
        if (lookupCategoryId != null) {
            stmt.bindLong(11, lookupCategoryId);
        }
 
        String lookupLabelField = entity.getLookupLabelField();
        if (lookupLabelField != null) {
            stmt.bindString(12, lookupLabelField);
        }
 
        String lookupOrderByField = entity.getLookupOrderByField();
        if (lookupOrderByField != null) {
            stmt.bindString(13, lookupOrderByField);
        }
        stmt.bindLong(14, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsDocReq() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(CrediblePlanExtendedField entity) {
        // The base class's attach runs first, then the entity gets this DAO's session, which may
        // be null when the DAO was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets those columns start later in
        // a cursor that holds other columns ahead of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrediblePlanExtendedField readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fifteen consecutive cursor columns; with offset 3, for example,
        // fieldLabel is read from column 5 and isDocReq from column 17.
        CrediblePlanExtendedField entity = new CrediblePlanExtendedField( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // extendedFieldId
            cursor.isNull(offset + 1) ? null : fieldTypeConverter.convertToEntityProperty(cursor.getString(offset + 1)), // fieldType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fieldLabel
            cursor.getInt(offset + 3), // displayOrder
            cursor.getShort(offset + 4) != 0, // isLookup
            cursor.getShort(offset + 5) != 0, // isDocumentationOnly
            cursor.isNull(offset + 6) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 6)), // dateUpdated
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // updatedByEmployeeId
            cursor.isNull(offset + 8) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 8)), // dateCreated
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // createdByEmployeeId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // lookupCategoryId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lookupLabelField
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lookupOrderByField
            cursor.getShort(offset + 13) != 0, // isDeleted
            cursor.getShort(offset + 14) != 0 // isDocReq
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanExtendedField entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor-based
        // readEntity, so the two must change together.
        entity.setExtendedFieldId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFieldType(cursor.isNull(offset + 1) ? null : fieldTypeConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setFieldLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayOrder(cursor.getInt(offset + 3));
        entity.setIsLookup(cursor.getShort(offset + 4) != 0);
        entity.setIsDocumentationOnly(cursor.getShort(offset + 5) != 0);
        entity.setDateUpdated(cursor.isNull(offset + 6) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
        entity.setUpdatedByEmployeeId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDateCreated(cursor.isNull(offset + 8) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
        entity.setCreatedByEmployeeId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLookupCategoryId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLookupLabelField(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLookupOrderByField(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsDeleted(cursor.getShort(offset + 13) != 0);
        entity.setIsDocReq(cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanExtendedField entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's row id is the key itself, so an insert that
        // returns row id 42 leaves the entity with extendedFieldId 42.
        entity.setExtendedFieldId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanExtendedField entity) {
        // A null entity yields a null key here instead of throwing.
        if(entity != null) {
            return entity.getExtendedFieldId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CrediblePlanExtendedField entity) {
        // False for an entity whose id is still null, for example one built in memory but not yet
        // inserted.
        return entity.getExtendedFieldId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on existing rows of this table.
        return true;
    }
    
}
