/*
 * Maps IncompleteVisit entities to and from the INCOMPLETE_VISIT SQLite table through the greenDAO
 * AbstractDao base class. The Properties ordinals, the column order in createTable, the 1-based
 * bind indices in both bindValues overloads and the cursor offsets in both readEntity methods all
 * follow one 33-column layout, so a column change must be made in all of them together. Writes go
 * through bindValues, reads through readKey and readEntity, and after an insert
 * updateKeyAfterInsert copies the new row id into the entity. The DaoSession passed to the second
 * constructor is handed to every attached entity and is needed by the deep loads, which left-join
 * five related tables and split each joined row among their DAOs by column offset. Three lazily
 * built, cached queries return the visits that share a client, visit type or plan id.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.IncompleteVisit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "INCOMPLETE_VISIT".
*/
public class IncompleteVisitDao extends AbstractDao<IncompleteVisit, Long> {

    /**
     * The SQL strings in createTable, dropTable and getSelectDeep spell the table name out
     * literally rather than using this constant, so a rename must change them as well.
     */
    public static final String TABLENAME = "INCOMPLETE_VISIT";

    /**
     * Properties of entity IncompleteVisit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag is true; it is a nullable Long so
         * an unsaved entity can carry no id and let SQLite assign one. Each ordinal n maps to
         * cursor column offset+n and to bind index n+1.
         */
        public final static Property VisitTempId = new Property(0, Long.class, "visitTempId", true, "VISIT_TEMP_ID");
        /**
         * Primitive long type, matching the NOT NULL column, so reads take it directly without an
         * isNull check.
         */
        public final static Property FormVersionId = new Property(1, long.class, "formVersionId", false, "FORM_VERSION_ID");
        /**
         * Boolean properties like this one are stored as INTEGER 1 or 0 and read back as true for
         * any non-zero value.
         */
        public final static Property IsCompleted = new Property(2, boolean.class, "isCompleted", false, "IS_COMPLETED");
        /**
         * TIME_IN through DATE_UPDATED are declared Long here because the column holds the
         * converted long, while the entity itself carries Joda DateTime objects.
         */
        public final static Property TimeIn = new Property(3, Long.class, "timeIn", false, "TIME_IN");
        public final static Property TimeOut = new Property(4, Long.class, "timeOut", false, "TIME_OUT");
        public final static Property DateCreated = new Property(5, Long.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateUpdated = new Property(6, Long.class, "dateUpdated", false, "DATE_UPDATED");
        public final static Property EmployeeId = new Property(7, Long.class, "employeeId", false, "EMPLOYEE_ID");
        public final static Property ByEmployeeId = new Property(8, Long.class, "byEmployeeId", false, "BY_EMPLOYEE_ID");
        public final static Property IsCotherapist = new Property(9, boolean.class, "isCotherapist", false, "IS_COTHERAPIST");
        public final static Property RecipientId = new Property(10, Long.class, "recipientId", false, "RECIPIENT_ID");
        public final static Property BillingGroupId = new Property(11, Long.class, "billingGroupId", false, "BILLING_GROUP_ID");
        public final static Property IsNonBillable = new Property(12, boolean.class, "isNonBillable", false, "IS_NON_BILLABLE");
        public final static Property UseSupervisingDoctorOverride = new Property(13, boolean.class, "useSupervisingDoctorOverride", false, "USE_SUPERVISING_DOCTOR_OVERRIDE");
        public final static Property SupervisingDoctorEmployeeId = new Property(14, Long.class, "supervisingDoctorEmployeeId", false, "SUPERVISING_DOCTOR_EMPLOYEE_ID");
        /**
         * FLEX_ON_UNIT and FLEX_ON_RATE are the only REAL columns, bound with bindDouble and read
         * with getDouble.
         */
        public final static Property FlexOnUnit = new Property(15, Double.class, "flexOnUnit", false, "FLEX_ON_UNIT");
        public final static Property FlexOnRate = new Property(16, Double.class, "flexOnRate", false, "FLEX_ON_RATE");
        public final static Property CreateErxGcode = new Property(17, boolean.class, "createErxGcode", false, "CREATE_ERX_GCODE");
        public final static Property ClientAxisDetailId = new Property(18, Long.class, "clientAxisDetailId", false, "CLIENT_AXIS_DETAIL_ID");
        public final static Property LocationId = new Property(19, Long.class, "locationId", false, "LOCATION_ID");
        public final static Property InfoBlockingExceptionId = new Property(20, Long.class, "infoBlockingExceptionId", false, "INFO_BLOCKING_EXCEPTION_ID");
        public final static Property SignSubLU1 = new Property(21, Long.class, "signSubLU1", false, "SIGN_SUB_LU1");
        public final static Property SignSubLU2 = new Property(22, Long.class, "signSubLU2", false, "SIGN_SUB_LU2");
        public final static Property SignSubLU3 = new Property(23, Long.class, "signSubLU3", false, "SIGN_SUB_LU3");
        public final static Property SignSubLU4 = new Property(24, Long.class, "signSubLU4", false, "SIGN_SUB_LU4");
        /**
         * Primitive int declared NOT NULL in the table; it is bound through bindLong and read back
         * with getInt.
         */
        public final static Property Status = new Property(25, int.class, "status", false, "STATUS");
        public final static Property IsDeleted = new Property(26, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsDynamic = new Property(27, boolean.class, "isDynamic", false, "IS_DYNAMIC");
        /**
         * CLIENT_ID, VISIT_TYPE_ID, PLAN_ID, REQUEST_ID and TOP_CATEGORY_ID are the join keys used
         * by getSelectDeep, and the first three also filter the cached to-many queries.
         */
        public final static Property ClientId = new Property(28, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property VisitTypeId = new Property(29, Long.class, "visitTypeId", false, "VISIT_TYPE_ID");
        public final static Property PlanId = new Property(30, Long.class, "planId", false, "PLAN_ID");
        public final static Property RequestId = new Property(31, Long.class, "requestId", false, "REQUEST_ID");
        public final static Property TopCategoryId = new Property(32, Long.class, "topCategoryId", false, "TOP_CATEGORY_ID");
    }

    /**
     * One converter per timestamp column, each used only in that column's bind and read steps;
     * every call site checks for null first, so a converter never receives a null DateTime or a
     * NULL column.
     */
    private final DateTimeConverter timeInConverter = new DateTimeConverter();
    private final DateTimeConverter timeOutConverter = new DateTimeConverter();
    private final DateTimeConverter dateCreatedConverter = new DateTimeConverter();
    private final DateTimeConverter dateUpdatedConverter = new DateTimeConverter();

    /**
     * Stays null when the single-argument constructor is used; attachEntity then passes null on to
     * entities, and getSelectDeep and loadCurrentDeep dereference it, so deep loads need the
     * two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by the matching _query method and reused afterwards; each holds one
     * placeholder parameter that is replaced on every call.
     */
    private Query<IncompleteVisit> client_IncompleteVisitListQuery;
    private Query<IncompleteVisit> visitType_IncompleteVisitListQuery;
    private Query<IncompleteVisit> scheduleItem_IncompleteVisitListQuery;

    /**
     * Leaves daoSession null, which attachEntity passes on to entities as is and which the
     * deep-load methods cannot work with.
     */
    public IncompleteVisitDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session besides handing it to the base class, because
     * attachEntity and the deep-load methods read this field.
     */
    public IncompleteVisitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the CREATE does nothing when the table is already present; without it
        // SQLite reports an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Properties ordinals and the readEntity offsets, since
        // reads address columns by position. Columns backing primitive fields are NOT NULL;
        // VISIT_TEMP_ID is an AUTOINCREMENT INTEGER PRIMARY KEY, so inserting NULL there makes
        // SQLite choose the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"INCOMPLETE_VISIT\" (" + //
                "\"VISIT_TEMP_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: visitTempId
                "\"FORM_VERSION_ID\" INTEGER NOT NULL ," + // 1: formVersionId
                "\"IS_COMPLETED\" INTEGER NOT NULL ," + // 2: isCompleted
                "\"TIME_IN\" INTEGER," + // 3: timeIn
                "\"TIME_OUT\" INTEGER," + // 4: timeOut
                "\"DATE_CREATED\" INTEGER," + // 5: dateCreated
                "\"DATE_UPDATED\" INTEGER," + // 6: dateUpdated
                "\"EMPLOYEE_ID\" INTEGER," + // 7: employeeId
                "\"BY_EMPLOYEE_ID\" INTEGER," + // 8: byEmployeeId
                "\"IS_COTHERAPIST\" INTEGER NOT NULL ," + // 9: isCotherapist
                "\"RECIPIENT_ID\" INTEGER," + // 10: recipientId
                "\"BILLING_GROUP_ID\" INTEGER," + // 11: billingGroupId
                "\"IS_NON_BILLABLE\" INTEGER NOT NULL ," + // 12: isNonBillable
                "\"USE_SUPERVISING_DOCTOR_OVERRIDE\" INTEGER NOT NULL ," + // 13: useSupervisingDoctorOverride
                "\"SUPERVISING_DOCTOR_EMPLOYEE_ID\" INTEGER," + // 14: supervisingDoctorEmployeeId
                "\"FLEX_ON_UNIT\" REAL," + // 15: flexOnUnit
                "\"FLEX_ON_RATE\" REAL," + // 16: flexOnRate
                "\"CREATE_ERX_GCODE\" INTEGER NOT NULL ," + // 17: createErxGcode
                "\"CLIENT_AXIS_DETAIL_ID\" INTEGER," + // 18: clientAxisDetailId
                "\"LOCATION_ID\" INTEGER," + // 19: locationId
                "\"INFO_BLOCKING_EXCEPTION_ID\" INTEGER," + // 20: infoBlockingExceptionId
                "\"SIGN_SUB_LU1\" INTEGER," + // 21: signSubLU1
                "\"SIGN_SUB_LU2\" INTEGER," + // 22: signSubLU2
                "\"SIGN_SUB_LU3\" INTEGER," + // 23: signSubLU3
                "\"SIGN_SUB_LU4\" INTEGER," + // 24: signSubLU4
                "\"STATUS\" INTEGER NOT NULL ," + // 25: status
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 26: isDeleted
                "\"IS_DYNAMIC\" INTEGER NOT NULL ," + // 27: isDynamic
                "\"CLIENT_ID\" INTEGER," + // 28: clientId
                "\"VISIT_TYPE_ID\" INTEGER," + // 29: visitTypeId
                "\"PLAN_ID\" INTEGER," + // 30: planId
                "\"REQUEST_ID\" INTEGER," + // 31: requestId
                "\"TOP_CATEGORY_ID\" INTEGER);"); // 32: topCategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INCOMPLETE_VISIT\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity to an insert or update statement whose parameters follow the column order,
     * parameter n+1 for Properties ordinal n, because SQLite parameter indices start at 1. It must
     * stay identical to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IncompleteVisit entity) {
        // Clearing first is what makes each skipped bind below store NULL: without it, a null
        // field would keep the value bound for the previous entity when the statement is reused.
        stmt.clearBindings();
 
        Long visitTempId = entity.getVisitTempId();
        // A null key leaves parameter 1 unbound, so an insert stores NULL and SQLite assigns a new
        // id through AUTOINCREMENT; updateKeyAfterInsert then writes that id back.
        if (visitTempId != null) {
            stmt.bindLong(1, visitTempId);
        }
        // formVersionId is a primitive long, so it is always bound and satisfies the NOT NULL
        // column without a null check.
        stmt.bindLong(2, entity.getFormVersionId());
        // Booleans become 1L or 0L; readEntity turns any non-zero value back into true.
        stmt.bindLong(3, entity.getIsCompleted() ? 1L: 0L);
 
        org.joda.time.DateTime timeIn = entity.getTimeIn();
        if (timeIn != null) {
            // The converter turns the DateTime into the long stored in the INTEGER column;
            // readEntity reverses it with convertToEntityProperty on the same converter field.
            stmt.bindLong(4, timeInConverter.convertToDatabaseValue(timeIn));
        }
 
        org.joda.time.DateTime timeOut = entity.getTimeOut();
        if (timeOut != null) {
            stmt.bindLong(5, timeOutConverter.convertToDatabaseValue(timeOut));
        }
 
        org.joda.time.DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(6, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        org.joda.time.DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(7, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindLong(8, employeeId);
        }
 
        Long byEmployeeId = entity.getByEmployeeId();
        if (byEmployeeId != null) {
            stmt.bindLong(9, byEmployeeId);
        }
        stmt.bindLong(10, entity.getIsCotherapist() ? 1L: 0L);
 
        Long recipientId = entity.getRecipientId();
        if (recipientId != null) {
            stmt.bindLong(11, recipientId);
        }
 
        Long billingGroupId = entity.getBillingGroupId();
        if (billingGroupId != null) {
            stmt.bindLong(12, billingGroupId);
        }
        stmt.bindLong(13, entity.getIsNonBillable() ? 1L: 0L);
        stmt.bindLong(14, entity.getUseSupervisingDoctorOverride() ? 1L: 0L);
 
        Long supervisingDoctorEmployeeId = entity.getSupervisingDoctorEmployeeId();
        if (supervisingDoctorEmployeeId != null) {
            stmt.bindLong(15, supervisingDoctorEmployeeId);
        }
 
        Double flexOnUnit = entity.getFlexOnUnit();
        if (flexOnUnit != null) {
            // A nullable Double is bound with bindDouble into the REAL column; when it is null the
            // parameter stays cleared and the column gets NULL.
            stmt.bindDouble(16, flexOnUnit);
        }
 
        Double flexOnRate = entity.getFlexOnRate();
        if (flexOnRate != null) {
            stmt.bindDouble(17, flexOnRate);
        }
        stmt.bindLong(18, entity.getCreateErxGcode() ? 1L: 0L);
 
        Long clientAxisDetailId = entity.getClientAxisDetailId();
        if (clientAxisDetailId != null) {
            stmt.bindLong(19, clientAxisDetailId);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(20, locationId);
        }
 
        Long infoBlockingExceptionId = entity.getInfoBlockingExceptionId();
        if (infoBlockingExceptionId != null) {
            stmt.bindLong(21, infoBlockingExceptionId);
        }
 
        Long signSubLU1 = entity.getSignSubLU1();
        if (signSubLU1 != null) {
            stmt.bindLong(22, signSubLU1);
        }
 
        Long signSubLU2 = entity.getSignSubLU2();
        if (signSubLU2 != null) {
            stmt.bindLong(23, signSubLU2);
        }
 
        Long signSubLU3 = entity.getSignSubLU3();
        if (signSubLU3 != null) {
            stmt.bindLong(24, signSubLU3);
        }
 
        Long signSubLU4 = entity.getSignSubLU4();
        if (signSubLU4 != null) {
            stmt.bindLong(25, signSubLU4);
        }
        // status is a primitive int, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(26, entity.getStatus());
        stmt.bindLong(27, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsDynamic() ? 1L: 0L);
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(29, clientId);
        }
 
        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(30, visitTypeId);
        }
 
        Long planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(31, planId);
        }
 
        Long requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindLong(32, requestId);
        }
 
        Long topCategoryId = entity.getTopCategoryId();
        if (topCategoryId != null) {
            // Index 33 is the last parameter, matching ordinal 32 and the 33 columns of the table.
            stmt.bindLong(33, topCategoryId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type; any
     * change to parameter order or null handling must be mirrored in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IncompleteVisit entity) {
        // As in the other overload, clearing first makes each skipped nullable field bind as NULL
        // instead of a stale value.
        stmt.clearBindings();
 
        Long visitTempId = entity.getVisitTempId();
        if (visitTempId != null) {
            stmt.bindLong(1, visitTempId);
        }
        stmt.bindLong(2, entity.getFormVersionId());
        stmt.bindLong(3, entity.getIsCompleted() ? 1L: 0L);
 
        org.joda.time.DateTime timeIn = entity.getTimeIn();
        if (timeIn != null) {
            stmt.bindLong(4, timeInConverter.convertToDatabaseValue(timeIn));
        }
 
        org.joda.time.DateTime timeOut = entity.getTimeOut();
        if (timeOut != null) {
            stmt.bindLong(5, timeOutConverter.convertToDatabaseValue(timeOut));
        }
 
        org.joda.time.DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(6, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        org.joda.time.DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(7, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindLong(8, employeeId);
        }
 
        Long byEmployeeId = entity.getByEmployeeId();
        if (byEmployeeId != null) {
            stmt.bindLong(9, byEmployeeId);
        }
        stmt.bindLong(10, entity.getIsCotherapist() ? 1L: 0L);
 
        Long recipientId = entity.getRecipientId();
        if (recipientId != null) {
            stmt.bindLong(11, recipientId);
        }
 
        Long billingGroupId = entity.getBillingGroupId();
        if (billingGroupId != null) {
            stmt.bindLong(12, billingGroupId);
        }
        stmt.bindLong(13, entity.getIsNonBillable() ? 1L: 0L);
        stmt.bindLong(14, entity.getUseSupervisingDoctorOverride() ? 1L: 0L);
 
        Long supervisingDoctorEmployeeId = entity.getSupervisingDoctorEmployeeId();
        if (supervisingDoctorEmployeeId != null) {
            stmt.bindLong(15, supervisingDoctorEmployeeId);
        }
 
        Double flexOnUnit = entity.getFlexOnUnit();
        if (flexOnUnit != null) {
            stmt.bindDouble(16, flexOnUnit);
        }
 
        Double flexOnRate = entity.getFlexOnRate();
        if (flexOnRate != null) {
            stmt.bindDouble(17, flexOnRate);
        }
        stmt.bindLong(18, entity.getCreateErxGcode() ? 1L: 0L);
 
        Long clientAxisDetailId = entity.getClientAxisDetailId();
        if (clientAxisDetailId != null) {
            stmt.bindLong(19, clientAxisDetailId);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(20, locationId);
        }
 
        Long infoBlockingExceptionId = entity.getInfoBlockingExceptionId();
        if (infoBlockingExceptionId != null) {
            stmt.bindLong(21, infoBlockingExceptionId);
        }
 
        Long signSubLU1 = entity.getSignSubLU1();
        if (signSubLU1 != null) {
            stmt.bindLong(22, signSubLU1);
        }
 
        Long signSubLU2 = entity.getSignSubLU2();
        if (signSubLU2 != null) {
            stmt.bindLong(23, signSubLU2);
        }
 
        Long signSubLU3 = entity.getSignSubLU3();
        if (signSubLU3 != null) {
            stmt.bindLong(24, signSubLU3);
        }
 
        Long signSubLU4 = entity.getSignSubLU4();
        if (signSubLU4 != null) {
            stmt.bindLong(25, signSubLU4);
        }
        stmt.bindLong(26, entity.getStatus());
        stmt.bindLong(27, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsDynamic() ? 1L: 0L);
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(29, clientId);
        }
 
        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(30, visitTypeId);
        }
 
        Long planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(31, planId);
        }
 
        Long requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindLong(32, requestId);
        }
 
        Long topCategoryId = entity.getTopCategoryId();
        if (topCategoryId != null) {
            stmt.bindLong(33, topCategoryId);
        }
    }

    /**
     * Runs the base-class attach first, then stores this DAO's session on the entity through
     * __setDaoSession; with the single-argument constructor the session passed is null.
     */
    @Override
    protected final void attachEntity(IncompleteVisit entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; checking isNull first keeps a NULL key as
        // null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IncompleteVisit readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+32 in Properties order, with the
        // caller passing where this table's columns begin in the row. Nullable columns are checked
        // with isNull so they map to null, while primitive fields are read directly. Example: with
        // offset 0, cursor column 28 becomes clientId and column 3 is converted into timeIn.
        IncompleteVisit entity = new IncompleteVisit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // visitTempId
            cursor.getLong(offset + 1), // formVersionId
            cursor.getShort(offset + 2) != 0, // isCompleted
            cursor.isNull(offset + 3) ? null : timeInConverter.convertToEntityProperty(cursor.getLong(offset + 3)), // timeIn
            cursor.isNull(offset + 4) ? null : timeOutConverter.convertToEntityProperty(cursor.getLong(offset + 4)), // timeOut
            cursor.isNull(offset + 5) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 5)), // dateCreated
            cursor.isNull(offset + 6) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 6)), // dateUpdated
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // employeeId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // byEmployeeId
            cursor.getShort(offset + 9) != 0, // isCotherapist
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // recipientId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // billingGroupId
            cursor.getShort(offset + 12) != 0, // isNonBillable
            cursor.getShort(offset + 13) != 0, // useSupervisingDoctorOverride
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // supervisingDoctorEmployeeId
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // flexOnUnit
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // flexOnRate
            cursor.getShort(offset + 17) != 0, // createErxGcode
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // clientAxisDetailId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // locationId
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // infoBlockingExceptionId
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // signSubLU1
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // signSubLU2
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // signSubLU3
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // signSubLU4
            cursor.getInt(offset + 25), // status
            cursor.getShort(offset + 26) != 0, // isDeleted
            cursor.getShort(offset + 27) != 0, // isDynamic
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // clientId
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // visitTypeId
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // planId
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // requestId
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32) // topCategoryId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IncompleteVisit entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor path
        // above, so the two methods must stay in step when a column changes.
        entity.setVisitTempId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormVersionId(cursor.getLong(offset + 1));
        entity.setIsCompleted(cursor.getShort(offset + 2) != 0);
        entity.setTimeIn(cursor.isNull(offset + 3) ? null : timeInConverter.convertToEntityProperty(cursor.getLong(offset + 3)));
        entity.setTimeOut(cursor.isNull(offset + 4) ? null : timeOutConverter.convertToEntityProperty(cursor.getLong(offset + 4)));
        entity.setDateCreated(cursor.isNull(offset + 5) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
        entity.setDateUpdated(cursor.isNull(offset + 6) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
        entity.setEmployeeId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setByEmployeeId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIsCotherapist(cursor.getShort(offset + 9) != 0);
        entity.setRecipientId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setBillingGroupId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIsNonBillable(cursor.getShort(offset + 12) != 0);
        entity.setUseSupervisingDoctorOverride(cursor.getShort(offset + 13) != 0);
        entity.setSupervisingDoctorEmployeeId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setFlexOnUnit(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setFlexOnRate(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setCreateErxGcode(cursor.getShort(offset + 17) != 0);
        entity.setClientAxisDetailId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setLocationId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setInfoBlockingExceptionId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setSignSubLU1(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setSignSubLU2(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setSignSubLU3(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setSignSubLU4(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setStatus(cursor.getInt(offset + 25));
        entity.setIsDeleted(cursor.getShort(offset + 26) != 0);
        entity.setIsDynamic(cursor.getShort(offset + 27) != 0);
        entity.setClientId(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setVisitTypeId(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setPlanId(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setRequestId(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setTopCategoryId(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IncompleteVisit entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite uses the key as the row id, so rowId is the new
        // VISIT_TEMP_ID; storing it on the entity lets later updates and deletes find the row.
        entity.setVisitTempId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IncompleteVisit entity) {
        // Tolerates a null entity by returning a null key instead of throwing.
        if(entity != null) {
            return entity.getVisitTempId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IncompleteVisit entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null; it is true only
        // once a key is set, for example after an insert.
        return entity.getVisitTempId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity type.
        return true;
    }
    
    /** Internal query to resolve the "IncompleteVisitList" to-many relationship of Client. */
    public List<IncompleteVisit> _queryClient_IncompleteVisitList(Long clientId) {
        // The lock guards only the one-time build, so two threads cannot both create and assign
        // the cached query; the where clause uses eq(null) as a placeholder that setParameter
        // replaces on each call.
        synchronized (this) {
            if (client_IncompleteVisitListQuery == null) {
                QueryBuilder<IncompleteVisit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClientId.eq(null));
                client_IncompleteVisitListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance tied to the calling thread, so setting
        // parameter 0 here does not disturb another thread using the same cached query.
        Query<IncompleteVisit> query = client_IncompleteVisitListQuery.forCurrentThread();
        query.setParameter(0, clientId);
        // Runs the filtered query and returns every matching visit; with no match the list is
        // empty.
        return query.list();
    }

    /** Internal query to resolve the "IncompleteVisitList" to-many relationship of VisitType. */
    public List<IncompleteVisit> _queryVisitType_IncompleteVisitList(Long visitTypeId) {
        // Same lazy build-and-cache pattern as the client query, here filtering on VISIT_TYPE_ID.
        synchronized (this) {
            if (visitType_IncompleteVisitListQuery == null) {
                QueryBuilder<IncompleteVisit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VisitTypeId.eq(null));
                visitType_IncompleteVisitListQuery = queryBuilder.build();
            }
        }
        Query<IncompleteVisit> query = visitType_IncompleteVisitListQuery.forCurrentThread();
        query.setParameter(0, visitTypeId);
        return query.list();
    }

    /** Internal query to resolve the "IncompleteVisitList" to-many relationship of ScheduleItem. */
    public List<IncompleteVisit> _queryScheduleItem_IncompleteVisitList(Long planId) {
        // Filters on PLAN_ID, the column getSelectDeep joins to SCHEDULE_ITEM.PLANNER_ID, so the
        // argument is that planner value rather than a key of this table.
        synchronized (this) {
            if (scheduleItem_IncompleteVisitListQuery == null) {
                QueryBuilder<IncompleteVisit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PlanId.eq(null));
                scheduleItem_IncompleteVisitListQuery = queryBuilder.build();
            }
        }
        Query<IncompleteVisit> query = scheduleItem_IncompleteVisitListQuery.forCurrentThread();
        query.setParameter(0, planId);
        return query.list();
    }

    /**
     * Cache of the deep SELECT text, built once by getSelectDeep; it depends only on the column
     * lists of the six DAOs involved.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Selects this table's columns under alias T, then each joined table's columns under
            // T0 to T4 in a fixed order; loadCurrentDeep walks the row by column counts in that
            // same order, so reordering either side misaligns every related entity.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getVisitTypeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getScheduleItemDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getSaveAndSubmitRequestDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getFormCategoryDao().getAllColumns());
            // LEFT JOINs keep each visit row even when a referenced row is missing or its foreign
            // key is NULL; the joined columns are then NULL.
            builder.append(" FROM INCOMPLETE_VISIT T");
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN VISIT_TYPE T1 ON T.\"VISIT_TYPE_ID\"=T1.\"VISIT_TYPE_ID\"");
            // The schedule item join matches PLAN_ID against PLANNER_ID of SCHEDULE_ITEM, not
            // against a column of the same name.
            builder.append(" LEFT JOIN SCHEDULE_ITEM T2 ON T.\"PLAN_ID\"=T2.\"PLANNER_ID\"");
            builder.append(" LEFT JOIN SAVE_AND_SUBMIT_REQUEST T3 ON T.\"REQUEST_ID\"=T3.\"ID\"");
            builder.append(" LEFT JOIN FORM_CATEGORY T4 ON T.\"TOP_CATEGORY_ID\"=T4.\"CATEGORY_ID\"");
            // The trailing space lets callers append WHERE or other clauses directly, as loadDeep
            // and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected IncompleteVisit loadCurrentDeep(Cursor cursor, boolean lock) {
        // Loads this table's part from column 0; lock tells the base class whether to lock the
        // identity scope itself, which loadAllDeepFromCursor avoids by locking once around the
        // whole loop.
        IncompleteVisit entity = loadCurrent(cursor, 0, lock);
        // Each related DAO starts where the previous one ended. Example: this table has 33
        // columns, so the client's columns start at offset 33, and the visit type's at 33 plus the
        // client DAO's column count.
        int offset = getAllColumns().length;

        // Each related entity is read from its own slice of the row through its own DAO; when the
        // left join found no match, that slice is all NULL.
        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setVisitType(loadCurrentOther(daoSession.getVisitTypeDao(), cursor, offset));
        offset += daoSession.getVisitTypeDao().getAllColumns().length;

        entity.setScheduleItem(loadCurrentOther(daoSession.getScheduleItemDao(), cursor, offset));
        offset += daoSession.getScheduleItemDao().getAllColumns().length;

        entity.setSaveAndSubmitRequest(loadCurrentOther(daoSession.getSaveAndSubmitRequestDao(), cursor, offset));
        offset += daoSession.getSaveAndSubmitRequestDao().getAllColumns().length;

        // The form category block is the last one in the SELECT, so the offset is not advanced
        // further.
        entity.setTopCategory(loadCurrentOther(daoSession.getFormCategoryDao(), cursor, offset));

        return entity;    
    }

    public IncompleteVisit loadDeep(Long key) {
        // Checks that the entity has a single primary-key column, which the one-element argument
        // array below relies on; a null key then returns null without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder for the key column under alias T, giving
        // for example WHERE T."VISIT_TEMP_ID"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes string arguments, so the Long key is passed as its decimal text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws IllegalStateException naming the count,
            // since a lookup by key must be unique.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not already inside an identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally so the cursor is released on the null return, on the exception and
            // on the normal path.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new IncompleteVisit objects. */
    public List<IncompleteVisit> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor skips the loop and the
        // locking and yields an empty list.
        int count = cursor.getCount();
        List<IncompleteVisit> list = new ArrayList<IncompleteVisit>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope exists it is locked once for all rows and made room for count
            // entries, which is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failure on one row from leaving the identity scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open here; closing it is the caller's job, as
        // loadDeepAllAndCloseCursor does.
        return list;
    }
    
    protected List<IncompleteVisit> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Wraps loadAllDeepFromCursor so the cursor is closed even when reading a row throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<IncompleteVisit> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep SELECT, so it must start with its own
        // keyword such as WHERE and refer to columns through the aliases T and T0 to T4;
        // selectionArg values fill its ? placeholders in order. Example: queryDeep("WHERE
        // T.CLIENT_ID=?", "7") returns the visits of client 7 with their related entities.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
