/*
 * Maps CrediblePlanTreeComponent objects to rows of one SQLite table through greenDAO's
 * AbstractDao. Columns 0 to 20 keep one fixed order, shared by Properties, createTable, both
 * bindValues overloads and both readEntity methods. Writing goes from entity getters to 1-based
 * statement slots, and reading goes from cursor columns at offset plus ordinal to the constructor
 * or the setters. The Long key PLAN_TREE_ELEMENT_ID is left unbound when null so SQLite assigns
 * it, and updateKeyAfterInsert writes the assigned row id back into the entity. Boolean fields are
 * stored as 0/1 integers.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanTreeComponent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CREDIBLE_PLAN_TREE_COMPONENT".
*/
public class CrediblePlanTreeComponentDao extends AbstractDao<CrediblePlanTreeComponent, Long> {

    /**
     * Must match the table name quoted literally in createTable and dropTable; renaming one
     * without the others would point the DAO at a different table.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_TREE_COMPONENT";

    /**
     * Properties of entity CrediblePlanTreeComponent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which is the column's position in CREATE
         * TABLE, its cursor offset in readEntity, and one less than its bind slot; the last
         * argument is the column name. PlanTreeElementId is the only property flagged as primary
         * key. Example: Color has ordinal 7, is read at offset+7 and bound to slot 8.
         */
        public final static Property PlanTreeElementId = new Property(0, Long.class, "planTreeElementId", true, "PLAN_TREE_ELEMENT_ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        public final static Property Tooltip = new Property(3, String.class, "tooltip", false, "TOOLTIP");
        public final static Property SnomedCid = new Property(4, Long.class, "snomedCid", false, "SNOMED_CID");
        public final static Property LoincNum = new Property(5, String.class, "loincNum", false, "LOINC_NUM");
        public final static Property ExternalCode = new Property(6, String.class, "externalCode", false, "EXTERNAL_CODE");
        public final static Property Color = new Property(7, String.class, "color", false, "COLOR");
        /**
         * Primitive boolean properties map to INTEGER NOT NULL columns holding 1 or 0, so they
         * have no null state in the entity or the row.
         */
        public final static Property HasStartDate = new Property(8, boolean.class, "hasStartDate", false, "HAS_START_DATE");
        public final static Property HasTargetDate = new Property(9, boolean.class, "hasTargetDate", false, "HAS_TARGET_DATE");
        public final static Property HasEndDate = new Property(10, boolean.class, "hasEndDate", false, "HAS_END_DATE");
        public final static Property HasGoalAchievementStatus = new Property(11, boolean.class, "hasGoalAchievementStatus", false, "HAS_GOAL_ACHIEVEMENT_STATUS");
        public final static Property HasElementStatus = new Property(12, boolean.class, "hasElementStatus", false, "HAS_ELEMENT_STATUS");
        /**
         * PriorityLevel is the only int property, stored unchanged in an INTEGER NOT NULL column.
         */
        public final static Property PriorityLevel = new Property(13, int.class, "priorityLevel", false, "PRIORITY_LEVEL");
        public final static Property HasFreeTextDocumentation = new Property(14, boolean.class, "hasFreeTextDocumentation", false, "HAS_FREE_TEXT_DOCUMENTATION");
        public final static Property IsDeleted = new Property(15, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property SnomedFsn = new Property(16, String.class, "snomedFsn", false, "SNOMED_FSN");
        public final static Property LongCommonName = new Property(17, String.class, "longCommonName", false, "LONG_COMMON_NAME");
        public final static Property ExternalId1 = new Property(18, String.class, "externalId1", false, "EXTERNAL_ID1");
        public final static Property ExternalId2 = new Property(19, String.class, "externalId2", false, "EXTERNAL_ID2");
        public final static Property ExternalId3 = new Property(20, String.class, "externalId3", false, "EXTERNAL_ID3");
    }


    public CrediblePlanTreeComponentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to AbstractDao along with the config; the other constructor passes the
     * config alone.
     */
    public CrediblePlanTreeComponentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick a fresh id, never reusing one, for rows inserted with a
        // NULL key. Columns 8 to 15 are NOT NULL, and both readEntity methods rely on that by
        // reading them without isNull checks.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_TREE_COMPONENT\" (" +
                "\"PLAN_TREE_ELEMENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: planTreeElementId
                "\"TYPE\" TEXT," + // 1: type
                "\"LABEL\" TEXT," + // 2: label
                "\"TOOLTIP\" TEXT," + // 3: tooltip
                "\"SNOMED_CID\" INTEGER," + // 4: snomedCid
                "\"LOINC_NUM\" TEXT," + // 5: loincNum
                "\"EXTERNAL_CODE\" TEXT," + // 6: externalCode
                "\"COLOR\" TEXT," + // 7: color
                "\"HAS_START_DATE\" INTEGER NOT NULL ," + // 8: hasStartDate
                "\"HAS_TARGET_DATE\" INTEGER NOT NULL ," + // 9: hasTargetDate
                "\"HAS_END_DATE\" INTEGER NOT NULL ," + // 10: hasEndDate
                "\"HAS_GOAL_ACHIEVEMENT_STATUS\" INTEGER NOT NULL ," + // 11: hasGoalAchievementStatus
                "\"HAS_ELEMENT_STATUS\" INTEGER NOT NULL ," + // 12: hasElementStatus
                "\"PRIORITY_LEVEL\" INTEGER NOT NULL ," + // 13: priorityLevel
                "\"HAS_FREE_TEXT_DOCUMENTATION\" INTEGER NOT NULL ," + // 14: hasFreeTextDocumentation
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 15: isDeleted
                "\"SNOMED_FSN\" TEXT," + // 16: snomedFsn
                "\"LONG_COMMON_NAME\" TEXT," + // 17: longCommonName
                "\"EXTERNAL_ID1\" TEXT," + // 18: externalId1
                "\"EXTERNAL_ID2\" TEXT," + // 19: externalId2
                "\"EXTERNAL_ID3\" TEXT);"); // 20: externalId3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_TREE_COMPONENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanTreeComponent entity) {
        // Null fields are skipped rather than bound, so the statement has to start with no
        // bindings; a statement used earlier for another entity would otherwise keep that entity's
        // value in a skipped slot instead of NULL.
        stmt.clearBindings();
 
        // A null key leaves slot 1 unbound, so the insert writes NULL and SQLite assigns the id; a
        // non-null key is stored as given.
        Long planTreeElementId = entity.getPlanTreeElementId();
        if (planTreeElementId != null) {
            stmt.bindLong(1, planTreeElementId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        String tooltip = entity.getTooltip();
        if (tooltip != null) {
            stmt.bindString(4, tooltip);
        }
 
        Long snomedCid = entity.getSnomedCid();
        if (snomedCid != null) {
            stmt.bindLong(5, snomedCid);
        }
 
        String loincNum = entity.getLoincNum();
        if (loincNum != null) {
            stmt.bindString(6, loincNum);
        }
 
        String externalCode = entity.getExternalCode();
        if (externalCode != null) {
            stmt.bindString(7, externalCode);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }
        // Each flag binds 1L for true and 0L for false, matching the getShort(...) != 0 test in
        // readEntity; e.g. hasStartDate true puts 1 into slot 9, column HAS_START_DATE.
        stmt.bindLong(9, entity.getHasStartDate() ? 1L: 0L);
        stmt.bindLong(10, entity.getHasTargetDate() ? 1L: 0L);
        stmt.bindLong(11, entity.getHasEndDate() ? 1L: 0L);
        stmt.bindLong(12, entity.getHasGoalAchievementStatus() ? 1L: 0L);
        stmt.bindLong(13, entity.getHasElementStatus() ? 1L: 0L);
        // The int is widened to long; being primitive it is always bound, with no null case.
        stmt.bindLong(14, entity.getPriorityLevel());
        stmt.bindLong(15, entity.getHasFreeTextDocumentation() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsDeleted() ? 1L: 0L);
 
        // Slots resume at ordinal plus one after the flags: snomedFsn, ordinal 16, goes to slot
        // 17.
        String snomedFsn = entity.getSnomedFsn();
        if (snomedFsn != null) {
            stmt.bindString(17, snomedFsn);
        }
 
        String longCommonName = entity.getLongCommonName();
        if (longCommonName != null) {
            stmt.bindString(18, longCommonName);
        }
 
        String externalId1 = entity.getExternalId1();
        if (externalId1 != null) {
            stmt.bindString(19, externalId1);
        }
 
        String externalId2 = entity.getExternalId2();
        if (externalId2 != null) {
            stmt.bindString(20, externalId2);
        }
 
        String externalId3 = entity.getExternalId3();
        if (externalId3 != null) {
            stmt.bindString(21, externalId3);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on Android's SQLiteStatement; both
     * must keep the same slots in the same order, or rows written by one path would read back with
     * fields shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanTreeComponent entity) {
        stmt.clearBindings();
 
        Long planTreeElementId = entity.getPlanTreeElementId();
        if (planTreeElementId != null) {
            stmt.bindLong(1, planTreeElementId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        String tooltip = entity.getTooltip();
        if (tooltip != null) {
            stmt.bindString(4, tooltip);
        }
 
        Long snomedCid = entity.getSnomedCid();
        if (snomedCid != null) {
            stmt.bindLong(5, snomedCid);
        }
 
        String loincNum = entity.getLoincNum();
        if (loincNum != null) {
            stmt.bindString(6, loincNum);
        }
 
        String externalCode = entity.getExternalCode();
        if (externalCode != null) {
            stmt.bindString(7, externalCode);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }
        stmt.bindLong(9, entity.getHasStartDate() ? 1L: 0L);
        stmt.bindLong(10, entity.getHasTargetDate() ? 1L: 0L);
        stmt.bindLong(11, entity.getHasEndDate() ? 1L: 0L);
        stmt.bindLong(12, entity.getHasGoalAchievementStatus() ? 1L: 0L);
        stmt.bindLong(13, entity.getHasElementStatus() ? 1L: 0L);
        stmt.bindLong(14, entity.getPriorityLevel());
        stmt.bindLong(15, entity.getHasFreeTextDocumentation() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsDeleted() ? 1L: 0L);
 
        String snomedFsn = entity.getSnomedFsn();
        if (snomedFsn != null) {
            stmt.bindString(17, snomedFsn);
        }
 
        String longCommonName = entity.getLongCommonName();
        if (longCommonName != null) {
            stmt.bindString(18, longCommonName);
        }
 
        String externalId1 = entity.getExternalId1();
        if (externalId1 != null) {
            stmt.bindString(19, externalId1);
        }
 
        String externalId2 = entity.getExternalId2();
        if (externalId2 != null) {
            stmt.bindString(20, externalId2);
        }
 
        String externalId3 = entity.getExternalId3();
        if (externalId3 != null) {
            stmt.bindString(21, externalId3);
        }
    }

    /**
     * Reads only the key column at offset and returns null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrediblePlanTreeComponent readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order.
        // The offset is where this entity's first column sits in the cursor row: with offset 0,
        // priorityLevel is column 13, and with offset 21 it would be column 34. The NOT NULL
        // columns 8 to 15 are read directly; any nonzero flag value reads as true.
        CrediblePlanTreeComponent entity = new CrediblePlanTreeComponent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // planTreeElementId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tooltip
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // snomedCid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // loincNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // externalCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // color
            cursor.getShort(offset + 8) != 0, // hasStartDate
            cursor.getShort(offset + 9) != 0, // hasTargetDate
            cursor.getShort(offset + 10) != 0, // hasEndDate
            cursor.getShort(offset + 11) != 0, // hasGoalAchievementStatus
            cursor.getShort(offset + 12) != 0, // hasElementStatus
            cursor.getInt(offset + 13), // priorityLevel
            cursor.getShort(offset + 14) != 0, // hasFreeTextDocumentation
            cursor.getShort(offset + 15) != 0, // isDeleted
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // snomedFsn
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // longCommonName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // externalId1
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // externalId2
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // externalId3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanTreeComponent entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor
        // form; every field is overwritten, and NULL columns set the nullable fields to null.
        entity.setPlanTreeElementId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTooltip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSnomedCid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLoincNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExternalCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHasStartDate(cursor.getShort(offset + 8) != 0);
        entity.setHasTargetDate(cursor.getShort(offset + 9) != 0);
        entity.setHasEndDate(cursor.getShort(offset + 10) != 0);
        entity.setHasGoalAchievementStatus(cursor.getShort(offset + 11) != 0);
        entity.setHasElementStatus(cursor.getShort(offset + 12) != 0);
        entity.setPriorityLevel(cursor.getInt(offset + 13));
        entity.setHasFreeTextDocumentation(cursor.getShort(offset + 14) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 15) != 0);
        entity.setSnomedFsn(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLongCommonName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExternalId1(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExternalId2(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setExternalId3(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanTreeComponent entity, long rowId) {
        // Receives the row id SQLite returned for the insert; since PLAN_TREE_ELEMENT_ID is an
        // INTEGER PRIMARY KEY it equals that row id, so storing it keeps the object's key in step
        // with its row.
        entity.setPlanTreeElementId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanTreeComponent entity) {
        // Returns null for a null entity instead of throwing; hasKey below has no such guard and
        // needs a non-null entity.
        if (entity != null) {
            return entity.getPlanTreeElementId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CrediblePlanTreeComponent entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert copied
        // it in.
        return entity.getPlanTreeElementId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update operations on this entity type.
        return true;
    }
    
}
