/*
 * Maps CrediblePlanComponent entities to rows of the CREDIBLE_PLAN_COMPONENT SQLite table on top
 * of greenDAO's AbstractDao. Writes go through bindValues, which binds each field at its
 * Properties ordinal plus one. Reads go through readEntity, which takes each field at a cursor
 * offset plus its ordinal. The Properties ordinals, the createTable column order, both bindValues
 * overloads and both readEntity methods must therefore stay in step. Date and priority fields pass
 * through per-column converter instances on both paths. Deep loads join each row to its plan and
 * parent component, and two cached queries fetch a plan's components and a component's children;
 * both rely on the DaoSession given to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.interfaces.DateTimeUtcConverter;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;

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
 * DAO for table "CREDIBLE_PLAN_COMPONENT".
*/
public class CrediblePlanComponentDao extends AbstractDao<CrediblePlanComponent, Long> {

    /**
     * Table name for this DAO; it must match the quoted name in createTable and dropTable and the
     * FROM clause built in getSelectDeep.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_COMPONENT";

    /**
     * Each date column has its own converter instance, and bindValues and readEntity use the same
     * field for a given column, so a stored long always goes back through the converter type that
     * produced it.
     */
    private final DateTimeConverter startDateConverter = new DateTimeConverter();

    private final DateTimeConverter targetDateConverter = new DateTimeConverter();

    private final DateTimeConverter endDateConverter = new DateTimeConverter();

    /**
     * DATE_CREATED and DATE_UPDATED use DateTimeUtcConverter, a different type from the
     * DateTimeConverter used for START_DATE, TARGET_DATE, END_DATE and GOAL_ACHIEVEMENT_DATE;
     * moving a column to the other converter type may change how its already stored values are
     * read back.
     */
    private final DateTimeUtcConverter dateCreatedConverter = new DateTimeUtcConverter();

    private final DateTimeUtcConverter dateUpdatedConverter = new DateTimeUtcConverter();

    private final DateTimeConverter goalAchievementDateConverter = new DateTimeConverter();

    /**
     * Translates the entity's PriorityStatus value to and from the integer kept in
     * PRIORITY_STATUS; CLIENT_PRIORITY_STATUS and EMPLOYEE_PRIORITY_STATUS are plain Integers and
     * do not pass through it.
     */
    private final CrediblePlanComponent.PriorityStatusConverter priorityStatusConverter = new CrediblePlanComponent.PriorityStatusConverter();

    /**
     * Set only by the two-argument constructor; getSelectDeep, loadCurrentDeep and attachEntity
     * read it, so deep loads need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity CrediblePlanComponent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key (fourth argument true); readKey,
         * getKey, hasKey and updateKeyAfterInsert all work with it. Each ordinal here equals the
         * column's position in createTable and its readEntity offset, and is one less than its
         * bind index, e.g. COMPONENT_ID is ordinal 0 and bound at 1.
         */
        public final static Property ComponentId = new Property(0, Long.class, "componentId", true, "COMPONENT_ID");
        public final static Property MobileComponentId = new Property(1, Long.class, "mobileComponentId", false, "MOBILE_COMPONENT_ID");
        public final static Property SourceComponentId = new Property(2, Long.class, "sourceComponentId", false, "SOURCE_COMPONENT_ID");
        public final static Property SourceCrediblePlanId = new Property(3, Long.class, "sourceCrediblePlanId", false, "SOURCE_CREDIBLE_PLAN_ID");
        /**
         * Primitive int, so the column is NOT NULL, bindValues binds it with no null check and
         * readEntity reads it directly; the booleans and DisplayOrder follow the same rule.
         */
        public final static Property ComponentType = new Property(4, int.class, "componentType", false, "COMPONENT_TYPE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property Color = new Property(8, String.class, "color", false, "COLOR");
        public final static Property Label = new Property(9, String.class, "label", false, "LABEL");
        public final static Property Tooltip = new Property(10, String.class, "tooltip", false, "TOOLTIP");
        public final static Property ChildLabel = new Property(11, String.class, "childLabel", false, "CHILD_LABEL");
        /**
         * Booleans live in INTEGER columns as 1 or 0 and are read back as true for any non-zero
         * value.
         */
        public final static Property Active = new Property(12, boolean.class, "active", false, "ACTIVE");
        public final static Property HasEndDate = new Property(13, boolean.class, "hasEndDate", false, "HAS_END_DATE");
        public final static Property HasStartDate = new Property(14, boolean.class, "hasStartDate", false, "HAS_START_DATE");
        public final static Property HasTargetDate = new Property(15, boolean.class, "hasTargetDate", false, "HAS_TARGET_DATE");
        public final static Property FreeTextDocumentation = new Property(16, boolean.class, "freeTextDocumentation", false, "FREE_TEXT_DOCUMENTATION");
        public final static Property ElementStatus = new Property(17, Integer.class, "elementStatus", false, "ELEMENT_STATUS");
        public final static Property ClientPriorityStatus = new Property(18, Integer.class, "clientPriorityStatus", false, "CLIENT_PRIORITY_STATUS");
        public final static Property EmployeePriorityStatus = new Property(19, Integer.class, "employeePriorityStatus", false, "EMPLOYEE_PRIORITY_STATUS");
        public final static Property GoalAchievementStatus = new Property(20, Integer.class, "goalAchievementStatus", false, "GOAL_ACHIEVEMENT_STATUS");
        public final static Property AllowSignatures = new Property(21, boolean.class, "allowSignatures", false, "ALLOW_SIGNATURES");
        public final static Property HasChildren = new Property(22, boolean.class, "hasChildren", false, "HAS_CHILDREN");
        public final static Property HasElementStatus = new Property(23, boolean.class, "hasElementStatus", false, "HAS_ELEMENT_STATUS");
        public final static Property HasGoalAchievementStatus = new Property(24, boolean.class, "hasGoalAchievementStatus", false, "HAS_GOAL_ACHIEVEMENT_STATUS");
        /**
         * Declared Long because the column holds the long produced by the matching converter
         * field, not a DateTime.
         */
        public final static Property StartDate = new Property(25, Long.class, "startDate", false, "START_DATE");
        public final static Property TargetDate = new Property(26, Long.class, "targetDate", false, "TARGET_DATE");
        public final static Property EndDate = new Property(27, Long.class, "endDate", false, "END_DATE");
        public final static Property DateCreated = new Property(28, Long.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateUpdated = new Property(29, Long.class, "dateUpdated", false, "DATE_UPDATED");
        public final static Property GoalAchievementDate = new Property(30, Long.class, "goalAchievementDate", false, "GOAL_ACHIEVEMENT_DATE");
        public final static Property TempId = new Property(31, Long.class, "tempId", false, "TEMP_ID");
        public final static Property SnomedCid = new Property(32, Long.class, "snomedCid", false, "SNOMED_CID");
        public final static Property SnomedFsn = new Property(33, String.class, "snomedFsn", false, "SNOMED_FSN");
        public final static Property WilleyId = new Property(34, Long.class, "willeyId", false, "WILLEY_ID");
        public final static Property LoincNum = new Property(35, String.class, "loincNum", false, "LOINC_NUM");
        public final static Property ExternalId1 = new Property(36, String.class, "externalId1", false, "EXTERNAL_ID1");
        public final static Property ExternalId2 = new Property(37, String.class, "externalId2", false, "EXTERNAL_ID2");
        public final static Property ExternalId3 = new Property(38, String.class, "externalId3", false, "EXTERNAL_ID3");
        public final static Property LongCommonName = new Property(39, String.class, "longCommonName", false, "LONG_COMMON_NAME");
        public final static Property ExternalCode = new Property(40, String.class, "externalCode", false, "EXTERNAL_CODE");
        /**
         * Declared Integer because the column holds the code that priorityStatusConverter maps to
         * and from the entity's PriorityStatus.
         */
        public final static Property PriorityStatus = new Property(41, Integer.class, "priorityStatus", false, "PRIORITY_STATUS");
        public final static Property UpdatedByEmpId = new Property(42, Long.class, "updatedByEmpId", false, "UPDATED_BY_EMP_ID");
        /**
         * Joined to CREDIBLE_PLAN.CREDIBLE_PLAN_ID in getSelectDeep and used as the filter of
         * _queryCrediblePlan_CrediblePlanComponentList.
         */
        public final static Property CrediblePlanId = new Property(43, Long.class, "crediblePlanId", false, "CREDIBLE_PLAN_ID");
        /**
         * Refers to another row's COMPONENT_ID: getSelectDeep joins on it to load the parent, and
         * _queryCrediblePlanComponent_ChildList filters on it to load children.
         */
        public final static Property ParentId = new Property(44, Long.class, "parentId", false, "PARENT_ID");
        /**
         * Last ordinal, 45, so it is bound at index 46; child lists are sorted ascending by this
         * value.
         */
        public final static Property DisplayOrder = new Property(45, int.class, "displayOrder", false, "DISPLAY_ORDER");
    }

    /**
     * Each relation query is built once, on first use inside synchronized(this), and then reused
     * with a new parameter on every call.
     */
    private Query<CrediblePlanComponent> crediblePlan_CrediblePlanComponentListQuery;
    private Query<CrediblePlanComponent> crediblePlanComponent_ChildListQuery;
    /**
     * SQL text for deep loads, built on the first getSelectDeep call from the column lists of this
     * DAO and the plan DAO and reused after that.
     */
    private String selectDeep;

    /**
     * Lists columns in a fixed order: this table's 46 under alias T, then the plan DAO's under T0,
     * then this DAO's again under T1 for the parent. The string ends with a space so callers can
     * append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCrediblePlanDao().getAllColumns());
            builder.append(',');
            // The parent slice uses this same table's columns, so each row carries 46 component
            // columns twice; loadCurrentDeep must read the three groups in exactly this order.
            SqlUtils.appendColumns(builder, "T1", daoSession.getCrediblePlanComponentDao().getAllColumns());
            builder.append(" FROM CREDIBLE_PLAN_COMPONENT T");
            // LEFT JOIN keeps a component whose CREDIBLE_PLAN_ID is NULL or matches no plan; its
            // T0 columns then come back NULL.
            builder.append(" LEFT JOIN CREDIBLE_PLAN T0 ON T.\"CREDIBLE_PLAN_ID\"=T0.\"CREDIBLE_PLAN_ID\"");
            // Self-join for the parent, matching T.PARENT_ID to T1.COMPONENT_ID; a component with
            // NULL PARENT_ID gets NULL T1 columns.
            builder.append(" LEFT JOIN CREDIBLE_PLAN_COMPONENT T1 ON T.\"PARENT_ID\"=T1.\"COMPONENT_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Reads one joined row in three slices whose starting offsets follow getSelectDeep's column
     * order. With 46 component columns and, say, N plan columns, the component starts at 0, the
     * plan at 46 and the parent at 46 + N. The lock flag reaches only the main entity's read;
     * loadCurrentOther is the library helper that reads another DAO's entity from the same cursor.
     */
    protected CrediblePlanComponent loadCurrentDeep(Cursor cursor, boolean lock) {
        CrediblePlanComponent entity = loadCurrent(cursor, 0, lock);
        // The plan's columns start right after this table's own 46.
        int offset = getAllColumns().length;

        entity.setCrediblePlan(loadCurrentOther(daoSession.getCrediblePlanDao(), cursor, offset));
        // Skip past the plan's columns so the parent slice starts at the T1 group.
        offset += daoSession.getCrediblePlanDao().getAllColumns().length;

        entity.setParent(loadCurrentOther(daoSession.getCrediblePlanComponentDao(), cursor, offset));

        return entity;    
    }

    /**
     * Loads one component by primary key together with its plan and parent in a single joined
     * query. A null key returns null without touching the database, and a key with no matching row
     * also gives null.
     */
    public CrediblePlanComponent loadDeep(Long key) {
        // Library check that this DAO has exactly one primary key column, since the key is passed
        // as a single argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a placeholder for each key column under alias T; here that
        // is only COMPONENT_ID, so the one-element keyArray fills it.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text because rawQuery takes only string arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; a second row after the first makes the lookup fail with the total
            // count in the message; otherwise the single row is read with the identity-scope lock
            // taken.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on the null return, on the exception and on
            // the normal return alike.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CrediblePlanComponent objects. */
    public List<CrediblePlanComponent> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor skips the loop and the
        // locking and yields an empty list. The cursor is left open, and closing it is the
        // caller's job, as loadDeepAllAndCloseCursor does.
        int count = cursor.getCount();
        List<CrediblePlanComponent> list = new ArrayList<CrediblePlanComponent>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope is in use it is locked once for the whole batch and room is
            // reserved for count entries, which is why each loadCurrentDeep call below passes lock
            // = false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope from staying locked if reading a row
                // throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and closes the cursor afterwards, even when reading throws.
     */
    protected List<CrediblePlanComponent> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlanComponent> queryDeep(String where, String... selectionArg) {
        // The where text goes straight after getSelectDeep's trailing space, so it must supply its
        // own keyword and name columns through the aliases T, T0 and T1; e.g. where WHERE
        // T."PARENT_ID"=? with argument "5" returns the children of component 5, each with its
        // plan and parent loaded.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Leaves daoSession null, so attachEntity passes a null session to entities and the deep-load
     * methods need the other constructor.
     */
    public CrediblePlanComponentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session for deep loads, for reaching the plan DAO and for attachEntity.
     */
    public CrediblePlanComponentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals given in the trailing comments.
        // COMPONENT_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with it NULL gets a
        // new rowid; only primitive properties are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_COMPONENT\" (" + //
                "\"COMPONENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: componentId
                "\"MOBILE_COMPONENT_ID\" INTEGER," + // 1: mobileComponentId
                "\"SOURCE_COMPONENT_ID\" INTEGER," + // 2: sourceComponentId
                "\"SOURCE_CREDIBLE_PLAN_ID\" INTEGER," + // 3: sourceCrediblePlanId
                "\"COMPONENT_TYPE\" INTEGER NOT NULL ," + // 4: componentType
                "\"TITLE\" TEXT," + // 5: title
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"STATUS\" INTEGER," + // 7: status
                "\"COLOR\" TEXT," + // 8: color
                "\"LABEL\" TEXT," + // 9: label
                "\"TOOLTIP\" TEXT," + // 10: tooltip
                "\"CHILD_LABEL\" TEXT," + // 11: childLabel
                "\"ACTIVE\" INTEGER NOT NULL ," + // 12: active
                "\"HAS_END_DATE\" INTEGER NOT NULL ," + // 13: hasEndDate
                "\"HAS_START_DATE\" INTEGER NOT NULL ," + // 14: hasStartDate
                "\"HAS_TARGET_DATE\" INTEGER NOT NULL ," + // 15: hasTargetDate
                "\"FREE_TEXT_DOCUMENTATION\" INTEGER NOT NULL ," + // 16: freeTextDocumentation
                "\"ELEMENT_STATUS\" INTEGER," + // 17: elementStatus
                "\"CLIENT_PRIORITY_STATUS\" INTEGER," + // 18: clientPriorityStatus
                "\"EMPLOYEE_PRIORITY_STATUS\" INTEGER," + // 19: employeePriorityStatus
                "\"GOAL_ACHIEVEMENT_STATUS\" INTEGER," + // 20: goalAchievementStatus
                "\"ALLOW_SIGNATURES\" INTEGER NOT NULL ," + // 21: allowSignatures
                "\"HAS_CHILDREN\" INTEGER NOT NULL ," + // 22: hasChildren
                "\"HAS_ELEMENT_STATUS\" INTEGER NOT NULL ," + // 23: hasElementStatus
                "\"HAS_GOAL_ACHIEVEMENT_STATUS\" INTEGER NOT NULL ," + // 24: hasGoalAchievementStatus
                "\"START_DATE\" INTEGER," + // 25: startDate
                "\"TARGET_DATE\" INTEGER," + // 26: targetDate
                "\"END_DATE\" INTEGER," + // 27: endDate
                "\"DATE_CREATED\" INTEGER," + // 28: dateCreated
                "\"DATE_UPDATED\" INTEGER," + // 29: dateUpdated
                "\"GOAL_ACHIEVEMENT_DATE\" INTEGER," + // 30: goalAchievementDate
                "\"TEMP_ID\" INTEGER," + // 31: tempId
                "\"SNOMED_CID\" INTEGER," + // 32: snomedCid
                "\"SNOMED_FSN\" TEXT," + // 33: snomedFsn
                "\"WILLEY_ID\" INTEGER," + // 34: willeyId
                "\"LOINC_NUM\" TEXT," + // 35: loincNum
                "\"EXTERNAL_ID1\" TEXT," + // 36: externalId1
                "\"EXTERNAL_ID2\" TEXT," + // 37: externalId2
                "\"EXTERNAL_ID3\" TEXT," + // 38: externalId3
                "\"LONG_COMMON_NAME\" TEXT," + // 39: longCommonName
                "\"EXTERNAL_CODE\" TEXT," + // 40: externalCode
                "\"PRIORITY_STATUS\" INTEGER," + // 41: priorityStatus
                "\"UPDATED_BY_EMP_ID\" INTEGER," + // 42: updatedByEmpId
                "\"CREDIBLE_PLAN_ID\" INTEGER," + // 43: crediblePlanId
                "\"PARENT_ID\" INTEGER," + // 44: parentId
                "\"DISPLAY_ORDER\" INTEGER NOT NULL );"); // 45: displayOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_COMPONENT\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement's 46 placeholders from the entity, each at its Properties ordinal plus
     * one. The SQLiteStatement overload below binds the same way, and a change to one must be
     * mirrored in the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanComponent entity) {
        // Clearing first resets every placeholder to NULL, so fields skipped below for being null
        // go in as NULL rather than as a value left from an earlier entity when a prepared
        // statement is reused.
        stmt.clearBindings();
 
        Long componentId = entity.getComponentId();
        // A null id stays unbound, i.e. NULL, which lets SQLite assign the key on insert;
        // updateKeyAfterInsert then copies it back onto the entity.
        if (componentId != null) {
            stmt.bindLong(1, componentId);
        }
 
        Long mobileComponentId = entity.getMobileComponentId();
        if (mobileComponentId != null) {
            stmt.bindLong(2, mobileComponentId);
        }
 
        Long sourceComponentId = entity.getSourceComponentId();
        if (sourceComponentId != null) {
            stmt.bindLong(3, sourceComponentId);
        }
 
        Long sourceCrediblePlanId = entity.getSourceCrediblePlanId();
        if (sourceCrediblePlanId != null) {
            stmt.bindLong(4, sourceCrediblePlanId);
        }
        // Primitive int, bound every time to match its NOT NULL column.
        stmt.bindLong(5, entity.getComponentType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(9, color);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(10, label);
        }
 
        String tooltip = entity.getTooltip();
        if (tooltip != null) {
            stmt.bindString(11, tooltip);
        }
 
        String childLabel = entity.getChildLabel();
        if (childLabel != null) {
            stmt.bindString(12, childLabel);
        }
        // Each boolean becomes 1L or 0L for its INTEGER NOT NULL column.
        stmt.bindLong(13, entity.getActive() ? 1L: 0L);
        stmt.bindLong(14, entity.getHasEndDate() ? 1L: 0L);
        stmt.bindLong(15, entity.getHasStartDate() ? 1L: 0L);
        stmt.bindLong(16, entity.getHasTargetDate() ? 1L: 0L);
        stmt.bindLong(17, entity.getFreeTextDocumentation() ? 1L: 0L);
 
        Integer elementStatus = entity.getElementStatus();
        if (elementStatus != null) {
            stmt.bindLong(18, elementStatus);
        }
 
        Integer clientPriorityStatus = entity.getClientPriorityStatus();
        if (clientPriorityStatus != null) {
            stmt.bindLong(19, clientPriorityStatus);
        }
 
        Integer employeePriorityStatus = entity.getEmployeePriorityStatus();
        if (employeePriorityStatus != null) {
            stmt.bindLong(20, employeePriorityStatus);
        }
 
        Integer goalAchievementStatus = entity.getGoalAchievementStatus();
        if (goalAchievementStatus != null) {
            stmt.bindLong(21, goalAchievementStatus);
        }
        stmt.bindLong(22, entity.getAllowSignatures() ? 1L: 0L);
        stmt.bindLong(23, entity.getHasChildren() ? 1L: 0L);
        stmt.bindLong(24, entity.getHasElementStatus() ? 1L: 0L);
        stmt.bindLong(25, entity.getHasGoalAchievementStatus() ? 1L: 0L);
 
        // Dates are stored as the long returned by the column's own converter field; a null date
        // leaves the column NULL.
        DateTime startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(26, startDateConverter.convertToDatabaseValue(startDate));
        }
 
        DateTime targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindLong(27, targetDateConverter.convertToDatabaseValue(targetDate));
        }
 
        DateTime endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(28, endDateConverter.convertToDatabaseValue(endDate));
        }
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // Created and updated times go through the UTC converter fields, not the plain
            // DateTime ones.
            stmt.bindLong(29, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(30, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        DateTime goalAchievementDate = entity.getGoalAchievementDate();
        if (goalAchievementDate != null) {
            stmt.bindLong(31, goalAchievementDateConverter.convertToDatabaseValue(goalAchievementDate));
        }
 
        Long tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindLong(32, tempId);
        }
 
        Long snomedCid = entity.getSnomedCid();
        if (snomedCid != null) {
            stmt.bindLong(33, snomedCid);
        }
 
        String snomedFsn = entity.getSnomedFsn();
        if (snomedFsn != null) {
            stmt.bindString(34, snomedFsn);
        }
 
        Long willeyId = entity.getWilleyId();
        if (willeyId != null) {
            stmt.bindLong(35, willeyId);
        }
 
        String loincNum = entity.getLoincNum();
        if (loincNum != null) {
            stmt.bindString(36, loincNum);
        }
 
        String externalId1 = entity.getExternalId1();
        if (externalId1 != null) {
            stmt.bindString(37, externalId1);
        }
 
        String externalId2 = entity.getExternalId2();
        if (externalId2 != null) {
            stmt.bindString(38, externalId2);
        }
 
        String externalId3 = entity.getExternalId3();
        if (externalId3 != null) {
            stmt.bindString(39, externalId3);
        }
 
        String longCommonName = entity.getLongCommonName();
        if (longCommonName != null) {
            stmt.bindString(40, longCommonName);
        }
 
        String externalCode = entity.getExternalCode();
        if (externalCode != null) {
            stmt.bindString(41, externalCode);
        }
 
        CrediblePlanComponent.PriorityStatus priorityStatus = entity.getPriorityStatus();
        if (priorityStatus != null) {
            // Stored as the integer code from priorityStatusConverter, the same instance
            // readEntity uses to turn it back.
            stmt.bindLong(42, priorityStatusConverter.convertToDatabaseValue(priorityStatus));
        }
 
        Long updatedByEmpId = entity.getUpdatedByEmpId();
        if (updatedByEmpId != null) {
            stmt.bindLong(43, updatedByEmpId);
        }
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(44, crediblePlanId);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(45, parentId);
        }
        // DISPLAY_ORDER is primitive and always bound, at the last index, 46.
        stmt.bindLong(46, entity.getDisplayOrder());
    }

    /**
     * Same mapping as the DatabaseStatement overload above, for the Android SQLiteStatement type;
     * both must keep identical indexes and conversions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanComponent entity) {
        // Resets all bindings to NULL before binding, for the same reason as in the other
        // overload.
        stmt.clearBindings();
 
        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(1, componentId);
        }
 
        Long mobileComponentId = entity.getMobileComponentId();
        if (mobileComponentId != null) {
            stmt.bindLong(2, mobileComponentId);
        }
 
        Long sourceComponentId = entity.getSourceComponentId();
        if (sourceComponentId != null) {
            stmt.bindLong(3, sourceComponentId);
        }
 
        Long sourceCrediblePlanId = entity.getSourceCrediblePlanId();
        if (sourceCrediblePlanId != null) {
            stmt.bindLong(4, sourceCrediblePlanId);
        }
        stmt.bindLong(5, entity.getComponentType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(9, color);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(10, label);
        }
 
        String tooltip = entity.getTooltip();
        if (tooltip != null) {
            stmt.bindString(11, tooltip);
        }
 
        String childLabel = entity.getChildLabel();
        if (childLabel != null) {
            stmt.bindString(12, childLabel);
        }
        stmt.bindLong(13, entity.getActive() ? 1L: 0L);
        stmt.bindLong(14, entity.getHasEndDate() ? 1L: 0L);
        stmt.bindLong(15, entity.getHasStartDate() ? 1L: 0L);
        stmt.bindLong(16, entity.getHasTargetDate() ? 1L: 0L);
        stmt.bindLong(17, entity.getFreeTextDocumentation() ? 1L: 0L);
 
        Integer elementStatus = entity.getElementStatus();
        if (elementStatus != null) {
            stmt.bindLong(18, elementStatus);
        }
 
        Integer clientPriorityStatus = entity.getClientPriorityStatus();
        if (clientPriorityStatus != null) {
            stmt.bindLong(19, clientPriorityStatus);
        }
 
        Integer employeePriorityStatus = entity.getEmployeePriorityStatus();
        if (employeePriorityStatus != null) {
            stmt.bindLong(20, employeePriorityStatus);
        }
 
        Integer goalAchievementStatus = entity.getGoalAchievementStatus();
        if (goalAchievementStatus != null) {
            stmt.bindLong(21, goalAchievementStatus);
        }
        stmt.bindLong(22, entity.getAllowSignatures() ? 1L: 0L);
        stmt.bindLong(23, entity.getHasChildren() ? 1L: 0L);
        stmt.bindLong(24, entity.getHasElementStatus() ? 1L: 0L);
        stmt.bindLong(25, entity.getHasGoalAchievementStatus() ? 1L: 0L);
 
        DateTime startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(26, startDateConverter.convertToDatabaseValue(startDate));
        }
 
        DateTime targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindLong(27, targetDateConverter.convertToDatabaseValue(targetDate));
        }
 
        DateTime endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(28, endDateConverter.convertToDatabaseValue(endDate));
        }
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(29, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(30, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        DateTime goalAchievementDate = entity.getGoalAchievementDate();
        if (goalAchievementDate != null) {
            stmt.bindLong(31, goalAchievementDateConverter.convertToDatabaseValue(goalAchievementDate));
        }
 
        Long tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindLong(32, tempId);
        }
 
        Long snomedCid = entity.getSnomedCid();
        if (snomedCid != null) {
            stmt.bindLong(33, snomedCid);
        }
 
        String snomedFsn = entity.getSnomedFsn();
        if (snomedFsn != null) {
            stmt.bindString(34, snomedFsn);
        }
 
        Long willeyId = entity.getWilleyId();
        if (willeyId != null) {
            stmt.bindLong(35, willeyId);
        }
 
        String loincNum = entity.getLoincNum();
        if (loincNum != null) {
            stmt.bindString(36, loincNum);
        }
 
        String externalId1 = entity.getExternalId1();
        if (externalId1 != null) {
            stmt.bindString(37, externalId1);
        }
 
        String externalId2 = entity.getExternalId2();
        if (externalId2 != null) {
            stmt.bindString(38, externalId2);
        }
 
        String externalId3 = entity.getExternalId3();
        if (externalId3 != null) {
            stmt.bindString(39, externalId3);
        }
 
        String longCommonName = entity.getLongCommonName();
        if (longCommonName != null) {
            stmt.bindString(40, longCommonName);
        }
 
        String externalCode = entity.getExternalCode();
        if (externalCode != null) {
            stmt.bindString(41, externalCode);
        }
 
        CrediblePlanComponent.PriorityStatus priorityStatus = entity.getPriorityStatus();
        if (priorityStatus != null) {
            stmt.bindLong(42, priorityStatusConverter.convertToDatabaseValue(priorityStatus));
        }
 
        Long updatedByEmpId = entity.getUpdatedByEmpId();
        if (updatedByEmpId != null) {
            stmt.bindLong(43, updatedByEmpId);
        }
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(44, crediblePlanId);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(45, parentId);
        }
        stmt.bindLong(46, entity.getDisplayOrder());
    }

    @Override
    protected final void attachEntity(CrediblePlanComponent entity) {
        // Runs the base attach first, then hands this DAO's session to the entity; with the
        // one-argument constructor that session is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, at offset + 0, giving null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CrediblePlanComponent readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 46 columns starting at offset, which is 0 for a plain row and
        // later for a slice of a joined row. Arguments follow the entity constructor's order,
        // which matches the ordinals. Nullable columns are checked with isNull first; primitive
        // columns are read directly, relying on their NOT NULL constraint. Dates and
        // PriorityStatus pass through the same converter fields bindValues used, e.g. a START_DATE
        // long is turned back into a DateTime by startDateConverter.
        CrediblePlanComponent entity = new CrediblePlanComponent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // componentId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // mobileComponentId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sourceComponentId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sourceCrediblePlanId
            cursor.getInt(offset + 4), // componentType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // color
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // label
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tooltip
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // childLabel
            cursor.getShort(offset + 12) != 0, // active
            cursor.getShort(offset + 13) != 0, // hasEndDate
            cursor.getShort(offset + 14) != 0, // hasStartDate
            cursor.getShort(offset + 15) != 0, // hasTargetDate
            cursor.getShort(offset + 16) != 0, // freeTextDocumentation
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // elementStatus
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // clientPriorityStatus
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // employeePriorityStatus
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // goalAchievementStatus
            cursor.getShort(offset + 21) != 0, // allowSignatures
            cursor.getShort(offset + 22) != 0, // hasChildren
            cursor.getShort(offset + 23) != 0, // hasElementStatus
            cursor.getShort(offset + 24) != 0, // hasGoalAchievementStatus
            cursor.isNull(offset + 25) ? null : startDateConverter.convertToEntityProperty(cursor.getLong(offset + 25)), // startDate
            cursor.isNull(offset + 26) ? null : targetDateConverter.convertToEntityProperty(cursor.getLong(offset + 26)), // targetDate
            cursor.isNull(offset + 27) ? null : endDateConverter.convertToEntityProperty(cursor.getLong(offset + 27)), // endDate
            cursor.isNull(offset + 28) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 28)), // dateCreated
            cursor.isNull(offset + 29) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 29)), // dateUpdated
            cursor.isNull(offset + 30) ? null : goalAchievementDateConverter.convertToEntityProperty(cursor.getLong(offset + 30)), // goalAchievementDate
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // tempId
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // snomedCid
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // snomedFsn
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // willeyId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // loincNum
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // externalId1
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // externalId2
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // externalId3
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // longCommonName
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // externalCode
            cursor.isNull(offset + 41) ? null : priorityStatusConverter.convertToEntityProperty(cursor.getInt(offset + 41)), // priorityStatus
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // updatedByEmpId
            cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43), // crediblePlanId
            cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44), // parentId
            cursor.getInt(offset + 45) // displayOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CrediblePlanComponent entity, int offset) {
        // Overwrites every field of an existing entity, key included, from the row at offset, with
        // the same mapping and null handling as the constructor form above.
        entity.setComponentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobileComponentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSourceComponentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSourceCrediblePlanId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setComponentType(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLabel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTooltip(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChildLabel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any non-zero stored value reads as true.
        entity.setActive(cursor.getShort(offset + 12) != 0);
        entity.setHasEndDate(cursor.getShort(offset + 13) != 0);
        entity.setHasStartDate(cursor.getShort(offset + 14) != 0);
        entity.setHasTargetDate(cursor.getShort(offset + 15) != 0);
        entity.setFreeTextDocumentation(cursor.getShort(offset + 16) != 0);
        entity.setElementStatus(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setClientPriorityStatus(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setEmployeePriorityStatus(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setGoalAchievementStatus(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setAllowSignatures(cursor.getShort(offset + 21) != 0);
        entity.setHasChildren(cursor.getShort(offset + 22) != 0);
        entity.setHasElementStatus(cursor.getShort(offset + 23) != 0);
        entity.setHasGoalAchievementStatus(cursor.getShort(offset + 24) != 0);
        // Each date is rebuilt by the converter field that wrote it; NULL stays null.
        entity.setStartDate(cursor.isNull(offset + 25) ? null : startDateConverter.convertToEntityProperty(cursor.getLong(offset + 25)));
        entity.setTargetDate(cursor.isNull(offset + 26) ? null : targetDateConverter.convertToEntityProperty(cursor.getLong(offset + 26)));
        entity.setEndDate(cursor.isNull(offset + 27) ? null : endDateConverter.convertToEntityProperty(cursor.getLong(offset + 27)));
        entity.setDateCreated(cursor.isNull(offset + 28) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 28)));
        entity.setDateUpdated(cursor.isNull(offset + 29) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 29)));
        entity.setGoalAchievementDate(cursor.isNull(offset + 30) ? null : goalAchievementDateConverter.convertToEntityProperty(cursor.getLong(offset + 30)));
        entity.setTempId(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setSnomedCid(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setSnomedFsn(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setWilleyId(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setLoincNum(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setExternalId1(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setExternalId2(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setExternalId3(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setLongCommonName(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setExternalCode(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // Read as an int and mapped back to the entity's PriorityStatus by
        // priorityStatusConverter.
        entity.setPriorityStatus(cursor.isNull(offset + 41) ? null : priorityStatusConverter.convertToEntityProperty(cursor.getInt(offset + 41)));
        entity.setUpdatedByEmpId(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setCrediblePlanId(cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43));
        entity.setParentId(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
        entity.setDisplayOrder(cursor.getInt(offset + 45));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanComponent entity, long rowId) {
        // COMPONENT_ID is an INTEGER PRIMARY KEY, so SQLite's new rowid is the key; it is stored
        // on the entity and returned. For example, inserting an entity with a null id that SQLite
        // gives rowid 17 leaves componentId at 17.
        entity.setComponentId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CrediblePlanComponent entity) {
        // Gives null both for a null entity and for an entity whose componentId is not yet set.
        if(entity != null) {
            return entity.getComponentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanComponent entity) {
        // True once componentId is set; callers must pass a non-null entity.
        return entity.getComponentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the library run updates for this entity type.
        return true;
    }
    
    /** Internal query to resolve the "crediblePlanComponentList" to-many relationship of CrediblePlan. */
    public List<CrediblePlanComponent> _queryCrediblePlan_CrediblePlanComponentList(Long crediblePlanId) {
        // Only the one-time build is synchronized; after that the built Query is shared.
        synchronized (this) {
            if (crediblePlan_CrediblePlanComponentListQuery == null) {
                QueryBuilder<CrediblePlanComponent> queryBuilder = queryBuilder();
                // eq(null) only reserves the placeholder at parameter index 0; the real id is set
                // on each call.
                queryBuilder.where(Properties.CrediblePlanId.eq(null));
                crediblePlan_CrediblePlanComponentListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so the parameter set
        // here does not disturb the same query running on another thread.
        Query<CrediblePlanComponent> query = crediblePlan_CrediblePlanComponentListQuery.forCurrentThread();
        query.setParameter(0, crediblePlanId);
        // No order is given, so components come back in whatever order SQLite returns them.
        return query.list();
    }

    /** Internal query to resolve the "childList" to-many relationship of CrediblePlanComponent. */
    public List<CrediblePlanComponent> _queryCrediblePlanComponent_ChildList(Long parentId) {
        synchronized (this) {
            if (crediblePlanComponent_ChildListQuery == null) {
                QueryBuilder<CrediblePlanComponent> queryBuilder = queryBuilder();
                // Placeholder at index 0, filled with parentId on each call.
                queryBuilder.where(Properties.ParentId.eq(null));
                // Children sort by DISPLAY_ORDER ascending; the raw clause uses alias T, the alias
                // queryBuilder gives this table.
                queryBuilder.orderRaw("T.'DISPLAY_ORDER' ASC");
                crediblePlanComponent_ChildListQuery = queryBuilder.build();
            }
        }
        // A per-thread instance, so the parentId set here stays local to the calling thread.
        Query<CrediblePlanComponent> query = crediblePlanComponent_ChildListQuery.forCurrentThread();
        query.setParameter(0, parentId);
        // Gives an empty list when no row has this PARENT_ID.
        return query.list();
    }

}
