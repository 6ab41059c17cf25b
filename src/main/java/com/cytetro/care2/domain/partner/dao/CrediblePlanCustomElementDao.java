/*
 * Maps CrediblePlanCustomElement objects to and from a 23-column SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. Both bindValues overloads write entity
 * fields into statements by 1-based index, and both readEntity overloads rebuild or refill an
 * entity from a cursor by 0-based column offset. Column order in createTable, Properties ordinals,
 * bind indices and cursor offsets must therefore stay aligned: ordinal N is bound at index N+1 and
 * read at offset+N. DateTime fields are stored as longs through DateTimeConverter, booleans as 0/1
 * integers, and after an insert the new row id becomes the entity's key.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.CrediblePlanCustomElement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "CREDIBLE_PLAN_CUSTOM_ELEMENT".
 */
public class CrediblePlanCustomElementDao extends AbstractDao<CrediblePlanCustomElement, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal rather than using the
     * constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_CUSTOM_ELEMENT";

    /**
     * Properties of entity CrediblePlanCustomElement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key (fourth argument true); the
         * ordinal is also the cursor offset readEntity uses for this column.
         */
        public final static Property CustomElementId = new Property(0, Long.class, "customElementId", true, "CUSTOM_ELEMENT_ID");
        public final static Property UpdatedByEmployee = new Property(1, Long.class, "updatedByEmployee", false, "UPDATED_BY_EMPLOYEE");
        /**
         * Declared Long because the column holds the converter's long, while the entity getter and
         * setter work with a joda DateTime; DateCreated at ordinal 4 follows the same pattern.
         */
        public final static Property DateUpdated = new Property(2, Long.class, "dateUpdated", false, "DATE_UPDATED");
        public final static Property CreatedByEmployeeId = new Property(3, Long.class, "createdByEmployeeId", false, "CREATED_BY_EMPLOYEE_ID");
        public final static Property DateCreated = new Property(4, Long.class, "dateCreated", false, "DATE_CREATED");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
        public final static Property Tooltip = new Property(6, String.class, "tooltip", false, "TOOLTIP");
        public final static Property SnomedCid = new Property(7, Long.class, "snomedCid", false, "SNOMED_CID");
        public final static Property SnomedFsn = new Property(8, String.class, "snomedFsn", false, "SNOMED_FSN");
        public final static Property LoincNum = new Property(9, String.class, "loincNum", false, "LOINC_NUM");
        public final static Property LongCommonName = new Property(10, String.class, "longCommonName", false, "LONG_COMMON_NAME");
        public final static Property ExternalCode = new Property(11, String.class, "externalCode", false, "EXTERNAL_CODE");
        public final static Property ExternalId1 = new Property(12, String.class, "externalId1", false, "EXTERNAL_ID1");
        public final static Property ExternalId2 = new Property(13, String.class, "externalId2", false, "EXTERNAL_ID2");
        public final static Property ExternalId3 = new Property(14, String.class, "externalId3", false, "EXTERNAL_ID3");
        public final static Property Color = new Property(15, String.class, "color", false, "COLOR");
        /**
         * This and the other primitive-typed properties from ordinal 16 onward map to NOT NULL
         * columns, so they are always bound and never read back as null.
         */
        public final static Property HasStartDate = new Property(16, boolean.class, "hasStartDate", false, "HAS_START_DATE");
        public final static Property HasTargetDate = new Property(17, boolean.class, "hasTargetDate", false, "HAS_TARGET_DATE");
        public final static Property HasEndDate = new Property(18, boolean.class, "hasEndDate", false, "HAS_END_DATE");
        public final static Property HasGoalAchievementStatus = new Property(19, boolean.class, "hasGoalAchievementStatus", false, "HAS_GOAL_ACHIEVEMENT_STATUS");
        public final static Property HasElementStatus = new Property(20, boolean.class, "hasElementStatus", false, "HAS_ELEMENT_STATUS");
        public final static Property PriorityLevel = new Property(21, int.class, "priorityLevel", false, "PRIORITY_LEVEL");
        public final static Property HasFreeTextDocumentation = new Property(22, boolean.class, "hasFreeTextDocumentation", false, "HAS_FREE_TEXT_DOCUMENTATION");
    }

    /**
     * One converter per date column; each is used both when binding (DateTime to long) and when
     * reading (long to DateTime), so writes and reads of a column go through the same instance.
     */
    private final DateTimeConverter dateUpdatedConverter = new DateTimeConverter();
    private final DateTimeConverter dateCreatedConverter = new DateTimeConverter();

    /**
     * Both constructors only forward to AbstractDao; the second also hands the base class the
     * session the DAO belongs to.
     */
    public CrediblePlanCustomElementDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanCustomElementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, CREATE TABLE fails when the table already exists, so pass true
        // when the schema may already be present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on the key lets SQLite assign an id when the key is bound as NULL;
        // reference-typed fields get nullable columns, primitive fields get NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_CUSTOM_ELEMENT\" (" +
                "\"CUSTOM_ELEMENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: customElementId
                "\"UPDATED_BY_EMPLOYEE\" INTEGER," + // 1: updatedByEmployee
                "\"DATE_UPDATED\" INTEGER," + // 2: dateUpdated
                "\"CREATED_BY_EMPLOYEE_ID\" INTEGER," + // 3: createdByEmployeeId
                "\"DATE_CREATED\" INTEGER," + // 4: dateCreated
                "\"LABEL\" TEXT," + // 5: label
                "\"TOOLTIP\" TEXT," + // 6: tooltip
                "\"SNOMED_CID\" INTEGER," + // 7: snomedCid
                "\"SNOMED_FSN\" TEXT," + // 8: snomedFsn
                "\"LOINC_NUM\" TEXT," + // 9: loincNum
                "\"LONG_COMMON_NAME\" TEXT," + // 10: longCommonName
                "\"EXTERNAL_CODE\" TEXT," + // 11: externalCode
                "\"EXTERNAL_ID1\" TEXT," + // 12: externalId1
                "\"EXTERNAL_ID2\" TEXT," + // 13: externalId2
                "\"EXTERNAL_ID3\" TEXT," + // 14: externalId3
                "\"COLOR\" TEXT," + // 15: color
                "\"HAS_START_DATE\" INTEGER NOT NULL ," + // 16: hasStartDate
                "\"HAS_TARGET_DATE\" INTEGER NOT NULL ," + // 17: hasTargetDate
                "\"HAS_END_DATE\" INTEGER NOT NULL ," + // 18: hasEndDate
                "\"HAS_GOAL_ACHIEVEMENT_STATUS\" INTEGER NOT NULL ," + // 19: hasGoalAchievementStatus
                "\"HAS_ELEMENT_STATUS\" INTEGER NOT NULL ," + // 20: hasElementStatus
                "\"PRIORITY_LEVEL\" INTEGER NOT NULL ," + // 21: priorityLevel
                "\"HAS_FREE_TEXT_DOCUMENTATION\" INTEGER NOT NULL );"); // 22: hasFreeTextDocumentation
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_CUSTOM_ELEMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanCustomElement entity) {
        // Null fields below are skipped rather than bound, so clearing first is what makes them
        // NULL. Suppose a statement was last used for a row with label "A" and the next entity has
        // a null label. Without the clear, the second row would be written with label "A".
        stmt.clearBindings();
 
        // A null key stays unbound and therefore NULL, which on insert lets the AUTOINCREMENT
        // column pick the next id.
        Long customElementId = entity.getCustomElementId();
        if (customElementId != null) {
            stmt.bindLong(1, customElementId);
        }
 
        Long updatedByEmployee = entity.getUpdatedByEmployee();
        if (updatedByEmployee != null) {
            stmt.bindLong(2, updatedByEmployee);
        }
 
        // The DateTime is turned into a long by the converter before binding; a null date leaves
        // slot 3 as NULL.
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(3, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(4, createdByEmployeeId);
        }
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(5, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
 
        String tooltip = entity.getTooltip();
        if (tooltip != null) {
            stmt.bindString(7, tooltip);
        }
 
        Long snomedCid = entity.getSnomedCid();
        if (snomedCid != null) {
            stmt.bindLong(8, snomedCid);
        }
 
        String snomedFsn = entity.getSnomedFsn();
        if (snomedFsn != null) {
            stmt.bindString(9, snomedFsn);
        }
 
        String loincNum = entity.getLoincNum();
        if (loincNum != null) {
            stmt.bindString(10, loincNum);
        }
 
        String longCommonName = entity.getLongCommonName();
        if (longCommonName != null) {
            stmt.bindString(11, longCommonName);
        }
 
        String externalCode = entity.getExternalCode();
        if (externalCode != null) {
            stmt.bindString(12, externalCode);
        }
 
        String externalId1 = entity.getExternalId1();
        if (externalId1 != null) {
            stmt.bindString(13, externalId1);
        }
 
        String externalId2 = entity.getExternalId2();
        if (externalId2 != null) {
            stmt.bindString(14, externalId2);
        }
 
        String externalId3 = entity.getExternalId3();
        if (externalId3 != null) {
            stmt.bindString(15, externalId3);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(16, color);
        }
        // Booleans are always bound, true as 1 and false as 0, which satisfies the NOT NULL
        // constraint on these columns.
        stmt.bindLong(17, entity.getHasStartDate() ? 1L: 0L);
        stmt.bindLong(18, entity.getHasTargetDate() ? 1L: 0L);
        stmt.bindLong(19, entity.getHasEndDate() ? 1L: 0L);
        stmt.bindLong(20, entity.getHasGoalAchievementStatus() ? 1L: 0L);
        stmt.bindLong(21, entity.getHasElementStatus() ? 1L: 0L);
        // The int priority is widened to long for binding; readEntity narrows it back with getInt.
        stmt.bindLong(22, entity.getPriorityLevel());
        stmt.bindLong(23, entity.getHasFreeTextDocumentation() ? 1L: 0L);
    }

    /**
     * The Android SQLiteStatement variant uses exactly the same index-to-field mapping as the
     * DatabaseStatement one above, so any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanCustomElement entity) {
        stmt.clearBindings();
 
        Long customElementId = entity.getCustomElementId();
        if (customElementId != null) {
            stmt.bindLong(1, customElementId);
        }
 
        Long updatedByEmployee = entity.getUpdatedByEmployee();
        if (updatedByEmployee != null) {
            stmt.bindLong(2, updatedByEmployee);
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(3, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(4, createdByEmployeeId);
        }
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(5, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
 
        String tooltip = entity.getTooltip();
        if (tooltip != null) {
            stmt.bindString(7, tooltip);
        }
 
        Long snomedCid = entity.getSnomedCid();
        if (snomedCid != null) {
            stmt.bindLong(8, snomedCid);
        }
 
        String snomedFsn = entity.getSnomedFsn();
        if (snomedFsn != null) {
            stmt.bindString(9, snomedFsn);
        }
 
        String loincNum = entity.getLoincNum();
        if (loincNum != null) {
            stmt.bindString(10, loincNum);
        }
 
        String longCommonName = entity.getLongCommonName();
        if (longCommonName != null) {
            stmt.bindString(11, longCommonName);
        }
 
        String externalCode = entity.getExternalCode();
        if (externalCode != null) {
            stmt.bindString(12, externalCode);
        }
 
        String externalId1 = entity.getExternalId1();
        if (externalId1 != null) {
            stmt.bindString(13, externalId1);
        }
 
        String externalId2 = entity.getExternalId2();
        if (externalId2 != null) {
            stmt.bindString(14, externalId2);
        }
 
        String externalId3 = entity.getExternalId3();
        if (externalId3 != null) {
            stmt.bindString(15, externalId3);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(16, color);
        }
        stmt.bindLong(17, entity.getHasStartDate() ? 1L: 0L);
        stmt.bindLong(18, entity.getHasTargetDate() ? 1L: 0L);
        stmt.bindLong(19, entity.getHasEndDate() ? 1L: 0L);
        stmt.bindLong(20, entity.getHasGoalAchievementStatus() ? 1L: 0L);
        stmt.bindLong(21, entity.getHasElementStatus() ? 1L: 0L);
        stmt.bindLong(22, entity.getPriorityLevel());
        stmt.bindLong(23, entity.getHasFreeTextDocumentation() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; a NULL value yields a null key rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrediblePlanCustomElement readEntity(Cursor cursor, int offset) {
        // All reads are relative to offset, so this entity's columns can start anywhere in a wider
        // row. With offset 5, customElementId comes from cursor column 5 and label from column 10.
        // Arguments follow the entity constructor's parameter order, which must match the column
        // order.
        CrediblePlanCustomElement entity = new CrediblePlanCustomElement( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // customElementId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // updatedByEmployee
            cursor.isNull(offset + 2) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // dateUpdated
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createdByEmployeeId
            cursor.isNull(offset + 4) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 4)), // dateCreated
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // label
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tooltip
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // snomedCid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // snomedFsn
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // loincNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // longCommonName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // externalCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // externalId1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // externalId2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // externalId3
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // color
            cursor.getShort(offset + 16) != 0, // hasStartDate
            cursor.getShort(offset + 17) != 0, // hasTargetDate
            cursor.getShort(offset + 18) != 0, // hasEndDate
            cursor.getShort(offset + 19) != 0, // hasGoalAchievementStatus
            cursor.getShort(offset + 20) != 0, // hasElementStatus
            cursor.getInt(offset + 21), // priorityLevel
            cursor.getShort(offset + 22) != 0 // hasFreeTextDocumentation
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanCustomElement entity, int offset) {
        // Refills an existing entity in place with the same offsets and null handling as the
        // constructor form, overwriting every field, key included.
        entity.setCustomElementId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdatedByEmployee(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDateUpdated(cursor.isNull(offset + 2) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setCreatedByEmployeeId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDateCreated(cursor.isNull(offset + 4) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 4)));
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTooltip(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSnomedCid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSnomedFsn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLoincNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLongCommonName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExternalCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExternalId1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExternalId2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExternalId3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setColor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHasStartDate(cursor.getShort(offset + 16) != 0);
        entity.setHasTargetDate(cursor.getShort(offset + 17) != 0);
        entity.setHasEndDate(cursor.getShort(offset + 18) != 0);
        entity.setHasGoalAchievementStatus(cursor.getShort(offset + 19) != 0);
        entity.setHasElementStatus(cursor.getShort(offset + 20) != 0);
        entity.setPriorityLevel(cursor.getInt(offset + 21));
        entity.setHasFreeTextDocumentation(cursor.getShort(offset + 22) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanCustomElement entity, long rowId) {
        // The key column is INTEGER PRIMARY KEY, which SQLite makes an alias of the row id, so the
        // row id returned by the insert is the stored key value.
        entity.setCustomElementId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanCustomElement entity) {
        // Returns null both for a null entity and for an entity whose key has not yet been
        // assigned.
        if(entity != null) {
            return entity.getCustomElementId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CrediblePlanCustomElement entity) {
        // The entity must not be null here. The result is false for an entity built with a null id
        // that has not been inserted yet, and true once updateKeyAfterInsert has set its key.
        return entity.getCustomElementId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be changed after
        // creation, which the setter-based readEntity and updateKeyAfterInsert rely on.
        return true;
    }
    
}
