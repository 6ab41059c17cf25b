/*
 * Maps CrediblePlanStatus objects to rows of the CREDIBLE_PLAN_STATUS table and back. On write,
 * bindValues puts each entity field into a statement parameter, numbered from 1 in column order.
 * On read, readKey and both readEntity methods take values from a cursor at offset plus the
 * column's 0-based index. The two DateTimeConverter fields turn DateTime values into longs on
 * write and back on read. The column order in Properties, createTable, the bind methods and the
 * read methods must stay the same, because every index is positional.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "CREDIBLE_PLAN_STATUS".
*/
public class CrediblePlanStatusDao extends AbstractDao<CrediblePlanStatus, Long> {

    public static final String TABLENAME = "CREDIBLE_PLAN_STATUS";

    /**
     * Each date column has its own converter instance. A non-null DateTime is stored as the long
     * that convertToDatabaseValue returns, and convertToEntityProperty turns that long back into a
     * DateTime when reading.
     */
    private final DateTimeConverter dateCreatedConverter = new DateTimeConverter();
    private final DateTimeConverter dateUpdatedConverter = new DateTimeConverter();

    /**
     * Properties of entity CrediblePlanStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It is the cursor index relative to offset and
         * one less than the bind index. For example, IsActive is ordinal 3, so it is read at
         * offset+3 and bound at parameter 4. The true flag marks the primary key.
         */
        public final static Property StatusLookupId = new Property(0, Long.class, "statusLookupId", true, "STATUS_LOOKUP_ID");
        public final static Property LookupType = new Property(1, String.class, "lookupType", false, "LOOKUP_TYPE");
        public final static Property LookupLabel = new Property(2, String.class, "lookupLabel", false, "LOOKUP_LABEL");
        public final static Property IsActive = new Property(3, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsDeleted = new Property(4, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property DateCreated = new Property(5, Long.class, "dateCreated", false, "DATE_CREATED");
        public final static Property CreatedByEmployeeId = new Property(6, Long.class, "createdByEmployeeId", false, "CREATED_BY_EMPLOYEE_ID");
        public final static Property DateUpdated = new Property(7, Long.class, "dateUpdated", false, "DATE_UPDATED");
        public final static Property UpdatedByEmployeeeId = new Property(8, Long.class, "updatedByEmployeeeId", false, "UPDATED_BY_EMPLOYEEE_ID");
    }


    public CrediblePlanStatusDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed only to the superclass. No field here keeps it, so nothing in this DAO
     * reaches other DAOs through it.
     */
    public CrediblePlanStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix "IF NOT EXISTS " is added, so calling this against
        // an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both boolean columns are INTEGER NOT NULL and hold 0 or 1. Every other column may be
        // NULL, which matches the null checks in the bind and read methods.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_STATUS\" (" + //
                "\"STATUS_LOOKUP_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: statusLookupId
                "\"LOOKUP_TYPE\" TEXT," + // 1: lookupType
                "\"LOOKUP_LABEL\" TEXT," + // 2: lookupLabel
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 3: isActive
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 4: isDeleted
                "\"DATE_CREATED\" INTEGER," + // 5: dateCreated
                "\"CREATED_BY_EMPLOYEE_ID\" INTEGER," + // 6: createdByEmployeeId
                "\"DATE_UPDATED\" INTEGER," + // 7: dateUpdated
                "\"UPDATED_BY_EMPLOYEEE_ID\" INTEGER);"); // 8: updatedByEmployeeeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanStatus entity) {
        // The statement can be reused across entities, and null fields are skipped rather than
        // bound. Without clearing first, a parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long statusLookupId = entity.getStatusLookupId();
        if (statusLookupId != null) {
            // A null id leaves parameter 1 as NULL, which lets the AUTOINCREMENT primary key
            // supply a new row id on insert.
            stmt.bindLong(1, statusLookupId);
        }
 
        String lookupType = entity.getLookupType();
        if (lookupType != null) {
            stmt.bindString(2, lookupType);
        }
 
        String lookupLabel = entity.getLookupLabel();
        if (lookupLabel != null) {
            stmt.bindString(3, lookupLabel);
        }
        // Booleans are always bound as 1L or 0L, because their columns are NOT NULL and have no
        // null case.
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsDeleted() ? 1L: 0L);
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // A null dateCreated leaves parameter 6 as NULL, and the read methods turn that back
            // into null.
            stmt.bindLong(6, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(7, createdByEmployeeId);
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(8, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long updatedByEmployeeeId = entity.getUpdatedByEmployeeeId();
        if (updatedByEmployeeeId != null) {
            stmt.bindLong(9, updatedByEmployeeeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanStatus entity) {
        // Does the same binding as the DatabaseStatement overload, but on the platform
        // SQLiteStatement. Any change to one overload must be made in the other.
        stmt.clearBindings();
 
        Long statusLookupId = entity.getStatusLookupId();
        if (statusLookupId != null) {
            stmt.bindLong(1, statusLookupId);
        }
 
        String lookupType = entity.getLookupType();
        if (lookupType != null) {
            stmt.bindString(2, lookupType);
        }
 
        String lookupLabel = entity.getLookupLabel();
        if (lookupLabel != null) {
            stmt.bindString(3, lookupLabel);
        }
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsDeleted() ? 1L: 0L);
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(6, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(7, createdByEmployeeId);
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(8, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long updatedByEmployeeeId = entity.getUpdatedByEmployeeeId();
        if (updatedByEmployeeeId != null) {
            stmt.bindLong(9, updatedByEmployeeeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset lets it be read from a
        // wider row as well.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrediblePlanStatus readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order. Each nullable column is tested with
        // isNull first, so NULL becomes null and does not depend on what getLong returns for NULL.
        // A boolean is true when its stored short is nonzero, so 1 gives true and 0 gives false.
        CrediblePlanStatus entity = new CrediblePlanStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // statusLookupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lookupType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lookupLabel
            cursor.getShort(offset + 3) != 0, // isActive
            cursor.getShort(offset + 4) != 0, // isDeleted
            cursor.isNull(offset + 5) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 5)), // dateCreated
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createdByEmployeeId
            cursor.isNull(offset + 7) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 7)), // dateUpdated
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // updatedByEmployeeeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanStatus entity, int offset) {
        // Refills an existing instance in place, using the same column-to-field mapping as the
        // constructing overload.
        entity.setStatusLookupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLookupType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLookupLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsActive(cursor.getShort(offset + 3) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 4) != 0);
        entity.setDateCreated(cursor.isNull(offset + 5) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
        entity.setCreatedByEmployeeId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDateUpdated(cursor.isNull(offset + 7) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 7)));
        entity.setUpdatedByEmployeeeId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanStatus entity, long rowId) {
        // After an insert, the new row id becomes the entity's key, so a later update or hasKey
        // sees it.
        entity.setStatusLookupId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanStatus entity) {
        // A null entity yields a null key instead of throwing. hasKey has no such guard.
        if(entity != null) {
            return entity.getStatusLookupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CrediblePlanStatus entity) {
        return entity.getStatusLookupId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be updated in place.
        return true;
    }
    
}
