/*
 * Persists CrediblePlan entities in the CREDIBLE_PLAN SQLite table by supplying table-specific
 * column handling to greenDAO's AbstractDao. Writes go from the entity through bindValues into a
 * prepared statement, binding the 26 columns at positions 1 to 26 in the order fixed by Properties
 * and createTable. Reads go from a cursor through readEntity, using that same order counted from
 * an offset the caller gives. The four DateTime fields pass through their own DateTimeConverter on
 * both paths. Deep loads build one SELECT that LEFT JOINs six related tables, then split each row
 * into the plan and its related objects by walking column offsets in join order.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.CrediblePlan;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

/**
 * DAO for table "CREDIBLE_PLAN".
*/
public class CrediblePlanDao extends AbstractDao<CrediblePlan, Long> {

    /**
     * The same name is also written literally in createTable, dropTable and the FROM clause of
     * getSelectDeep, so renaming the table means changing each of those places too.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN";

    
    /**
     * Properties of entity CrediblePlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's index among this DAO's columns, counted from the read
         * offset, and is one less than its bind position. Only ordinal 0 is flagged as the key.
         */
        public final static org.greenrobot.greendao.Property CrediblePlanId = new org.greenrobot.greendao.Property(0, Long.class, "crediblePlanId", true, "CREDIBLE_PLAN_ID");
        /**
         * MobileCrediblePlanId and SourceCrediblePlanId are primitive long, so they are bound on
         * every write, their columns are NOT NULL, and reading them never yields null.
         */
        public final static org.greenrobot.greendao.Property MobileCrediblePlanId = new org.greenrobot.greendao.Property(1, long.class, "mobileCrediblePlanId", false, "MOBILE_CREDIBLE_PLAN_ID");
        public final static org.greenrobot.greendao.Property SourceCrediblePlanId = new org.greenrobot.greendao.Property(2, long.class, "sourceCrediblePlanId", false, "SOURCE_CREDIBLE_PLAN_ID");
        public final static org.greenrobot.greendao.Property IsActive = new org.greenrobot.greendao.Property(3, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static org.greenrobot.greendao.Property IsTemplate = new org.greenrobot.greendao.Property(4, boolean.class, "isTemplate", false, "IS_TEMPLATE");
        public final static org.greenrobot.greendao.Property PlanTemplateName = new org.greenrobot.greendao.Property(5, String.class, "planTemplateName", false, "PLAN_TEMPLATE_NAME");
        public final static org.greenrobot.greendao.Property ProgramDescription = new org.greenrobot.greendao.Property(6, String.class, "programDescription", false, "PROGRAM_DESCRIPTION");
        /**
         * These four are typed Long because the columns hold the long produced by
         * DateTimeConverter, while the entity's getters and setters work with DateTime.
         */
        public final static org.greenrobot.greendao.Property StartDate = new org.greenrobot.greendao.Property(7, Long.class, "startDate", false, "START_DATE");
        public final static org.greenrobot.greendao.Property TargetDate = new org.greenrobot.greendao.Property(8, Long.class, "targetDate", false, "TARGET_DATE");
        public final static org.greenrobot.greendao.Property EndDate = new org.greenrobot.greendao.Property(9, Long.class, "endDate", false, "END_DATE");
        public final static org.greenrobot.greendao.Property TempEndDate = new org.greenrobot.greendao.Property(10, Long.class, "tempEndDate", false, "TEMP_END_DATE");
        public final static org.greenrobot.greendao.Property HasDocumentation = new org.greenrobot.greendao.Property(11, boolean.class, "hasDocumentation", false, "HAS_DOCUMENTATION");
        public final static org.greenrobot.greendao.Property PreviousCrediblePlanId = new org.greenrobot.greendao.Property(12, Long.class, "previousCrediblePlanId", false, "PREVIOUS_CREDIBLE_PLAN_ID");
        public final static org.greenrobot.greendao.Property ClientVisitId = new org.greenrobot.greendao.Property(13, Long.class, "clientVisitId", false, "CLIENT_VISIT_ID");
        public final static org.greenrobot.greendao.Property ClientVisitTempId = new org.greenrobot.greendao.Property(14, Long.class, "clientVisitTempId", false, "CLIENT_VISIT_TEMP_ID");
        public final static org.greenrobot.greendao.Property EmpId = new org.greenrobot.greendao.Property(15, Long.class, "empId", false, "EMP_ID");
        public final static org.greenrobot.greendao.Property PlanMethodsId = new org.greenrobot.greendao.Property(16, Long.class, "planMethodsId", false, "PLAN_METHODS_ID");
        public final static org.greenrobot.greendao.Property PlanWileyId = new org.greenrobot.greendao.Property(17, Long.class, "planWileyId", false, "PLAN_WILEY_ID");
        public final static org.greenrobot.greendao.Property IsSnapshot = new org.greenrobot.greendao.Property(18, boolean.class, "isSnapshot", false, "IS_SNAPSHOT");
        public final static org.greenrobot.greendao.Property SyncState = new org.greenrobot.greendao.Property(19, int.class, "syncState", false, "SYNC_STATE");
        /**
         * ClientId is the column the Client relation query filters on and the join key for alias
         * T0 in getSelectDeep. PlanProgramId through PlanStructureId are the join keys for T1 to
         * T5, in that order.
         */
        public final static org.greenrobot.greendao.Property ClientId = new org.greenrobot.greendao.Property(20, Long.class, "clientId", false, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property PlanProgramId = new org.greenrobot.greendao.Property(21, Long.class, "planProgramId", false, "PLAN_PROGRAM_ID");
        public final static org.greenrobot.greendao.Property PlanTypeId = new org.greenrobot.greendao.Property(22, Long.class, "planTypeId", false, "PLAN_TYPE_ID");
        public final static org.greenrobot.greendao.Property PlanTemplateId = new org.greenrobot.greendao.Property(23, Long.class, "planTemplateId", false, "PLAN_TEMPLATE_ID");
        public final static org.greenrobot.greendao.Property PlanRuleSetId = new org.greenrobot.greendao.Property(24, Long.class, "planRuleSetId", false, "PLAN_RULE_SET_ID");
        public final static org.greenrobot.greendao.Property PlanStructureId = new org.greenrobot.greendao.Property(25, Long.class, "planStructureId", false, "PLAN_STRUCTURE_ID");
    }

    /**
     * Null when the one-argument constructor is used. attachEntity then hands null to each entity,
     * and getSelectDeep and loadCurrentDeep need it set because they reach the related DAOs
     * through it.
     */
    private DaoSession daoSession;

    /**
     * One converter per DateTime column, each used both when binding its column and when reading
     * it back.
     */
    private final DateTimeConverter startDateConverter = new DateTimeConverter();
    private final DateTimeConverter targetDateConverter = new DateTimeConverter();
    private final DateTimeConverter endDateConverter = new DateTimeConverter();
    private final DateTimeConverter tempEndDateConverter = new DateTimeConverter();

    /**
     * Cached Query for the Client relation, built on first use by _queryClient_CrediblePlanList
     * and reused by every later call.
     */
    private Query<CrediblePlan> client_CrediblePlanListQuery;

    /**
     * Leaves daoSession null, so the deep-load methods cannot be used on a DAO built this way.
     */
    public CrediblePlanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to AbstractDao and is also kept here, both for attaching entities and for
     * looking up related DAOs in deep loads.
     */
    public CrediblePlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so SQLite skips creation when the table already exists
        // instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, the 1-based bind positions in
        // bindValues and the offsets in readEntity. Columns for primitive fields are NOT NULL,
        // while those for boxed or String fields may hold NULL. INTEGER PRIMARY KEY AUTOINCREMENT
        // lets SQLite assign the id when the key is left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN\" (" + //
                "\"CREDIBLE_PLAN_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: crediblePlanId
                "\"MOBILE_CREDIBLE_PLAN_ID\" INTEGER NOT NULL ," + // 1: mobileCrediblePlanId
                "\"SOURCE_CREDIBLE_PLAN_ID\" INTEGER NOT NULL ," + // 2: sourceCrediblePlanId
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 3: isActive
                "\"IS_TEMPLATE\" INTEGER NOT NULL ," + // 4: isTemplate
                "\"PLAN_TEMPLATE_NAME\" TEXT," + // 5: planTemplateName
                "\"PROGRAM_DESCRIPTION\" TEXT," + // 6: programDescription
                "\"START_DATE\" INTEGER," + // 7: startDate
                "\"TARGET_DATE\" INTEGER," + // 8: targetDate
                "\"END_DATE\" INTEGER," + // 9: endDate
                "\"TEMP_END_DATE\" INTEGER," + // 10: tempEndDate
                "\"HAS_DOCUMENTATION\" INTEGER NOT NULL ," + // 11: hasDocumentation
                "\"PREVIOUS_CREDIBLE_PLAN_ID\" INTEGER," + // 12: previousCrediblePlanId
                "\"CLIENT_VISIT_ID\" INTEGER," + // 13: clientVisitId
                "\"CLIENT_VISIT_TEMP_ID\" INTEGER," + // 14: clientVisitTempId
                "\"EMP_ID\" INTEGER," + // 15: empId
                "\"PLAN_METHODS_ID\" INTEGER," + // 16: planMethodsId
                "\"PLAN_WILEY_ID\" INTEGER," + // 17: planWileyId
                "\"IS_SNAPSHOT\" INTEGER NOT NULL ," + // 18: isSnapshot
                "\"SYNC_STATE\" INTEGER NOT NULL ," + // 19: syncState
                "\"CLIENT_ID\" INTEGER," + // 20: clientId
                "\"PLAN_PROGRAM_ID\" INTEGER," + // 21: planProgramId
                "\"PLAN_TYPE_ID\" INTEGER," + // 22: planTypeId
                "\"PLAN_TEMPLATE_ID\" INTEGER," + // 23: planTemplateId
                "\"PLAN_RULE_SET_ID\" INTEGER," + // 24: planRuleSetId
                "\"PLAN_STRUCTURE_ID\" INTEGER);"); // 25: planStructureId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail with an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement's first 26 parameters from the entity, each at its Property ordinal plus
     * one, because SQLite parameter positions start at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlan entity) {
        // Clearing first sets every parameter to NULL, which is how null fields get stored: their
        // bind call is skipped. Without this, a reused statement would keep the previous entity's
        // value; for example, a plan with a null planTemplateName leaves parameter 6 NULL only
        // because of this call.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, so on insert SQLite assigns a new id, which
        // updateKeyAfterInsert then copies into the entity.
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(1, crediblePlanId);
        }
        // The mobile and source ids are primitives and are bound unconditionally.
        stmt.bindLong(2, entity.getMobileCrediblePlanId());
        stmt.bindLong(3, entity.getSourceCrediblePlanId());
        // Booleans are stored as 1 or 0. Reads treat any non-zero value as true.
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsTemplate() ? 1L: 0L);
 
        String planTemplateName = entity.getPlanTemplateName();
        if (planTemplateName != null) {
            stmt.bindString(6, planTemplateName);
        }
 
        String programDescription = entity.getProgramDescription();
        if (programDescription != null) {
            stmt.bindString(7, programDescription);
        }
 
        // Each non-null date is stored as the long its converter returns. A null date is skipped
        // and stays NULL.
        DateTime startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(8, startDateConverter.convertToDatabaseValue(startDate));
        }
 
        DateTime targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindLong(9, targetDateConverter.convertToDatabaseValue(targetDate));
        }
 
        DateTime endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(10, endDateConverter.convertToDatabaseValue(endDate));
        }
 
        DateTime tempEndDate = entity.getTempEndDate();
        if (tempEndDate != null) {
            stmt.bindLong(11, tempEndDateConverter.convertToDatabaseValue(tempEndDate));
        }
        stmt.bindLong(12, entity.getHasDocumentation() ? 1L: 0L);
 
        Long previousCrediblePlanId = entity.getPreviousCrediblePlanId();
        if (previousCrediblePlanId != null) {
            stmt.bindLong(13, previousCrediblePlanId);
        }
 
        Long clientVisitId = entity.getClientVisitId();
        if (clientVisitId != null) {
            stmt.bindLong(14, clientVisitId);
        }
 
        Long clientVisitTempId = entity.getClientVisitTempId();
        if (clientVisitTempId != null) {
            stmt.bindLong(15, clientVisitTempId);
        }
 
        Long empId = entity.getEmpId();
        if (empId != null) {
            stmt.bindLong(16, empId);
        }
 
        Long planMethodsId = entity.getPlanMethodsId();
        if (planMethodsId != null) {
            stmt.bindLong(17, planMethodsId);
        }
 
        Long planWileyId = entity.getPlanWileyId();
        if (planWileyId != null) {
            stmt.bindLong(18, planWileyId);
        }
        stmt.bindLong(19, entity.getIsSnapshot() ? 1L: 0L);
        // syncState is a primitive int, bound without a null check into a NOT NULL column.
        stmt.bindLong(20, entity.getSyncState());
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(21, clientId);
        }
 
        Long planProgramId = entity.getPlanProgramId();
        if (planProgramId != null) {
            stmt.bindLong(22, planProgramId);
        }
 
        Long planTypeId = entity.getPlanTypeId();
        if (planTypeId != null) {
            stmt.bindLong(23, planTypeId);
        }
 
        Long planTemplateId = entity.getPlanTemplateId();
        if (planTemplateId != null) {
            stmt.bindLong(24, planTemplateId);
        }
 
        Long planRuleSetId = entity.getPlanRuleSetId();
        if (planRuleSetId != null) {
            stmt.bindLong(25, planRuleSetId);
        }
 
        Long planStructureId = entity.getPlanStructureId();
        if (planStructureId != null) {
            stmt.bindLong(26, planStructureId);
        }
    }

    /**
     * Same bindings, position for position, as the DatabaseStatement overload, for the Android
     * SQLiteStatement path. A change to column order or conversion has to be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlan entity) {
        stmt.clearBindings();
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(1, crediblePlanId);
        }
        stmt.bindLong(2, entity.getMobileCrediblePlanId());
        stmt.bindLong(3, entity.getSourceCrediblePlanId());
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsTemplate() ? 1L: 0L);
 
        String planTemplateName = entity.getPlanTemplateName();
        if (planTemplateName != null) {
            stmt.bindString(6, planTemplateName);
        }
 
        String programDescription = entity.getProgramDescription();
        if (programDescription != null) {
            stmt.bindString(7, programDescription);
        }
 
        DateTime startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(8, startDateConverter.convertToDatabaseValue(startDate));
        }
 
        DateTime targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindLong(9, targetDateConverter.convertToDatabaseValue(targetDate));
        }
 
        DateTime endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(10, endDateConverter.convertToDatabaseValue(endDate));
        }
 
        DateTime tempEndDate = entity.getTempEndDate();
        if (tempEndDate != null) {
            stmt.bindLong(11, tempEndDateConverter.convertToDatabaseValue(tempEndDate));
        }
        stmt.bindLong(12, entity.getHasDocumentation() ? 1L: 0L);
 
        Long previousCrediblePlanId = entity.getPreviousCrediblePlanId();
        if (previousCrediblePlanId != null) {
            stmt.bindLong(13, previousCrediblePlanId);
        }
 
        Long clientVisitId = entity.getClientVisitId();
        if (clientVisitId != null) {
            stmt.bindLong(14, clientVisitId);
        }
 
        Long clientVisitTempId = entity.getClientVisitTempId();
        if (clientVisitTempId != null) {
            stmt.bindLong(15, clientVisitTempId);
        }
 
        Long empId = entity.getEmpId();
        if (empId != null) {
            stmt.bindLong(16, empId);
        }
 
        Long planMethodsId = entity.getPlanMethodsId();
        if (planMethodsId != null) {
            stmt.bindLong(17, planMethodsId);
        }
 
        Long planWileyId = entity.getPlanWileyId();
        if (planWileyId != null) {
            stmt.bindLong(18, planWileyId);
        }
        stmt.bindLong(19, entity.getIsSnapshot() ? 1L: 0L);
        stmt.bindLong(20, entity.getSyncState());
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(21, clientId);
        }
 
        Long planProgramId = entity.getPlanProgramId();
        if (planProgramId != null) {
            stmt.bindLong(22, planProgramId);
        }
 
        Long planTypeId = entity.getPlanTypeId();
        if (planTypeId != null) {
            stmt.bindLong(23, planTypeId);
        }
 
        Long planTemplateId = entity.getPlanTemplateId();
        if (planTemplateId != null) {
            stmt.bindLong(24, planTemplateId);
        }
 
        Long planRuleSetId = entity.getPlanRuleSetId();
        if (planRuleSetId != null) {
            stmt.bindLong(25, planRuleSetId);
        }
 
        Long planStructureId = entity.getPlanStructureId();
        if (planStructureId != null) {
            stmt.bindLong(26, planStructureId);
        }
    }

    @Override
    protected final void attachEntity(CrediblePlan entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, which is null when the DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this DAO's column 0, read relative to offset. A NULL value yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrediblePlan readEntity(Cursor cursor, int offset) {
        // Builds a new entity with constructor arguments in column order; for example, with offset
        // 0, as loadCurrentDeep uses, isActive comes from cursor column 3. Primitive columns are
        // read without a null check because the schema makes them NOT NULL.
        CrediblePlan entity = new CrediblePlan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // crediblePlanId
            cursor.getLong(offset + 1), // mobileCrediblePlanId
            cursor.getLong(offset + 2), // sourceCrediblePlanId
            cursor.getShort(offset + 3) != 0, // isActive
            cursor.getShort(offset + 4) != 0, // isTemplate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // planTemplateName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // programDescription
            cursor.isNull(offset + 7) ? null : startDateConverter.convertToEntityProperty(cursor.getLong(offset + 7)), // startDate
            cursor.isNull(offset + 8) ? null : targetDateConverter.convertToEntityProperty(cursor.getLong(offset + 8)), // targetDate
            cursor.isNull(offset + 9) ? null : endDateConverter.convertToEntityProperty(cursor.getLong(offset + 9)), // endDate
            cursor.isNull(offset + 10) ? null : tempEndDateConverter.convertToEntityProperty(cursor.getLong(offset + 10)), // tempEndDate
            cursor.getShort(offset + 11) != 0, // hasDocumentation
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // previousCrediblePlanId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // clientVisitId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // clientVisitTempId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // empId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // planMethodsId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // planWileyId
            cursor.getShort(offset + 18) != 0, // isSnapshot
            cursor.getInt(offset + 19), // syncState
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // clientId
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // planProgramId
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // planTypeId
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // planTemplateId
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // planRuleSetId
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25) // planStructureId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlan entity, int offset) {
        // Refills an existing entity in place from the same columns and offsets as the
        // constructing readEntity. The two methods must stay in step whenever a column changes.
        entity.setCrediblePlanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobileCrediblePlanId(cursor.getLong(offset + 1));
        entity.setSourceCrediblePlanId(cursor.getLong(offset + 2));
        entity.setIsActive(cursor.getShort(offset + 3) != 0);
        entity.setIsTemplate(cursor.getShort(offset + 4) != 0);
        entity.setPlanTemplateName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgramDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartDate(cursor.isNull(offset + 7) ? null : startDateConverter.convertToEntityProperty(cursor.getLong(offset + 7)));
        entity.setTargetDate(cursor.isNull(offset + 8) ? null : targetDateConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
        entity.setEndDate(cursor.isNull(offset + 9) ? null : endDateConverter.convertToEntityProperty(cursor.getLong(offset + 9)));
        entity.setTempEndDate(cursor.isNull(offset + 10) ? null : tempEndDateConverter.convertToEntityProperty(cursor.getLong(offset + 10)));
        entity.setHasDocumentation(cursor.getShort(offset + 11) != 0);
        entity.setPreviousCrediblePlanId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setClientVisitId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setClientVisitTempId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setEmpId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setPlanMethodsId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setPlanWileyId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setIsSnapshot(cursor.getShort(offset + 18) != 0);
        entity.setSyncState(cursor.getInt(offset + 19));
        entity.setClientId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setPlanProgramId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setPlanTypeId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setPlanTemplateId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setPlanRuleSetId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setPlanStructureId(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlan entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Writing it back means hasKey and getKey
        // report it from then on.
        entity.setCrediblePlanId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlan entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getCrediblePlanId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CrediblePlan entity) {
        // True once the entity carries an id, whether the caller set it or updateKeyAfterInsert
        // wrote it after an insert.
        return entity.getCrediblePlanId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update-style operations on this entity type.
        return true;
    }
    
    /** Internal query to resolve the "crediblePlanList" to-many relationship of Client. */
    public List<CrediblePlan> _queryClient_CrediblePlanList(Long clientId) {
        // Creation runs inside synchronized(this), so only one thread builds and stores the query.
        // The eq(null) condition only reserves parameter 0, which is filled in below on each call.
        synchronized (this) {
            if (client_CrediblePlanListQuery == null) {
                QueryBuilder<CrediblePlan> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClientId.eq(null));
                client_CrediblePlanListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own Query instance, so setting parameter 0
        // here does not disturb another thread running the same shared query.
        Query<CrediblePlan> query = client_CrediblePlanListQuery.forCurrentThread();
        query.setParameter(0, clientId);
        return query.list();
    }

    /**
     * Cached SQL prefix for deep loads, built on first use. It ends with a space, so callers
     * append their clause directly.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The select list puts the plan's own columns first under alias T, then T0 to T5 in
            // the same order as the joins below. loadCurrentDeep relies on this order to find
            // where each entity's columns begin.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getProgramDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getCrediblePlanTypeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getCrediblePlanTemplateDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getCrediblePlanRuleSetDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getCrediblePlanStructureDao().getAllColumns());
            // LEFT JOIN keeps a plan row even when a foreign key is NULL or matches nothing; that
            // table's joined columns then come back NULL.
            builder.append(" FROM CREDIBLE_PLAN T");
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN PROGRAM T1 ON T.\"PLAN_PROGRAM_ID\"=T1.\"PROGRAM_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_TYPE T2 ON T.\"PLAN_TYPE_ID\"=T2.\"PLAN_TYPE_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_TEMPLATE T3 ON T.\"PLAN_TEMPLATE_ID\"=T3.\"PLAN_TEMPLATE_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_RULE_SET T4 ON T.\"PLAN_RULE_SET_ID\"=T4.\"RULE_SET_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_STRUCTURE T5 ON T.\"PLAN_STRUCTURE_ID\"=T5.\"STRUCTURE_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the plan and its six related objects from one joined row, passing lock through to
     * loadCurrent for the plan itself.
     */
    protected CrediblePlan loadCurrentDeep(Cursor cursor, boolean lock) {
        CrediblePlan entity = loadCurrent(cursor, 0, lock);
        // Each related DAO reads from the running offset, which then grows by that DAO's column
        // count. For example, the plan has 26 columns, so the Client's columns start at index 26,
        // and the Program's start at 26 plus the Client DAO's column count.
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setProgram(loadCurrentOther(daoSession.getProgramDao(), cursor, offset));
        offset += daoSession.getProgramDao().getAllColumns().length;

        entity.setCrediblePlanType(loadCurrentOther(daoSession.getCrediblePlanTypeDao(), cursor, offset));
        offset += daoSession.getCrediblePlanTypeDao().getAllColumns().length;

        entity.setCrediblePlanTemplate(loadCurrentOther(daoSession.getCrediblePlanTemplateDao(), cursor, offset));
        offset += daoSession.getCrediblePlanTemplateDao().getAllColumns().length;

        entity.setCrediblePlanRuleSet(loadCurrentOther(daoSession.getCrediblePlanRuleSetDao(), cursor, offset));
        offset += daoSession.getCrediblePlanRuleSetDao().getAllColumns().length;

        // This is the last join, so no offset step follows. A join added to getSelectDeep needs a
        // matching step here in the same position.
        entity.setCrediblePlanStructure(loadCurrentOther(daoSession.getCrediblePlanStructureDao(), cursor, offset));

        return entity;    
    }

    /**
     * Loads one plan together with its related objects by primary key.
     */
    public CrediblePlan loadDeep(Long key) {
        // assertSinglePk throws unless the DAO has exactly one primary key column. A null key
        // returns null without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on the plan's key column under alias T with a ? placeholder.
        // The key is passed as a string selection argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws IllegalStateException with the
            // count. The finally block closes the cursor on each of these paths.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because, unlike the batch load, this single load does not already
            // hold the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CrediblePlan objects. */
    public List<CrediblePlan> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor skips both the loop and the
        // locking and returns an empty list. The cursor stays open for the caller to close.
        int count = cursor.getCount();
        List<CrediblePlan> list = new ArrayList<CrediblePlan>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope exists, it is locked once for the whole batch and given room
            // for count entries, so each row loads with lock false. Unlocking sits in finally, so
            // an exception while reading does not leave the scope locked.
            if (identityScope != null) {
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
     * Runs loadAllDeepFromCursor and closes the cursor even when reading throws.
     */
    protected List<CrediblePlan> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlan> queryDeep(String where, String... selectionArg) {
        // where is appended right after the deep SELECT's joins, so it should begin with a clause
        // keyword such as WHERE and refer to plan columns through alias T (joined tables use T0 to
        // T5). selectionArg values fill its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
