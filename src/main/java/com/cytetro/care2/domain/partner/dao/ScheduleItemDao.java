/*
 * Maps ScheduleItem objects to rows of the SCHEDULE_ITEM SQLite table through greenDAO. It creates
 * and drops the table, binds an entity's 27 fields into insert or update statements, and rebuilds
 * entities from cursor rows. The Properties ordinals fix one column order, and createTable, both
 * bindValues overloads and both readEntity methods all follow it, so a column change must be made
 * in every one of them. Four DateTime fields pass through DateTimeConverter instances on the way
 * in and out. With a DaoSession, the class can also load items joined to their client, visit type,
 * form group and client group in one LEFT JOIN query, and it can list a client's items through a
 * cached per-thread query.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.ScheduleItem;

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
import org.joda.time.DateTime;

/**
 * DAO for table "SCHEDULE_ITEM".
 */
public class ScheduleItemDao extends AbstractDao<ScheduleItem, Long> {

    /**
     * The deep select below also hard-codes SCHEDULE_ITEM, so renaming the table means changing
     * that string too.
     */
    public static final String TABLENAME = "SCHEDULE_ITEM";

    /**
     * Properties of entity ScheduleItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. The ordinal is the cursor column index used in readEntity, and it is one
         * less than the 1-based bind index used in bindValues. For example, Duration is ordinal 4,
         * so it is read at offset + 4 and bound at index 5.
         */
        public final static Property PlannerId = new Property(0, Long.class, "plannerId", true, "PLANNER_ID");
        /**
         * Primitive types such as long, int and boolean match the NOT NULL columns in createTable
         * and are bound without a null check. Wrapper types may be null and are then left unbound.
         */
        public final static Property EmployeeId = new Property(1, long.class, "employeeId", false, "EMPLOYEE_ID");
        /**
         * The stored type is Long, but the entity holds a DateTime, which weekOfTimeConverter
         * translates in both directions.
         */
        public final static Property WeekOfTime = new Property(2, Long.class, "weekOfTime", false, "WEEK_OF_TIME");
        public final static Property DateAndTimePlanned = new Property(3, Long.class, "DateAndTimePlanned", false, "DATE_AND_TIME_PLANNED");
        public final static Property Duration = new Property(4, int.class, "duration", false, "DURATION");
        public final static Property VisitStatus = new Property(5, String.class, "visitStatus", false, "VISIT_STATUS");
        public final static Property VisitTypeDescription = new Property(6, String.class, "visitTypeDescription", false, "VISIT_TYPE_DESCRIPTION");
        public final static Property VisitTypeLabel = new Property(7, String.class, "visitTypeLabel", false, "VISIT_TYPE_LABEL");
        public final static Property Note = new Property(8, String.class, "note", false, "NOTE");
        public final static Property LocationId = new Property(9, long.class, "locationId", false, "LOCATION_ID");
        public final static Property LocationDescription = new Property(10, String.class, "locationDescription", false, "LOCATION_DESCRIPTION");
        public final static Property LocationCode = new Property(11, String.class, "locationCode", false, "LOCATION_CODE");
        public final static Property ProgramId = new Property(12, long.class, "programId", false, "PROGRAM_ID");
        public final static Property ProgramDescription = new Property(13, String.class, "programDescription", false, "PROGRAM_DESCRIPTION");
        public final static Property ProgramCode = new Property(14, String.class, "programCode", false, "PROGRAM_CODE");
        public final static Property GroupId = new Property(15, Long.class, "groupId", false, "GROUP_ID");
        public final static Property EmployeeFullName = new Property(16, String.class, "employeeFullName", false, "EMPLOYEE_FULL_NAME");
        public final static Property VisitTypeFormId = new Property(17, Long.class, "visitTypeFormId", false, "VISIT_TYPE_FORM_ID");
        public final static Property DateAndTimePlannedUtc = new Property(18, Long.class, "DateAndTimePlannedUtc", false, "DATE_AND_TIME_PLANNED_UTC");
        public final static Property WeekOfTimeUtc = new Property(19, Long.class, "WeekOfTimeUtc", false, "WEEK_OF_TIME_UTC");
        /**
         * Booleans are stored as INTEGER 0 or 1: bindValues writes them that way and readEntity
         * reads any nonzero short as true.
         */
        public final static Property IsLocalOnly = new Property(20, boolean.class, "isLocalOnly", false, "IS_LOCAL_ONLY");
        public final static Property IsEdited = new Property(21, boolean.class, "isEdited", false, "IS_EDITED");
        public final static Property IsDeleted = new Property(22, boolean.class, "isDeleted", false, "IS_DELETED");
        /**
         * ClientId, VisitTypeId, FormGroupId and PlannerGroupId are the foreign keys that
         * getSelectDeep joins on. ClientId is also the filter in _queryClient_ScheduleItemList.
         */
        public final static Property ClientId = new Property(23, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property VisitTypeId = new Property(24, Long.class, "visitTypeId", false, "VISIT_TYPE_ID");
        public final static Property FormGroupId = new Property(25, Long.class, "formGroupId", false, "FORM_GROUP_ID");
        public final static Property PlannerGroupId = new Property(26, Long.class, "plannerGroupId", false, "PLANNER_GROUP_ID");
    }

    /**
     * Each DateTime column has its own converter instance, used by both bindValues overloads and
     * both readEntity methods for that column only.
     */
    private final DateTimeConverter weekOfTimeConverter = new DateTimeConverter();
    private final DateTimeConverter DateAndTimePlannedConverter = new DateTimeConverter();
    private final DateTimeConverter DateAndTimePlannedUtcConverter = new DateTimeConverter();
    private final DateTimeConverter WeekOfTimeUtcConverter = new DateTimeConverter();

    /**
     * Stays null when the one-argument constructor is used. Otherwise attachEntity hands it to
     * each entity, and the deep-loading methods use it to reach the related DAOs.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use and then shared. Callers never bind a parameter on this shared
     * object; they work on a copy for the current thread.
     */
    private Query<ScheduleItem> client_ScheduleItemListQuery;
    /**
     * Caches the SELECT, FROM and LEFT JOIN prefix once getSelectDeep has built it, so later deep
     * loads reuse the same text.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so attachEntity passes null to entities and the deep-loading methods
     * have no session to resolve related DAOs from.
     */
    public ScheduleItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and keeps its own copy for attachEntity and the deep
     * joins.
     */
    public ScheduleItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is true, the prefix "IF NOT EXISTS " makes the call a no-op when the
        // table already exists. Otherwise the prefix is empty, and an existing table causes the
        // statement to fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in Properties ordinal order. AUTOINCREMENT on PLANNER_ID means
        // SQLite does not reuse ids from deleted rows. NOT NULL is set exactly on the
        // primitive-typed properties.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_ITEM\" (" + //
                "\"PLANNER_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: plannerId
                "\"EMPLOYEE_ID\" INTEGER NOT NULL ," + // 1: employeeId
                "\"WEEK_OF_TIME\" INTEGER," + // 2: weekOfTime
                "\"DATE_AND_TIME_PLANNED\" INTEGER," + // 3: DateAndTimePlanned
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"VISIT_STATUS\" TEXT," + // 5: visitStatus
                "\"VISIT_TYPE_DESCRIPTION\" TEXT," + // 6: visitTypeDescription
                "\"VISIT_TYPE_LABEL\" TEXT," + // 7: visitTypeLabel
                "\"NOTE\" TEXT," + // 8: note
                "\"LOCATION_ID\" INTEGER NOT NULL ," + // 9: locationId
                "\"LOCATION_DESCRIPTION\" TEXT," + // 10: locationDescription
                "\"LOCATION_CODE\" TEXT," + // 11: locationCode
                "\"PROGRAM_ID\" INTEGER NOT NULL ," + // 12: programId
                "\"PROGRAM_DESCRIPTION\" TEXT," + // 13: programDescription
                "\"PROGRAM_CODE\" TEXT," + // 14: programCode
                "\"GROUP_ID\" INTEGER," + // 15: groupId
                "\"EMPLOYEE_FULL_NAME\" TEXT," + // 16: employeeFullName
                "\"VISIT_TYPE_FORM_ID\" INTEGER," + // 17: visitTypeFormId
                "\"DATE_AND_TIME_PLANNED_UTC\" INTEGER," + // 18: DateAndTimePlannedUtc
                "\"WEEK_OF_TIME_UTC\" INTEGER," + // 19: WeekOfTimeUtc
                "\"IS_LOCAL_ONLY\" INTEGER NOT NULL ," + // 20: isLocalOnly
                "\"IS_EDITED\" INTEGER NOT NULL ," + // 21: isEdited
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 22: isDeleted
                "\"CLIENT_ID\" INTEGER," + // 23: clientId
                "\"VISIT_TYPE_ID\" INTEGER," + // 24: visitTypeId
                "\"FORM_GROUP_ID\" INTEGER," + // 25: formGroupId
                "\"PLANNER_GROUP_ID\" INTEGER);"); // 26: plannerGroupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite fail the statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Binds every field of the entity into a prepared insert or update statement, using the
     * 1-based index that equals the Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleItem entity) {
        // The statement may be reused, so bindings left from the previous entity are cleared
        // first. A null field that is skipped below is therefore bound as NULL and not as a stale
        // value.
        stmt.clearBindings();
 
        // If plannerId is null, PLANNER_ID stays NULL, so on insert SQLite assigns the next id.
        // updateKeyAfterInsert then copies that id back into the entity.
        Long plannerId = entity.getPlannerId();
        if (plannerId != null) {
            stmt.bindLong(1, plannerId);
        }
        // employeeId is primitive and its column is NOT NULL, so it is always bound, even when it
        // is 0.
        stmt.bindLong(2, entity.getEmployeeId());
 
        DateTime weekOfTime = entity.getWeekOfTime();
        if (weekOfTime != null) {
            // The DateTime is turned into the long value stored in the INTEGER column. readEntity
            // reverses this with the same converter.
            stmt.bindLong(3, weekOfTimeConverter.convertToDatabaseValue(weekOfTime));
        }
 
        DateTime DateAndTimePlanned = entity.getDateAndTimePlanned();
        if (DateAndTimePlanned != null) {
            stmt.bindLong(4, DateAndTimePlannedConverter.convertToDatabaseValue(DateAndTimePlanned));
        }
        // duration is a primitive int and is always bound, as are locationId and programId below.
        stmt.bindLong(5, entity.getDuration());
 
        String visitStatus = entity.getVisitStatus();
        if (visitStatus != null) {
            stmt.bindString(6, visitStatus);
        }
 
        String visitTypeDescription = entity.getVisitTypeDescription();
        if (visitTypeDescription != null) {
            stmt.bindString(7, visitTypeDescription);
        }
 
        String visitTypeLabel = entity.getVisitTypeLabel();
        if (visitTypeLabel != null) {
            stmt.bindString(8, visitTypeLabel);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(9, note);
        }
        stmt.bindLong(10, entity.getLocationId());
 
        String locationDescription = entity.getLocationDescription();
        if (locationDescription != null) {
            stmt.bindString(11, locationDescription);
        }
 
        String locationCode = entity.getLocationCode();
        if (locationCode != null) {
            stmt.bindString(12, locationCode);
        }
        stmt.bindLong(13, entity.getProgramId());
 
        String programDescription = entity.getProgramDescription();
        if (programDescription != null) {
            stmt.bindString(14, programDescription);
        }
 
        String programCode = entity.getProgramCode();
        if (programCode != null) {
            stmt.bindString(15, programCode);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(16, groupId);
        }
 
        String employeeFullName = entity.getEmployeeFullName();
        if (employeeFullName != null) {
            stmt.bindString(17, employeeFullName);
        }
 
        Long visitTypeFormId = entity.getVisitTypeFormId();
        if (visitTypeFormId != null) {
            stmt.bindLong(18, visitTypeFormId);
        }
 
        DateTime DateAndTimePlannedUtc = entity.getDateAndTimePlannedUtc();
        if (DateAndTimePlannedUtc != null) {
            stmt.bindLong(19, DateAndTimePlannedUtcConverter.convertToDatabaseValue(DateAndTimePlannedUtc));
        }
 
        DateTime WeekOfTimeUtc = entity.getWeekOfTimeUtc();
        if (WeekOfTimeUtc != null) {
            stmt.bindLong(20, WeekOfTimeUtcConverter.convertToDatabaseValue(WeekOfTimeUtc));
        }
        // Each boolean is written as 1L or 0L. For example, an entity with isEdited true binds 1
        // at index 22.
        stmt.bindLong(21, entity.getIsLocalOnly() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsDeleted() ? 1L: 0L);
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(24, clientId);
        }
 
        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(25, visitTypeId);
        }
 
        Long formGroupId = entity.getFormGroupId();
        if (formGroupId != null) {
            stmt.bindLong(26, formGroupId);
        }
 
        Long plannerGroupId = entity.getPlannerGroupId();
        if (plannerGroupId != null) {
            // plannerGroupId is the last column, at ordinal 26 and bind index 27. It is joined to
            // CLIENT_GROUP_ID in getSelectDeep.
            stmt.bindLong(27, plannerGroupId);
        }
    }

    /**
     * Does the same as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two bodies must stay identical in index order and null handling, or rows would differ
     * depending on which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleItem entity) {
        // Clears the previous entity's bindings so that skipped null fields become NULL, as in the
        // other overload.
        stmt.clearBindings();
 
        Long plannerId = entity.getPlannerId();
        if (plannerId != null) {
            stmt.bindLong(1, plannerId);
        }
        stmt.bindLong(2, entity.getEmployeeId());
 
        DateTime weekOfTime = entity.getWeekOfTime();
        if (weekOfTime != null) {
            stmt.bindLong(3, weekOfTimeConverter.convertToDatabaseValue(weekOfTime));
        }
 
        DateTime DateAndTimePlanned = entity.getDateAndTimePlanned();
        if (DateAndTimePlanned != null) {
            stmt.bindLong(4, DateAndTimePlannedConverter.convertToDatabaseValue(DateAndTimePlanned));
        }
        stmt.bindLong(5, entity.getDuration());
 
        String visitStatus = entity.getVisitStatus();
        if (visitStatus != null) {
            stmt.bindString(6, visitStatus);
        }
 
        String visitTypeDescription = entity.getVisitTypeDescription();
        if (visitTypeDescription != null) {
            stmt.bindString(7, visitTypeDescription);
        }
 
        String visitTypeLabel = entity.getVisitTypeLabel();
        if (visitTypeLabel != null) {
            stmt.bindString(8, visitTypeLabel);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(9, note);
        }
        stmt.bindLong(10, entity.getLocationId());
 
        String locationDescription = entity.getLocationDescription();
        if (locationDescription != null) {
            stmt.bindString(11, locationDescription);
        }
 
        String locationCode = entity.getLocationCode();
        if (locationCode != null) {
            stmt.bindString(12, locationCode);
        }
        stmt.bindLong(13, entity.getProgramId());
 
        String programDescription = entity.getProgramDescription();
        if (programDescription != null) {
            stmt.bindString(14, programDescription);
        }
 
        String programCode = entity.getProgramCode();
        if (programCode != null) {
            stmt.bindString(15, programCode);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(16, groupId);
        }
 
        String employeeFullName = entity.getEmployeeFullName();
        if (employeeFullName != null) {
            stmt.bindString(17, employeeFullName);
        }
 
        Long visitTypeFormId = entity.getVisitTypeFormId();
        if (visitTypeFormId != null) {
            stmt.bindLong(18, visitTypeFormId);
        }
 
        DateTime DateAndTimePlannedUtc = entity.getDateAndTimePlannedUtc();
        if (DateAndTimePlannedUtc != null) {
            stmt.bindLong(19, DateAndTimePlannedUtcConverter.convertToDatabaseValue(DateAndTimePlannedUtc));
        }
 
        DateTime WeekOfTimeUtc = entity.getWeekOfTimeUtc();
        if (WeekOfTimeUtc != null) {
            stmt.bindLong(20, WeekOfTimeUtcConverter.convertToDatabaseValue(WeekOfTimeUtc));
        }
        // Booleans are written as 1 or 0, in the same order as the other overload: isLocalOnly,
        // isEdited, isDeleted.
        stmt.bindLong(21, entity.getIsLocalOnly() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsDeleted() ? 1L: 0L);
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(24, clientId);
        }
 
        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(25, visitTypeId);
        }
 
        Long formGroupId = entity.getFormGroupId();
        if (formGroupId != null) {
            stmt.bindLong(26, formGroupId);
        }
 
        Long plannerGroupId = entity.getPlannerGroupId();
        if (plannerGroupId != null) {
            stmt.bindLong(27, plannerGroupId);
        }
    }

    /**
     * After the base class registers the entity, this gives it the session so the entity can
     * resolve its related objects on its own.
     */
    @Override
    protected final void attachEntity(ScheduleItem entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of the row is PLANNER_ID. A NULL value gives a null key instead of whatever
        // getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new ScheduleItem from the row that starts at offset. The arguments follow the
     * constructor order, which matches the column ordinals.
     */
    @Override
    public ScheduleItem readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so SQL NULL becomes Java null.
        // Primitive columns are read directly because createTable declares them NOT NULL. Stored
        // times go through their converters only when present.
        ScheduleItem entity = new ScheduleItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // plannerId
            cursor.getLong(offset + 1), // employeeId
            cursor.isNull(offset + 2) ? null : weekOfTimeConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // weekOfTime
            cursor.isNull(offset + 3) ? null : DateAndTimePlannedConverter.convertToEntityProperty(cursor.getLong(offset + 3)), // DateAndTimePlanned
            cursor.getInt(offset + 4), // duration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // visitStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // visitTypeDescription
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // visitTypeLabel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // note
            cursor.getLong(offset + 9), // locationId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // locationDescription
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // locationCode
            cursor.getLong(offset + 12), // programId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // programDescription
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // programCode
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // groupId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // employeeFullName
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // visitTypeFormId
            cursor.isNull(offset + 18) ? null : DateAndTimePlannedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 18)), // DateAndTimePlannedUtc
            cursor.isNull(offset + 19) ? null : WeekOfTimeUtcConverter.convertToEntityProperty(cursor.getLong(offset + 19)), // WeekOfTimeUtc
            cursor.getShort(offset + 20) != 0, // isLocalOnly
            cursor.getShort(offset + 21) != 0, // isEdited
            cursor.getShort(offset + 22) != 0, // isDeleted
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // clientId
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // visitTypeId
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // formGroupId
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26) // plannerGroupId
        );
        // The new entity is not yet registered in the identity scope here; callers in the base
        // class do that.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, in place. This is used to
     * refresh an entity already in memory, with the same column mapping as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, ScheduleItem entity, int offset) {
        entity.setPlannerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmployeeId(cursor.getLong(offset + 1));
        entity.setWeekOfTime(cursor.isNull(offset + 2) ? null : weekOfTimeConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setDateAndTimePlanned(cursor.isNull(offset + 3) ? null : DateAndTimePlannedConverter.convertToEntityProperty(cursor.getLong(offset + 3)));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setVisitStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVisitTypeDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVisitTypeLabel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNote(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocationId(cursor.getLong(offset + 9));
        entity.setLocationDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocationCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProgramId(cursor.getLong(offset + 12));
        entity.setProgramDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProgramCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGroupId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setEmployeeFullName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVisitTypeFormId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setDateAndTimePlannedUtc(cursor.isNull(offset + 18) ? null : DateAndTimePlannedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 18)));
        entity.setWeekOfTimeUtc(cursor.isNull(offset + 19) ? null : WeekOfTimeUtcConverter.convertToEntityProperty(cursor.getLong(offset + 19)));
        // As in the other readEntity, a stored 1 gives true and 0 gives false.
        entity.setIsLocalOnly(cursor.getShort(offset + 20) != 0);
        entity.setIsEdited(cursor.getShort(offset + 21) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 22) != 0);
        entity.setClientId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setVisitTypeId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setFormGroupId(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setPlannerGroupId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
     }
    
    /**
     * Because PLANNER_ID is declared INTEGER PRIMARY KEY, it is the row's rowid. Setting it from
     * rowId makes the in-memory key equal to the id SQLite just assigned, which later updates and
     * deletes depend on.
     */
    @Override
    protected final Long updateKeyAfterInsert(ScheduleItem entity, long rowId) {
        entity.setPlannerId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(ScheduleItem entity) {
        if(entity != null) {
            return entity.getPlannerId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose plannerId is null has not been stored yet, so insert-or-replace logic treats
     * it as new.
     */
    @Override
    public boolean hasKey(ScheduleItem entity) {
        return entity.getPlannerId() != null;
    }

    /**
     * Returning true allows update calls on this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "scheduleItemList" to-many relationship of Client. */
    public List<ScheduleItem> _queryClient_ScheduleItemList(Long clientId) {
        // Locking on the DAO ensures the shared query is built only once, even if several threads
        // call this at the same time.
        synchronized (this) {
            if (client_ScheduleItemListQuery == null) {
                QueryBuilder<ScheduleItem> queryBuilder = queryBuilder();
                // The null is only a placeholder. The condition becomes parameter 0, which is set
                // to the real client id on every call.
                queryBuilder.where(Properties.ClientId.eq(null));
                client_ScheduleItemListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query object owned by the calling thread, so setting the
        // parameter cannot interfere with another thread running the same query. A null clientId
        // is bound as-is.
        Query<ScheduleItem> query = client_ScheduleItemListQuery.forCurrentThread();
        query.setParameter(0, clientId);
        return query.list();
    }

    /**
     * Builds, on first call, the column list for this table (alias T) followed by the columns of
     * the client (T0), visit type (T1), form group (T2) and client group (T3) tables.
     * loadCurrentDeep relies on this exact order to find each table's columns.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getVisitTypeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getFormGroupDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getClientGroupDao().getAllColumns());
            // LEFT JOIN keeps a schedule item even when a foreign key is NULL or matches no row.
            // The joined columns for that table then come back as NULL.
            builder.append(" FROM SCHEDULE_ITEM T");
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN VISIT_TYPE T1 ON T.\"VISIT_TYPE_ID\"=T1.\"VISIT_TYPE_ID\"");
            builder.append(" LEFT JOIN FORM_GROUP T2 ON T.\"FORM_GROUP_ID\"=T2.\"FORM_GROUP_ID\"");
            // PLANNER_GROUP_ID is joined to CLIENT_GROUP_ID, and loadCurrentDeep stores the result
            // with setClientGroup.
            builder.append(" LEFT JOIN CLIENT_GROUP T3 ON T.\"PLANNER_GROUP_ID\"=T3.\"CLIENT_GROUP_ID\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row. This table's 27 columns come first, so the client columns start at
     * offset 27. Each later table starts where the previous one's column count ends.
     */
    protected ScheduleItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed through to the identity scope handling. loadAllDeepFromCursor passes
        // false because it already holds the lock for the whole loop.
        ScheduleItem entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        // Moves the offset past the client columns so that the visit type is read from the next
        // block. The order must match the joins in getSelectDeep.
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setVisitType(loadCurrentOther(daoSession.getVisitTypeDao(), cursor, offset));
        offset += daoSession.getVisitTypeDao().getAllColumns().length;

        entity.setFormGroup(loadCurrentOther(daoSession.getFormGroupDao(), cursor, offset));
        offset += daoSession.getFormGroupDao().getAllColumns().length;

        // No offset update follows, because the client group is the last block in the select.
        entity.setClientGroup(loadCurrentOther(daoSession.getClientGroupDao(), cursor, offset));

        return entity;    
    }

    /**
     * Loads one item with all four related objects by primary key. A null key returns null without
     * running a query.
     */
    public ScheduleItem loadDeep(Long key) {
        // Fails unless the entity has exactly one primary-key column, since the single key value
        // is bound alone below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality condition with a placeholder for the T alias primary-key column,
        // PLANNER_ID.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes string arguments, so the key is passed as its decimal text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null. More than one row cannot occur for a primary key, but
            // if it did, the exception reports the count. The cursor is closed on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ScheduleItem objects. */
    public List<ScheduleItem> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ScheduleItem> list = new ArrayList<ScheduleItem>(count);
        
        // An empty cursor returns an empty list and never takes the identity-scope lock.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop and room is reserved for all rows,
                // which is why each row is loaded with lock set to false. The finally block
                // releases the lock even if mapping a row throws.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and always closes the cursor, including when mapping fails.
     */
    protected List<ScheduleItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ScheduleItem> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep select prefix, so it should begin with
        // WHERE or another clause. Columns must be named with the T, T0, T1, T2 and T3 aliases
        // because joined tables share names such as CLIENT_ID. The selectionArg values fill the ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
