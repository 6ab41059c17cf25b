/*
 * Maps CrediblePlanTemplate entities to rows of the CREDIBLE_PLAN_TEMPLATE SQLite table through
 * greenDAO's AbstractDao. It creates and drops the table, binds entity fields into prepared
 * statements, and reads cursor rows back into entities, using the fifteen column positions fixed
 * by Properties. The two DateTime fields are stored as longs through per-column converters, and
 * the auto-assigned row id is written back to the entity after insert. Cached, lazily built
 * queries list templates by one foreign key, and the deep loads join the plan, program and plan
 * type tables in one SELECT, splitting each cursor row by each DAO's column count.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeUtcConverter;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;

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
 * DAO for table "CREDIBLE_PLAN_TEMPLATE".
*/
public class CrediblePlanTemplateDao extends AbstractDao<CrediblePlanTemplate, Long> {

    /**
     * Must match the quoted table name used in createTable, dropTable and the FROM clause of
     * getSelectDeep.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_TEMPLATE";

    /**
     * Properties of entity CrediblePlanTemplate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * <p/>
     * When changing DB schema, be aware that the ORDINAL INTEGER could be not continuous.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is both the cursor offset used by
         * readEntity and one less than the bind index used by bindValues; the true flag marks this
         * as the primary key.
         */
        public final static Property PlanTemplateId = new Property(0, Long.class, "planTemplateId", true, "PLAN_TEMPLATE_ID");
        public final static Property PlanTemplateName = new Property(1, String.class, "planTemplateName", false, "PLAN_TEMPLATE_NAME");
        public final static Property GeoAreaId = new Property(2, Long.class, "geoAreaId", false, "GEO_AREA_ID");
        public final static Property BedboardFacilityId = new Property(3, Long.class, "bedboardFacilityId", false, "BEDBOARD_FACILITY_ID");
        public final static Property BedboardWingId = new Property(4, Long.class, "bedboardWingId", false, "BEDBOARD_WING_ID");
        /**
         * A primitive int, so the column is NOT NULL and bindValues always binds it rather than
         * skipping it on null.
         */
        public final static Property Availability = new Property(5, int.class, "availability", false, "AVAILABILITY");
        public final static Property ApprovalRoleId = new Property(6, Long.class, "approvalRoleId", false, "APPROVAL_ROLE_ID");
        public final static Property CreatedByEmployeeId = new Property(7, Long.class, "createdByEmployeeId", false, "CREATED_BY_EMPLOYEE_ID");
        /**
         * Declared with Long.class because the stored value is the converter's long form, although
         * the entity holds a DateTime.
         */
        public final static Property DateCreated = new Property(8, Long.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateUpdated = new Property(9, Long.class, "dateUpdated", false, "DATE_UPDATED");
        public final static Property UpdatedByEmployeeId = new Property(10, Long.class, "updatedByEmployeeId", false, "UPDATED_BY_EMPLOYEE_ID");
        /**
         * Stored in an INTEGER NOT NULL column as 1 for true and 0 for false.
         */
        public final static Property IsDeleted = new Property(11, boolean.class, "isDeleted", false, "IS_DELETED");
        /**
         * Foreign key used by _queryCrediblePlan_CrediblePlanTemplateList and by the T0 join in
         * getSelectDeep.
         */
        public final static Property CrediblePlanId = new Property(12, Long.class, "crediblePlanId", false, "CREDIBLE_PLAN_ID");
        public final static Property ProgramId = new Property(13, Long.class, "programId", false, "PROGRAM_ID");
        public final static Property PlanTypeId = new Property(14, Long.class, "planTypeId", false, "PLAN_TYPE_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all read it, so deep loads need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Each DateTime column has its own converter instance, used for both binding and reading that
     * column.
     */
    private final DateTimeUtcConverter dateCreatedConverter = new DateTimeUtcConverter();
    private final DateTimeUtcConverter dateUpdatedConverter = new DateTimeUtcConverter();

    /**
     * Each relation query is built once on first use under synchronized(this) and then reused with
     * a new parameter per call.
     */
    private Query<CrediblePlanTemplate> crediblePlan_CrediblePlanTemplateListQuery;
    private Query<CrediblePlanTemplate> program_CrediblePlanTemplateListQuery;
    private Query<CrediblePlanTemplate> crediblePlanType_CrediblePlanTemplateListQuery;

    /**
     * Leaves daoSession null, so this DAO can bind and read plain rows but not resolve joined
     * entities.
     */
    public CrediblePlanTemplateDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session both in the superclass and locally, for handing to entities and for
     * reaching the related DAOs.
     */
    public CrediblePlanTemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds even when the table is already there, so
        // schema creation can be repeated.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; PLAN_TEMPLATE_ID is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so inserting a null id lets SQLite assign one, which
        // updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_TEMPLATE\" (" + //
                "\"PLAN_TEMPLATE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: planTemplateId
                "\"PLAN_TEMPLATE_NAME\" TEXT," + // 1: planTemplateName
                "\"GEO_AREA_ID\" INTEGER," + // 2: geoAreaId
                "\"BEDBOARD_FACILITY_ID\" INTEGER," + // 3: bedboardFacilityId
                "\"BEDBOARD_WING_ID\" INTEGER," + // 4: bedboardWingId
                "\"AVAILABILITY\" INTEGER NOT NULL ," + // 5: availability
                "\"APPROVAL_ROLE_ID\" INTEGER," + // 6: approvalRoleId
                "\"CREATED_BY_EMPLOYEE_ID\" INTEGER," + // 7: createdByEmployeeId
                "\"DATE_CREATED\" INTEGER," + // 8: dateCreated
                "\"DATE_UPDATED\" INTEGER," + // 9: dateUpdated
                "\"UPDATED_BY_EMPLOYEE_ID\" INTEGER," + // 10: updatedByEmployeeId
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 11: isDeleted
                "\"CREDIBLE_PLAN_ID\" INTEGER," + // 12: crediblePlanId
                "\"PROGRAM_ID\" INTEGER," + // 13: programId
                "\"PLAN_TYPE_ID\" INTEGER);"); // 14: planTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_TEMPLATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanTemplate entity) {
        // Statements are reused and null fields are skipped below, so without clearing, a value
        // bound for a previous entity would stay in that slot; a cleared slot binds as NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one more than the Properties ordinal: planTemplateId (ordinal
        // 0) goes to index 1 and planTypeId (ordinal 14) to index 15.
        Long planTemplateId = entity.getPlanTemplateId();
        if (planTemplateId != null) {
            stmt.bindLong(1, planTemplateId);
        }
 
        String planTemplateName = entity.getPlanTemplateName();
        if (planTemplateName != null) {
            stmt.bindString(2, planTemplateName);
        }
 
        Long geoAreaId = entity.getGeoAreaId();
        if (geoAreaId != null) {
            stmt.bindLong(3, geoAreaId);
        }
 
        Long bedboardFacilityId = entity.getBedboardFacilityId();
        if (bedboardFacilityId != null) {
            stmt.bindLong(4, bedboardFacilityId);
        }
 
        Long bedboardWingId = entity.getBedboardWingId();
        if (bedboardWingId != null) {
            stmt.bindLong(5, bedboardWingId);
        }
        // Availability is primitive and never null, so it is bound unconditionally to match the
        // NOT NULL column.
        stmt.bindLong(6, entity.getAvailability());
 
        Long approvalRoleId = entity.getApprovalRoleId();
        if (approvalRoleId != null) {
            stmt.bindLong(7, approvalRoleId);
        }
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(8, createdByEmployeeId);
        }
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // The DateTime is stored as the long the converter returns; readEntity turns it back
            // with convertToEntityProperty.
            stmt.bindLong(9, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(10, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long updatedByEmployeeId = entity.getUpdatedByEmployeeId();
        if (updatedByEmployeeId != null) {
            stmt.bindLong(11, updatedByEmployeeId);
        }
        // The boolean is stored as 1 or 0, the form readEntity checks with getShort != 0.
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(13, crediblePlanId);
        }
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(14, programId);
        }
 
        Long planTypeId = entity.getPlanTypeId();
        if (planTypeId != null) {
            stmt.bindLong(15, planTypeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanTemplate entity) {
        // Same binding as the DatabaseStatement overload for the Android SQLiteStatement type; a
        // column change must be made in both methods alike.
        stmt.clearBindings();
 
        Long planTemplateId = entity.getPlanTemplateId();
        if (planTemplateId != null) {
            stmt.bindLong(1, planTemplateId);
        }
 
        String planTemplateName = entity.getPlanTemplateName();
        if (planTemplateName != null) {
            stmt.bindString(2, planTemplateName);
        }
 
        Long geoAreaId = entity.getGeoAreaId();
        if (geoAreaId != null) {
            stmt.bindLong(3, geoAreaId);
        }
 
        Long bedboardFacilityId = entity.getBedboardFacilityId();
        if (bedboardFacilityId != null) {
            stmt.bindLong(4, bedboardFacilityId);
        }
 
        Long bedboardWingId = entity.getBedboardWingId();
        if (bedboardWingId != null) {
            stmt.bindLong(5, bedboardWingId);
        }
        stmt.bindLong(6, entity.getAvailability());
 
        Long approvalRoleId = entity.getApprovalRoleId();
        if (approvalRoleId != null) {
            stmt.bindLong(7, approvalRoleId);
        }
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(8, createdByEmployeeId);
        }
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(9, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(10, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long updatedByEmployeeId = entity.getUpdatedByEmployeeId();
        if (updatedByEmployeeId != null) {
            stmt.bindLong(11, updatedByEmployeeId);
        }
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(13, crediblePlanId);
        }
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(14, programId);
        }
 
        Long planTypeId = entity.getPlanTypeId();
        if (planTypeId != null) {
            stmt.bindLong(15, planTypeId);
        }
    }

    @Override
    protected final void attachEntity(CrediblePlanTemplate entity) {
        super.attachEntity(entity);
        // After the superclass attaches the entity, the session is handed to it so the entity can
        // reach other DAOs for its relations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0; a NULL primary key reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrediblePlanTemplate readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column ordinals 0 to 14, each read at offset plus its
        // ordinal, so the same code reads this entity at the start of a deep join row or anywhere
        // else in a wider row.
        CrediblePlanTemplate entity = new CrediblePlanTemplate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // planTemplateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // planTemplateName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // geoAreaId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // bedboardFacilityId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // bedboardWingId
            cursor.getInt(offset + 5), // availability
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // approvalRoleId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // createdByEmployeeId
            cursor.isNull(offset + 8) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 8)), // dateCreated
            cursor.isNull(offset + 9) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 9)), // dateUpdated
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // updatedByEmployeeId
            cursor.getShort(offset + 11) != 0, // isDeleted
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // crediblePlanId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // programId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // planTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanTemplate entity, int offset) {
        // Refreshes an existing instance in place from the row at the given offset, with the same
        // null handling and column order as the constructing overload.
        entity.setPlanTemplateId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanTemplateName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGeoAreaId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBedboardFacilityId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBedboardWingId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAvailability(cursor.getInt(offset + 5));
        entity.setApprovalRoleId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreatedByEmployeeId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDateCreated(cursor.isNull(offset + 8) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
        entity.setDateUpdated(cursor.isNull(offset + 9) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 9)));
        entity.setUpdatedByEmployeeId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        // Any nonzero stored value reads as true, not only 1.
        entity.setIsDeleted(cursor.getShort(offset + 11) != 0);
        entity.setCrediblePlanId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setProgramId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setPlanTypeId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanTemplate entity, long rowId) {
        // Because PLAN_TEMPLATE_ID is the INTEGER PRIMARY KEY, the insert's rowId is the primary
        // key value, and the entity gets it so later updates and identity-scope lookups use it.
        entity.setPlanTemplateId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanTemplate entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPlanTemplateId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CrediblePlanTemplate entity) {
        // Unlike getKey there is no null check on the entity; a null id means the entity has not
        // been inserted yet.
        return entity.getPlanTemplateId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class run UPDATE statements for this entity.
        return true;
    }
    
    /** Internal query to resolve the "crediblePlanTemplateList" to-many relationship of CrediblePlan. */
    public List<CrediblePlanTemplate> _queryCrediblePlan_CrediblePlanTemplateList(Long crediblePlanId) {
        // Only the lazy build is synchronized; fetching a thread copy and running the query happen
        // outside the lock.
        synchronized (this) {
            if (crediblePlan_CrediblePlanTemplateListQuery == null) {
                QueryBuilder<CrediblePlanTemplate> queryBuilder = queryBuilder();
                // eq(null) creates parameter slot 0, which setParameter fills with the real id on
                // each call.
                queryBuilder.where(Properties.CrediblePlanId.eq(null));
                crediblePlan_CrediblePlanTemplateListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter here
        // does not change a query another thread is running.
        Query<CrediblePlanTemplate> query = crediblePlan_CrediblePlanTemplateListQuery.forCurrentThread();
        query.setParameter(0, crediblePlanId);
        return query.list();
    }

    /** Internal query to resolve the "crediblePlanTemplateList" to-many relationship of Program. */
    public List<CrediblePlanTemplate> _queryProgram_CrediblePlanTemplateList(Long programId) {
        synchronized (this) {
            if (program_CrediblePlanTemplateListQuery == null) {
                QueryBuilder<CrediblePlanTemplate> queryBuilder = queryBuilder();
                // Parameter slot 0 of this query is filled with programId below.
                queryBuilder.where(Properties.ProgramId.eq(null));
                program_CrediblePlanTemplateListQuery = queryBuilder.build();
            }
        }
        Query<CrediblePlanTemplate> query = program_CrediblePlanTemplateListQuery.forCurrentThread();
        query.setParameter(0, programId);
        return query.list();
    }

    /** Internal query to resolve the "crediblePlanTemplateList" to-many relationship of CrediblePlanType. */
    public List<CrediblePlanTemplate> _queryCrediblePlanType_CrediblePlanTemplateList(Long planTypeId) {
        synchronized (this) {
            if (crediblePlanType_CrediblePlanTemplateListQuery == null) {
                QueryBuilder<CrediblePlanTemplate> queryBuilder = queryBuilder();
                // Filters on PLAN_TYPE_ID; parameter slot 0 is filled with planTypeId below.
                queryBuilder.where(Properties.PlanTypeId.eq(null));
                crediblePlanType_CrediblePlanTemplateListQuery = queryBuilder.build();
            }
        }
        Query<CrediblePlanTemplate> query = crediblePlanType_CrediblePlanTemplateListQuery.forCurrentThread();
        query.setParameter(0, planTypeId);
        return query.list();
    }

    /**
     * Cached SELECT ... FROM ... LEFT JOIN prefix, built once by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns come in the order T, T0, T1, T2; loadCurrentDeep reads them with offsets in
            // exactly this order, so the two must change together.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCrediblePlanDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getProgramDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getCrediblePlanTypeDao().getAllColumns());
            builder.append(" FROM CREDIBLE_PLAN_TEMPLATE T");
            // LEFT JOIN keeps templates with no matching plan; the T0 columns then come back as
            // NULL.
            builder.append(" LEFT JOIN CREDIBLE_PLAN T0 ON T.\"CREDIBLE_PLAN_ID\"=T0.\"CREDIBLE_PLAN_ID\"");
            builder.append(" LEFT JOIN PROGRAM T1 ON T.\"PROGRAM_ID\"=T1.\"PROGRAM_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_TYPE T2 ON T.\"PLAN_TYPE_ID\"=T2.\"PLAN_TYPE_ID\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CrediblePlanTemplate loadCurrentDeep(Cursor cursor, boolean lock) {
        CrediblePlanTemplate entity = loadCurrent(cursor, 0, lock);
        // This entity fills the first 15 columns, so the plan's columns start at offset 15; if
        // CrediblePlanDao had 5 columns, Program's would then start at 20.
        int offset = getAllColumns().length;

        // Reads the joined plan columns with CrediblePlanDao starting at the current offset.
        entity.setCrediblePlan(loadCurrentOther(daoSession.getCrediblePlanDao(), cursor, offset));
        offset += daoSession.getCrediblePlanDao().getAllColumns().length;

        entity.setProgram(loadCurrentOther(daoSession.getProgramDao(), cursor, offset));
        offset += daoSession.getProgramDao().getAllColumns().length;

        // No offset step follows because the plan type columns are the last in the row.
        entity.setCrediblePlanType(loadCurrentOther(daoSession.getCrediblePlanTypeDao(), cursor, offset));

        return entity;    
    }

    public CrediblePlanTemplate loadDeep(Long key) {
        // The key is passed as a single string argument, so only a one-column primary key is
        // supported.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        // Copies the cached prefix so appending the WHERE clause leaves selectDeep unchanged.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key column with one ? placeholder, filled by
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its decimal string in the selection arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result means no template with that key, so null is returned.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one row for a single key throws instead of returning an arbitrary
                // match.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load does not already hold the identity scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CrediblePlanTemplate objects. */
    public List<CrediblePlanTemplate> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front.
        int count = cursor.getCount();
        List<CrediblePlanTemplate> list = new ArrayList<CrediblePlanTemplate>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and space reserved for count
            // rows, which is why loadCurrentDeep is called with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the identity scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor returns an empty list without touching the identity scope; the cursor is
        // left open for the caller.
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and closes the cursor whether or not loading succeeds.
     */
    protected List<CrediblePlanTemplate> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlanTemplate> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the joins, so it must start with its own keyword
        // such as WHERE and name columns by the aliases T, T0, T1 and T2; selectionArg fills its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
