/*
 * Maps CrediblePlanStructure objects to the CREDIBLE_PLAN_STRUCTURE table with the same positional
 * bind and read scheme. It also offers deep loading, which joins CREDIBLE_PLAN_RULE_SET and
 * CREDIBLE_PLAN_TYPE in one query and fills in the related objects. On the deep path,
 * getSelectDeep builds and caches the SELECT text, and loadDeep or queryDeep run it.
 * loadAllDeepFromCursor walks the rows, and loadCurrentDeep splits each wide row into the three
 * entities by column counts. Deep loading and attachEntity use the daoSession field, which only
 * the two-argument constructor sets.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.domain.partner.CrediblePlanType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "CREDIBLE_PLAN_STRUCTURE".
*/
public class CrediblePlanStructureDao extends AbstractDao<CrediblePlanStructure, Long> {

    public static final String TABLENAME = "CREDIBLE_PLAN_STRUCTURE";

    /**
     * Properties of entity CrediblePlanStructure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property StructureId = new Property(0, Long.class, "structureId", true, "STRUCTURE_ID");
        public final static Property UseMethods = new Property(1, boolean.class, "useMethods", false, "USE_METHODS");
        /**
         * The boxed Integer type makes the column nullable, and the bind methods write its value
         * with bindLong.
         */
        public final static Property WileyLibraryOption = new Property(2, Integer.class, "wileyLibraryOption", false, "WILEY_LIBRARY_OPTION");
        public final static Property CustomLibraryOption = new Property(3, Integer.class, "customLibraryOption", false, "CUSTOM_LIBRARY_OPTION");
        public final static Property HasTemplateCreation = new Property(4, boolean.class, "hasTemplateCreation", false, "HAS_TEMPLATE_CREATION");
        public final static Property HasTemplateUse = new Property(5, boolean.class, "hasTemplateUse", false, "HAS_TEMPLATE_USE");
        public final static Property IsAvailable = new Property(6, boolean.class, "isAvailable", false, "IS_AVAILABLE");
        public final static Property IsDeleted = new Property(7, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property ProgramId = new Property(8, Long.class, "programId", false, "PROGRAM_ID");
        /**
         * The primitive long type makes the column NOT NULL. It is always bound and is read
         * without an isNull check.
         */
        public final static Property RuleSetId = new Property(9, long.class, "ruleSetId", false, "RULE_SET_ID");
        public final static Property PlanTypeId = new Property(10, long.class, "planTypeId", false, "PLAN_TYPE_ID");
    }

    /**
     * Holds the session that attachEntity hands to each entity and that the deep queries use to
     * reach the rule set and type DAOs. It stays null under the one-argument constructor.
     */
    private DaoSession daoSession;


    public CrediblePlanStructureDao(DaoConfig config) {
        super(config);
    }
    
    public CrediblePlanStructureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RULE_SET_ID and PLAN_TYPE_ID are NOT NULL and are the join keys used in getSelectDeep.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_STRUCTURE\" (" + //
                "\"STRUCTURE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: structureId
                "\"USE_METHODS\" INTEGER NOT NULL ," + // 1: useMethods
                "\"WILEY_LIBRARY_OPTION\" INTEGER," + // 2: wileyLibraryOption
                "\"CUSTOM_LIBRARY_OPTION\" INTEGER," + // 3: customLibraryOption
                "\"HAS_TEMPLATE_CREATION\" INTEGER NOT NULL ," + // 4: hasTemplateCreation
                "\"HAS_TEMPLATE_USE\" INTEGER NOT NULL ," + // 5: hasTemplateUse
                "\"IS_AVAILABLE\" INTEGER NOT NULL ," + // 6: isAvailable
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 7: isDeleted
                "\"PROGRAM_ID\" INTEGER," + // 8: programId
                "\"RULE_SET_ID\" INTEGER NOT NULL ," + // 9: ruleSetId
                "\"PLAN_TYPE_ID\" INTEGER NOT NULL );"); // 10: planTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_STRUCTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanStructure entity) {
        // Clearing matters because skipped null fields would otherwise keep values bound for a
        // previous entity.
        stmt.clearBindings();
 
        Long structureId = entity.getStructureId();
        if (structureId != null) {
            stmt.bindLong(1, structureId);
        }
        // Booleans are bound as 1L or 0L and never as NULL, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getUseMethods() ? 1L: 0L);
 
        Integer wileyLibraryOption = entity.getWileyLibraryOption();
        if (wileyLibraryOption != null) {
            stmt.bindLong(3, wileyLibraryOption);
        }
 
        Integer customLibraryOption = entity.getCustomLibraryOption();
        if (customLibraryOption != null) {
            stmt.bindLong(4, customLibraryOption);
        }
        stmt.bindLong(5, entity.getHasTemplateCreation() ? 1L: 0L);
        stmt.bindLong(6, entity.getHasTemplateUse() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsAvailable() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsDeleted() ? 1L: 0L);
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(9, programId);
        }
        // The two foreign ids are primitives, so they are bound without a null check.
        stmt.bindLong(10, entity.getRuleSetId());
        stmt.bindLong(11, entity.getPlanTypeId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanStructure entity) {
        // Must stay identical to the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long structureId = entity.getStructureId();
        if (structureId != null) {
            stmt.bindLong(1, structureId);
        }
        stmt.bindLong(2, entity.getUseMethods() ? 1L: 0L);
 
        Integer wileyLibraryOption = entity.getWileyLibraryOption();
        if (wileyLibraryOption != null) {
            stmt.bindLong(3, wileyLibraryOption);
        }
 
        Integer customLibraryOption = entity.getCustomLibraryOption();
        if (customLibraryOption != null) {
            stmt.bindLong(4, customLibraryOption);
        }
        stmt.bindLong(5, entity.getHasTemplateCreation() ? 1L: 0L);
        stmt.bindLong(6, entity.getHasTemplateUse() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsAvailable() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsDeleted() ? 1L: 0L);
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(9, programId);
        }
        stmt.bindLong(10, entity.getRuleSetId());
        stmt.bindLong(11, entity.getPlanTypeId());
    }

    @Override
    protected final void attachEntity(CrediblePlanStructure entity) {
        // After the base class attaches the entity, it receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrediblePlanStructure readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull first, and booleans are true when the stored short is
        // nonzero. ruleSetId and planTypeId are read directly with getLong because their columns
        // are NOT NULL.
        CrediblePlanStructure entity = new CrediblePlanStructure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // structureId
            cursor.getShort(offset + 1) != 0, // useMethods
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // wileyLibraryOption
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // customLibraryOption
            cursor.getShort(offset + 4) != 0, // hasTemplateCreation
            cursor.getShort(offset + 5) != 0, // hasTemplateUse
            cursor.getShort(offset + 6) != 0, // isAvailable
            cursor.getShort(offset + 7) != 0, // isDeleted
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // programId
            cursor.getLong(offset + 9), // ruleSetId
            cursor.getLong(offset + 10) // planTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanStructure entity, int offset) {
        // Refills an existing instance in place, with the same mapping as the constructing
        // overload.
        entity.setStructureId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUseMethods(cursor.getShort(offset + 1) != 0);
        entity.setWileyLibraryOption(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCustomLibraryOption(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHasTemplateCreation(cursor.getShort(offset + 4) != 0);
        entity.setHasTemplateUse(cursor.getShort(offset + 5) != 0);
        entity.setIsAvailable(cursor.getShort(offset + 6) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 7) != 0);
        entity.setProgramId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRuleSetId(cursor.getLong(offset + 9));
        entity.setPlanTypeId(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanStructure entity, long rowId) {
        // Writes the inserted row id back as the entity's key.
        entity.setStructureId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanStructure entity) {
        // Returns null for a null entity. hasKey would throw on one instead.
        if(entity != null) {
            return entity.getStructureId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CrediblePlanStructure entity) {
        return entity.getStructureId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this entity to be updated in place.
        return true;
    }

    /**
     * Holds the deep SELECT text, built on first use and then reused by this DAO instance.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The select list puts this table's eleven columns first under alias T, then all rule
            // set columns under T0, then all type columns under T1. loadCurrentDeep relies on
            // exactly this order. The LEFT JOINs keep structure rows that have no matching rule
            // set or type, and those rows return NULLs in the joined columns.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCrediblePlanRuleSetDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getCrediblePlanTypeDao().getAllColumns());
            builder.append(" FROM CREDIBLE_PLAN_STRUCTURE T");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_RULE_SET T0 ON T.\"RULE_SET_ID\"=T0.\"RULE_SET_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_TYPE T1 ON T.\"PLAN_TYPE_ID\"=T1.\"PLAN_TYPE_ID\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CrediblePlanStructure loadCurrentDeep(Cursor cursor, boolean lock) {
        // The structure is read from offset 0. offset then becomes this DAO's column count, which
        // is 11, so the rule set block starts there. Adding the rule set DAO's column count gives
        // the start of the type block. For example, with k rule set columns, the type columns
        // start at 11+k.
        CrediblePlanStructure entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        CrediblePlanRuleSet crediblePlanRuleSet = loadCurrentOther(daoSession.getCrediblePlanRuleSetDao(), cursor, offset);
        // When loadCurrentOther returns null, the setter is skipped and that relation is left
        // unset.
        if (crediblePlanRuleSet != null) {
            entity.setCrediblePlanRuleSet(crediblePlanRuleSet);
        }
        offset += daoSession.getCrediblePlanRuleSetDao().getAllColumns().length;

        CrediblePlanType crediblePlanType = loadCurrentOther(daoSession.getCrediblePlanTypeDao(), cursor, offset);
        if (crediblePlanType != null) {
            entity.setCrediblePlanType(crediblePlanType);
        }

        return entity;    
    }

    public CrediblePlanStructure loadDeep(Long key) {
        // The WHERE clause binds exactly one key value, so a single-column primary key is
        // required. A null key returns null without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key with a placeholder, which keyArray fills
        // from key.toString().
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. If the first row is not also the last, a second row exists, and
            // an IllegalStateException reports the count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true because this load is a single one and is not wrapped in the
            // identity scope lock that the list loader takes.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including a thrown exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CrediblePlanStructure objects. */
    public List<CrediblePlanStructure> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is sized from the row count up front, so adding rows does not make it regrow.
        List<CrediblePlanStructure> list = new ArrayList<CrediblePlanStructure>(count);
        
        // For an empty cursor, moveToFirst is false, so an empty list is returned without touching
        // the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and has room reserved for count
            // entries. That is why each loadCurrentDeep call passes lock as false. The finally
            // block unlocks the scope even if reading a row throws.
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
     * Closes the cursor after loading. loadAllDeepFromCursor leaves closing to its caller.
     */
    protected List<CrediblePlanStructure> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlanStructure> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the joined SELECT, so it must begin with its
        // own clause keyword and name columns through the aliases T, T0 or T1. selectionArg fills
        // its ? placeholders. For example, where "WHERE T.\"IS_DELETED\"=?" with the argument "0"
        // selects rows whose IS_DELETED is 0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
