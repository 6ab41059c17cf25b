/*
 * Maps CrediblePlanType objects to and from rows of the CREDIBLE_PLAN_TYPE SQLite table, on top of
 * greenDAO's AbstractDao, which calls these overrides when it inserts, updates, loads and
 * refreshes. On write, bindValues fills statement parameters 1 to 9 in column order. On read,
 * readKey and the two readEntity methods take cursor columns offset+0 to offset+8 in that same
 * order. The two DateTime fields pass through their own DateTimeConverter in both directions, and
 * after an insert the new row id is copied back into planTypeId. The column order in createTable,
 * the bind indexes, the cursor offsets and the Properties ordinals must all change together.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.CrediblePlanType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

public class CrediblePlanTypeDao extends AbstractDao<CrediblePlanType, Long> {

    public static final String TABLENAME = "CREDIBLE_PLAN_TYPE";

    /**
     * Each DateTime column has its own converter. bindValues uses it to turn the value into the
     * long stored in the column, and both readEntity methods use it to turn that long back into a
     * DateTime.
     */
    private final DateTimeConverter dateCreatedConverter = new DateTimeConverter();
    private final DateTimeConverter dateUpdatedConverter = new DateTimeConverter();

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;

    public CrediblePlanTypeDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "CREDIBLE_PLAN_TYPE", so running it against an existing table does nothing; with false,
        // SQLite reports an error if the table exists. PLAN_TYPE_ID is an INTEGER PRIMARY KEY, so
        // it is SQLite's row id, and binding NULL to it on insert gets a newly assigned id.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_TYPE\" (" +
                "\"PLAN_TYPE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: planTypeId
                "\"LABEL\" TEXT," + // 1: label
                "\"ALLOW_SIGNATURES\" INTEGER NOT NULL ," + // 2: allowSignatures
                "\"SIGNATURE_COUNT\" INTEGER," + // 3: signatureCount
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 4: isDeleted
                "\"CREATED_BY_EMPLOYEE_ID\" INTEGER," + // 5: createdByEmployeeId
                "\"DATE_CREATED\" INTEGER," + // 6: dateCreated
                "\"UPDATED_BY_EMPLOYEE_ID\" INTEGER," + // 7: updatedByEmployeeId
                "\"DATE_UPDATED\" INTEGER);"); // 8: dateUpdated
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanType entity) {
        // A compiled statement can be reused for many entities, so the old bindings are cleared
        // first. Any parameter skipped below because its field is null is then SQL NULL rather
        // than the previous entity's value.
        stmt.clearBindings();

        Long planTypeId = entity.getPlanTypeId();
        // A null planTypeId leaves parameter 1 NULL, which on insert lets SQLite choose the key.
        if (planTypeId != null) {
            stmt.bindLong(1, planTypeId);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }
        // Booleans are stored as integers, with true bound as 1 and false as 0. Their columns are
        // NOT NULL, so they are always bound.
        stmt.bindLong(3, entity.getAllowSignatures() ? 1L : 0L);

        Integer signatureCount = entity.getSignatureCount();
        if (signatureCount != null) {
            stmt.bindLong(4, signatureCount);
        }
        stmt.bindLong(5, entity.getIsDeleted() ? 1L : 0L);

        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(6, createdByEmployeeId);
        }

        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // Parameter 7 gets the converter's long form of dateCreated; a null date leaves the
            // column NULL.
            stmt.bindLong(7, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }

        Long updatedByEmployeeId = entity.getUpdatedByEmployeeId();
        if (updatedByEmployeeId != null) {
            stmt.bindLong(8, updatedByEmployeeId);
        }

        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(9, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, for the platform SQLiteStatement.
     * The two must stay identical, or rows written through one path would differ from those
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanType entity) {
        stmt.clearBindings();

        Long planTypeId = entity.getPlanTypeId();
        if (planTypeId != null) {
            stmt.bindLong(1, planTypeId);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }
        stmt.bindLong(3, entity.getAllowSignatures() ? 1L : 0L);

        Integer signatureCount = entity.getSignatureCount();
        if (signatureCount != null) {
            stmt.bindLong(4, signatureCount);
        }
        stmt.bindLong(5, entity.getIsDeleted() ? 1L : 0L);

        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(6, createdByEmployeeId);
        }

        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(7, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }

        Long updatedByEmployeeId = entity.getUpdatedByEmployeeId();
        if (updatedByEmployeeId != null) {
            stmt.bindLong(8, updatedByEmployeeId);
        }

        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(9, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
    }

    @Override
    protected final void attachEntity(CrediblePlanType entity) {
        super.attachEntity(entity);
        // Gives the newly attached entity this DAO's session, which is null if the one-argument
        // constructor built this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so with offset 3 it comes from cursor
        // column 3; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CrediblePlanType readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+8. Nullable columns become null, and
        // the date columns go back through their converters. Boolean columns read any nonzero
        // value as true, so 2 in ALLOW_SIGNATURES gives allowSignatures true.
        CrediblePlanType entity = new CrediblePlanType(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // planTypeId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // label
                cursor.getShort(offset + 2) != 0, // allowSignatures
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // signatureCount
                cursor.getShort(offset + 4) != 0, // isDeleted
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createdByEmployeeId
                cursor.isNull(offset + 6) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 6)), // dateCreated
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // updatedByEmployeeId
                cursor.isNull(offset + 8) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 8)) // dateUpdated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CrediblePlanType entity, int offset) {
        // Overwrites every field of an existing instance, the key included, using the same column
        // rules as the constructor-based readEntity.
        entity.setPlanTypeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAllowSignatures(cursor.getShort(offset + 2) != 0);
        entity.setSignatureCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsDeleted(cursor.getShort(offset + 4) != 0);
        entity.setCreatedByEmployeeId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDateCreated(cursor.isNull(offset + 6) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
        entity.setUpdatedByEmployeeId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDateUpdated(cursor.isNull(offset + 8) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanType entity, long rowId) {
        // Because PLAN_TYPE_ID is an INTEGER PRIMARY KEY, the row id returned by the insert is
        // that column's value, so the entity now carries its stored key.
        entity.setPlanTypeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CrediblePlanType entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getPlanTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanType entity) {
        // Unlike getKey, this reads from entity directly, so entity must not be null. It stays
        // false until planTypeId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getPlanTypeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that existing instances can be refreshed in place
        // through the three-argument readEntity.
        return true;
    }

    /**
     * Properties of entity CrediblePlanType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, which matches the readEntity offsets and the
         * createTable order. PlanTypeId is the only property marked as the primary key, and the
         * last argument is the column name used in queries.
         */
        public final static Property PlanTypeId = new Property(0, Long.class, "planTypeId", true, "PLAN_TYPE_ID");
        public final static Property Label = new Property(1, String.class, "label", false, "LABEL");
        public final static Property AllowSignatures = new Property(2, boolean.class, "allowSignatures", false, "ALLOW_SIGNATURES");
        public final static Property SignatureCount = new Property(3, Integer.class, "signatureCount", false, "SIGNATURE_COUNT");
        public final static Property IsDeleted = new Property(4, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property CreatedByEmployeeId = new Property(5, Long.class, "createdByEmployeeId", false, "CREATED_BY_EMPLOYEE_ID");
        /**
         * DateCreated and DateUpdated are declared as Long, the type their columns hold after
         * conversion, not as DateTime.
         */
        public final static Property DateCreated = new Property(6, Long.class, "dateCreated", false, "DATE_CREATED");
        public final static Property UpdatedByEmployeeId = new Property(7, Long.class, "updatedByEmployeeId", false, "UPDATED_BY_EMPLOYEE_ID");
        public final static Property DateUpdated = new Property(8, Long.class, "dateUpdated", false, "DATE_UPDATED");
    }

}
