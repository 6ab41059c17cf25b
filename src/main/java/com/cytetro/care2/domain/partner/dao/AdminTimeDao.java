/*
 * Maps AdminTime entities to and from rows of the ADMIN_TIME SQLite table for greenDAO's
 * AbstractDao, which calls these hooks to insert, update, load and key entities. The Properties
 * ordinals, the column order in createTable, the parameter indexes in both bindValues methods and
 * the cursor offsets in both readEntity methods all describe the same 21 columns, so a column
 * added or moved must be changed in every one of them. Writing goes from entity to statement,
 * binding each non-null field at its ordinal plus one. Reading goes from cursor to entity, taking
 * each field from the column at offset plus ordinal. Each DateTime field is stored as a long
 * through its own converter, and each boolean is stored as 0 or 1.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.interfaces.DateTimeUtcConverter;
import com.cytetro.care2.domain.partner.AdminTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "ADMIN_TIME".
 */
public class AdminTimeDao extends AbstractDao<AdminTime, Long> {

    /**
     * The table name without quotes; createTable and dropTable hard-code the same name in quotes,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "ADMIN_TIME";

    /**
     * Properties of entity AdminTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, property name, whether it is the primary
         * key, and column name, and only AdminTimeId is marked as key. The ordinal is the cursor
         * position readEntity uses (offset plus ordinal), and one more than it is the bind index
         * in bindValues: Notes, with ordinal 3, is bound to parameter 4 and read from offset + 3.
         */
        public final static Property AdminTimeId = new Property(0, Long.class, "AdminTimeId", true, "ADMIN_TIME_ID");
        public final static Property AdminTimeTypeId = new Property(1, Long.class, "AdminTimeTypeId", false, "ADMIN_TIME_TYPE_ID");
        public final static Property AdminTimeType = new Property(2, String.class, "AdminTimeType", false, "ADMIN_TIME_TYPE");
        public final static Property Notes = new Property(3, String.class, "Notes", false, "NOTES");
        public final static Property ReviewerComment = new Property(4, String.class, "ReviewerComment", false, "REVIEWER_COMMENT");
        /**
         * The DateTime fields are declared here with type Long, the type of the value held in the
         * column, not the DateTime the entity exposes.
         */
        public final static Property RevisedTimeInUtc = new Property(5, Long.class, "RevisedTimeInUtc", false, "REVISED_TIME_IN_UTC");
        public final static Property RevisedTimeOutUtc = new Property(6, Long.class, "RevisedTimeOutUtc", false, "REVISED_TIME_OUT_UTC");
        public final static Property TimeInUtc = new Property(7, Long.class, "TimeInUtc", false, "TIME_IN_UTC");
        public final static Property TimeOutUtc = new Property(8, Long.class, "TimeOutUtc", false, "TIME_OUT_UTC");
        public final static Property ApprovedDateUtc = new Property(9, Long.class, "ApprovedDateUtc", false, "APPROVED_DATE_UTC");
        public final static Property RevisedTimeIn = new Property(10, Long.class, "RevisedTimeIn", false, "REVISED_TIME_IN");
        public final static Property RevisedTimeOut = new Property(11, Long.class, "RevisedTimeOut", false, "REVISED_TIME_OUT");
        public final static Property DateCreatedUtc = new Property(12, Long.class, "DateCreatedUtc", false, "DATE_CREATED_UTC");
        public final static Property DateUpdatedUtc = new Property(13, Long.class, "DateUpdatedUtc", false, "DATE_UPDATED_UTC");
        public final static Property TimeIn = new Property(14, Long.class, "TimeIn", false, "TIME_IN");
        public final static Property TimeOut = new Property(15, Long.class, "TimeOut", false, "TIME_OUT");
        public final static Property ApprovedDate = new Property(16, Long.class, "ApprovedDate", false, "APPROVED_DATE");
        /**
         * IsApproved, IsEdited and IsDeleted are primitive booleans. The table declares them NOT
         * NULL, bindValues binds them unconditionally and readEntity reads them without a null
         * check.
         */
        public final static Property IsApproved = new Property(17, boolean.class, "IsApproved", false, "IS_APPROVED");
        public final static Property ApprovedBy = new Property(18, String.class, "ApprovedBy", false, "APPROVED_BY");
        public final static Property IsEdited = new Property(19, boolean.class, "IsEdited", false, "IS_EDITED");
        public final static Property IsDeleted = new Property(20, boolean.class, "IsDeleted", false, "IS_DELETED");
    }

    /**
     * There is one converter per DateTime column. Each column has to use the same converter in
     * bindValues and in both readEntity methods, so that a stored long is turned back into a
     * DateTime by the same converter type that produced it. Swapping a DateTimeUtcConverter for a
     * DateTimeConverter on one side only would read stored values through the other type.
     */
    private final DateTimeUtcConverter RevisedTimeInUtcConverter = new DateTimeUtcConverter();
    private final DateTimeUtcConverter RevisedTimeOutUtcConverter = new DateTimeUtcConverter();
    private final DateTimeUtcConverter TimeInUtcConverter = new DateTimeUtcConverter();
    private final DateTimeUtcConverter TimeOutUtcConverter = new DateTimeUtcConverter();
    private final DateTimeUtcConverter ApprovedDateUtcConverter = new DateTimeUtcConverter();
    /**
     * RevisedTimeIn, RevisedTimeOut, TimeIn, TimeOut and ApprovedDate use DateTimeConverter.
     * DateCreatedUtc and DateUpdatedUtc, declared among them, still use DateTimeUtcConverter.
     */
    private final DateTimeConverter RevisedTimeInConverter = new DateTimeConverter();
    private final DateTimeConverter RevisedTimeOutConverter = new DateTimeConverter();
    private final DateTimeUtcConverter DateCreatedUtcConverter = new DateTimeUtcConverter();
    private final DateTimeUtcConverter DateUpdatedUtcConverter = new DateTimeUtcConverter();
    private final DateTimeConverter TimeInConverter = new DateTimeConverter();
    private final DateTimeConverter TimeOutConverter = new DateTimeConverter();
    private final DateTimeConverter ApprovedDateConverter = new DateTimeConverter();

    /**
     * Builds the DAO from the table configuration alone, with no session attached.
     */
    public AdminTimeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also attaches the DaoSession this DAO belongs to; both constructors pass everything straight
     * to AbstractDao.
     */
    public AdminTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order 0 to 20, matching Properties. ADMIN_TIME_ID is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a new row ID from
        // SQLite that is never reused after deletes. Only the three boolean columns are NOT NULL;
        // every other column may hold NULL, which readEntity maps back to a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"ADMIN_TIME\" (" + //
                "\"ADMIN_TIME_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: AdminTimeId
                "\"ADMIN_TIME_TYPE_ID\" INTEGER," + // 1: AdminTimeTypeId
                "\"ADMIN_TIME_TYPE\" TEXT," + // 2: AdminTimeType
                "\"NOTES\" TEXT," + // 3: Notes
                "\"REVIEWER_COMMENT\" TEXT," + // 4: ReviewerComment
                "\"REVISED_TIME_IN_UTC\" INTEGER," + // 5: RevisedTimeInUtc
                "\"REVISED_TIME_OUT_UTC\" INTEGER," + // 6: RevisedTimeOutUtc
                "\"TIME_IN_UTC\" INTEGER," + // 7: TimeInUtc
                "\"TIME_OUT_UTC\" INTEGER," + // 8: TimeOutUtc
                "\"APPROVED_DATE_UTC\" INTEGER," + // 9: ApprovedDateUtc
                "\"REVISED_TIME_IN\" INTEGER," + // 10: RevisedTimeIn
                "\"REVISED_TIME_OUT\" INTEGER," + // 11: RevisedTimeOut
                "\"DATE_CREATED_UTC\" INTEGER," + // 12: DateCreatedUtc
                "\"DATE_UPDATED_UTC\" INTEGER," + // 13: DateUpdatedUtc
                "\"TIME_IN\" INTEGER," + // 14: TimeIn
                "\"TIME_OUT\" INTEGER," + // 15: TimeOut
                "\"APPROVED_DATE\" INTEGER," + // 16: ApprovedDate
                "\"IS_APPROVED\" INTEGER NOT NULL ," + // 17: IsApproved
                "\"APPROVED_BY\" TEXT," + // 18: ApprovedBy
                "\"IS_EDITED\" INTEGER NOT NULL ," + // 19: IsEdited
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 20: IsDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no such table, execSQL fails with an SQLite error; with ifExists
        // true the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADMIN_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdminTime entity) {
        // A statement may be reused for several entities, and a null field is skipped rather than
        // bound. Clearing first makes every skipped parameter NULL instead of the value bound for
        // the previous entity.
        stmt.clearBindings();
 
        // A null ID leaves parameter 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // row ID, which updateKeyAfterInsert then copies into the entity. A non-null ID is written
        // as given.
        Long AdminTimeId = entity.getAdminTimeId();
        if (AdminTimeId != null) {
            stmt.bindLong(1, AdminTimeId);
        }
 
        Long AdminTimeTypeId = entity.getAdminTimeTypeId();
        if (AdminTimeTypeId != null) {
            stmt.bindLong(2, AdminTimeTypeId);
        }
 
        // Strings are bound as they are, so an empty string is stored as an empty string while a
        // null is stored as NULL, and readEntity keeps the two apart.
        String AdminTimeType = entity.getAdminTimeType();
        if (AdminTimeType != null) {
            stmt.bindString(3, AdminTimeType);
        }
 
        String Notes = entity.getNotes();
        if (Notes != null) {
            stmt.bindString(4, Notes);
        }
 
        String ReviewerComment = entity.getReviewerComment();
        if (ReviewerComment != null) {
            stmt.bindString(5, ReviewerComment);
        }
 
        // Each DateTime is turned into a long by its own converter before binding. A null DateTime
        // is skipped and stays NULL from clearBindings: an entity with no revised time-in stores
        // NULL in REVISED_TIME_IN_UTC.
        DateTime RevisedTimeInUtc = entity.getRevisedTimeInUtc();
        if (RevisedTimeInUtc != null) {
            stmt.bindLong(6, RevisedTimeInUtcConverter.convertToDatabaseValue(RevisedTimeInUtc));
        }
 
        DateTime RevisedTimeOutUtc = entity.getRevisedTimeOutUtc();
        if (RevisedTimeOutUtc != null) {
            stmt.bindLong(7, RevisedTimeOutUtcConverter.convertToDatabaseValue(RevisedTimeOutUtc));
        }
 
        DateTime TimeInUtc = entity.getTimeInUtc();
        if (TimeInUtc != null) {
            stmt.bindLong(8, TimeInUtcConverter.convertToDatabaseValue(TimeInUtc));
        }
 
        DateTime TimeOutUtc = entity.getTimeOutUtc();
        if (TimeOutUtc != null) {
            stmt.bindLong(9, TimeOutUtcConverter.convertToDatabaseValue(TimeOutUtc));
        }
 
        DateTime ApprovedDateUtc = entity.getApprovedDateUtc();
        if (ApprovedDateUtc != null) {
            stmt.bindLong(10, ApprovedDateUtcConverter.convertToDatabaseValue(ApprovedDateUtc));
        }
 
        DateTime RevisedTimeIn = entity.getRevisedTimeIn();
        if (RevisedTimeIn != null) {
            stmt.bindLong(11, RevisedTimeInConverter.convertToDatabaseValue(RevisedTimeIn));
        }
 
        DateTime RevisedTimeOut = entity.getRevisedTimeOut();
        if (RevisedTimeOut != null) {
            stmt.bindLong(12, RevisedTimeOutConverter.convertToDatabaseValue(RevisedTimeOut));
        }
 
        // DateCreatedUtc and DateUpdatedUtc take bind indexes 13 and 14, one above their ordinals
        // 12 and 13, even though they sit between the revised and the plain time columns in table
        // order.
        DateTime DateCreatedUtc = entity.getDateCreatedUtc();
        if (DateCreatedUtc != null) {
            stmt.bindLong(13, DateCreatedUtcConverter.convertToDatabaseValue(DateCreatedUtc));
        }
 
        DateTime DateUpdatedUtc = entity.getDateUpdatedUtc();
        if (DateUpdatedUtc != null) {
            stmt.bindLong(14, DateUpdatedUtcConverter.convertToDatabaseValue(DateUpdatedUtc));
        }
 
        DateTime TimeIn = entity.getTimeIn();
        if (TimeIn != null) {
            stmt.bindLong(15, TimeInConverter.convertToDatabaseValue(TimeIn));
        }
 
        DateTime TimeOut = entity.getTimeOut();
        if (TimeOut != null) {
            stmt.bindLong(16, TimeOutConverter.convertToDatabaseValue(TimeOut));
        }
 
        DateTime ApprovedDate = entity.getApprovedDate();
        if (ApprovedDate != null) {
            stmt.bindLong(17, ApprovedDateConverter.convertToDatabaseValue(ApprovedDate));
        }
        // Booleans are always bound, as 1L for true and 0L for false, as the NOT NULL column
        // requires.
        stmt.bindLong(18, entity.getIsApproved() ? 1L: 0L);
 
        String ApprovedBy = entity.getApprovedBy();
        if (ApprovedBy != null) {
            stmt.bindString(19, ApprovedBy);
        }
        // Parameters 20 and 21 are the last of the 21, and each stays one above its column's
        // ordinal, 19 for IS_EDITED and 20 for IS_DELETED.
        stmt.bindLong(20, entity.getIsEdited() ? 1L: 0L);
        // A row with IsDeleted true is bound, and later read, like any other; nothing in this
        // class filters on the flag.
        stmt.bindLong(21, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdminTime entity) {
        // Binds exactly as the DatabaseStatement overload does, but on Android's SQLiteStatement.
        // Either overload may be used to write a row, so any change to one has to be repeated in
        // the other.
        stmt.clearBindings();
 
        Long AdminTimeId = entity.getAdminTimeId();
        if (AdminTimeId != null) {
            stmt.bindLong(1, AdminTimeId);
        }
 
        Long AdminTimeTypeId = entity.getAdminTimeTypeId();
        if (AdminTimeTypeId != null) {
            stmt.bindLong(2, AdminTimeTypeId);
        }
 
        String AdminTimeType = entity.getAdminTimeType();
        if (AdminTimeType != null) {
            stmt.bindString(3, AdminTimeType);
        }
 
        String Notes = entity.getNotes();
        if (Notes != null) {
            stmt.bindString(4, Notes);
        }
 
        String ReviewerComment = entity.getReviewerComment();
        if (ReviewerComment != null) {
            stmt.bindString(5, ReviewerComment);
        }
 
        DateTime RevisedTimeInUtc = entity.getRevisedTimeInUtc();
        if (RevisedTimeInUtc != null) {
            stmt.bindLong(6, RevisedTimeInUtcConverter.convertToDatabaseValue(RevisedTimeInUtc));
        }
 
        DateTime RevisedTimeOutUtc = entity.getRevisedTimeOutUtc();
        if (RevisedTimeOutUtc != null) {
            stmt.bindLong(7, RevisedTimeOutUtcConverter.convertToDatabaseValue(RevisedTimeOutUtc));
        }
 
        DateTime TimeInUtc = entity.getTimeInUtc();
        if (TimeInUtc != null) {
            stmt.bindLong(8, TimeInUtcConverter.convertToDatabaseValue(TimeInUtc));
        }
 
        DateTime TimeOutUtc = entity.getTimeOutUtc();
        if (TimeOutUtc != null) {
            stmt.bindLong(9, TimeOutUtcConverter.convertToDatabaseValue(TimeOutUtc));
        }
 
        DateTime ApprovedDateUtc = entity.getApprovedDateUtc();
        if (ApprovedDateUtc != null) {
            stmt.bindLong(10, ApprovedDateUtcConverter.convertToDatabaseValue(ApprovedDateUtc));
        }
 
        DateTime RevisedTimeIn = entity.getRevisedTimeIn();
        if (RevisedTimeIn != null) {
            stmt.bindLong(11, RevisedTimeInConverter.convertToDatabaseValue(RevisedTimeIn));
        }
 
        DateTime RevisedTimeOut = entity.getRevisedTimeOut();
        if (RevisedTimeOut != null) {
            stmt.bindLong(12, RevisedTimeOutConverter.convertToDatabaseValue(RevisedTimeOut));
        }
 
        DateTime DateCreatedUtc = entity.getDateCreatedUtc();
        if (DateCreatedUtc != null) {
            stmt.bindLong(13, DateCreatedUtcConverter.convertToDatabaseValue(DateCreatedUtc));
        }
 
        DateTime DateUpdatedUtc = entity.getDateUpdatedUtc();
        if (DateUpdatedUtc != null) {
            stmt.bindLong(14, DateUpdatedUtcConverter.convertToDatabaseValue(DateUpdatedUtc));
        }
 
        DateTime TimeIn = entity.getTimeIn();
        if (TimeIn != null) {
            stmt.bindLong(15, TimeInConverter.convertToDatabaseValue(TimeIn));
        }
 
        DateTime TimeOut = entity.getTimeOut();
        if (TimeOut != null) {
            stmt.bindLong(16, TimeOutConverter.convertToDatabaseValue(TimeOut));
        }
 
        DateTime ApprovedDate = entity.getApprovedDate();
        if (ApprovedDate != null) {
            stmt.bindLong(17, ApprovedDateConverter.convertToDatabaseValue(ApprovedDate));
        }
        stmt.bindLong(18, entity.getIsApproved() ? 1L: 0L);
 
        String ApprovedBy = entity.getApprovedBy();
        if (ApprovedBy != null) {
            stmt.bindString(19, ApprovedBy);
        }
        stmt.bindLong(20, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor index of this table's first column, so the key sits at offset +
        // 0. A NULL key reads back as null rather than the number getLong would give for a NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdminTime readEntity(Cursor cursor, int offset) {
        // Builds a fresh AdminTime through its all-fields constructor, whose argument order must
        // match ordinals 0 to 20. Each nullable column is checked with isNull first, so NULL
        // becomes a null field, and each DateTime column goes through the same converter that
        // wrote it. Boolean columns are read with getShort, and any nonzero value counts as true:
        // 1 gives true and 0 gives false.
        AdminTime entity = new AdminTime( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // AdminTimeId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // AdminTimeTypeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AdminTimeType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Notes
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ReviewerComment
            cursor.isNull(offset + 5) ? null : RevisedTimeInUtcConverter.convertToEntityProperty(cursor.getLong(offset + 5)), // RevisedTimeInUtc
            cursor.isNull(offset + 6) ? null : RevisedTimeOutUtcConverter.convertToEntityProperty(cursor.getLong(offset + 6)), // RevisedTimeOutUtc
            cursor.isNull(offset + 7) ? null : TimeInUtcConverter.convertToEntityProperty(cursor.getLong(offset + 7)), // TimeInUtc
            cursor.isNull(offset + 8) ? null : TimeOutUtcConverter.convertToEntityProperty(cursor.getLong(offset + 8)), // TimeOutUtc
            cursor.isNull(offset + 9) ? null : ApprovedDateUtcConverter.convertToEntityProperty(cursor.getLong(offset + 9)), // ApprovedDateUtc
            cursor.isNull(offset + 10) ? null : RevisedTimeInConverter.convertToEntityProperty(cursor.getLong(offset + 10)), // RevisedTimeIn
            cursor.isNull(offset + 11) ? null : RevisedTimeOutConverter.convertToEntityProperty(cursor.getLong(offset + 11)), // RevisedTimeOut
            cursor.isNull(offset + 12) ? null : DateCreatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 12)), // DateCreatedUtc
            cursor.isNull(offset + 13) ? null : DateUpdatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 13)), // DateUpdatedUtc
            cursor.isNull(offset + 14) ? null : TimeInConverter.convertToEntityProperty(cursor.getLong(offset + 14)), // TimeIn
            cursor.isNull(offset + 15) ? null : TimeOutConverter.convertToEntityProperty(cursor.getLong(offset + 15)), // TimeOut
            cursor.isNull(offset + 16) ? null : ApprovedDateConverter.convertToEntityProperty(cursor.getLong(offset + 16)), // ApprovedDate
            cursor.getShort(offset + 17) != 0, // IsApproved
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ApprovedBy
            cursor.getShort(offset + 19) != 0, // IsEdited
            cursor.getShort(offset + 20) != 0 // IsDeleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdminTime entity, int offset) {
        // Refills an existing entity in place through its setters, column by column, in the same
        // order and with the same conversions as the constructor-based readEntity, so the two must
        // be kept in step.
        entity.setAdminTimeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdminTimeTypeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAdminTimeType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNotes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReviewerComment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // With offset 0, REVISED_TIME_IN_UTC is cursor column 5. A NULL there sets the field to
        // null without calling the converter.
        entity.setRevisedTimeInUtc(cursor.isNull(offset + 5) ? null : RevisedTimeInUtcConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
        entity.setRevisedTimeOutUtc(cursor.isNull(offset + 6) ? null : RevisedTimeOutUtcConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
        entity.setTimeInUtc(cursor.isNull(offset + 7) ? null : TimeInUtcConverter.convertToEntityProperty(cursor.getLong(offset + 7)));
        entity.setTimeOutUtc(cursor.isNull(offset + 8) ? null : TimeOutUtcConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
        entity.setApprovedDateUtc(cursor.isNull(offset + 9) ? null : ApprovedDateUtcConverter.convertToEntityProperty(cursor.getLong(offset + 9)));
        entity.setRevisedTimeIn(cursor.isNull(offset + 10) ? null : RevisedTimeInConverter.convertToEntityProperty(cursor.getLong(offset + 10)));
        entity.setRevisedTimeOut(cursor.isNull(offset + 11) ? null : RevisedTimeOutConverter.convertToEntityProperty(cursor.getLong(offset + 11)));
        entity.setDateCreatedUtc(cursor.isNull(offset + 12) ? null : DateCreatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 12)));
        entity.setDateUpdatedUtc(cursor.isNull(offset + 13) ? null : DateUpdatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 13)));
        entity.setTimeIn(cursor.isNull(offset + 14) ? null : TimeInConverter.convertToEntityProperty(cursor.getLong(offset + 14)));
        entity.setTimeOut(cursor.isNull(offset + 15) ? null : TimeOutConverter.convertToEntityProperty(cursor.getLong(offset + 15)));
        entity.setApprovedDate(cursor.isNull(offset + 16) ? null : ApprovedDateConverter.convertToEntityProperty(cursor.getLong(offset + 16)));
        // Read without an isNull check, relying on the NOT NULL column; any nonzero short sets the
        // flag to true.
        entity.setIsApproved(cursor.getShort(offset + 17) != 0);
        entity.setApprovedBy(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsEdited(cursor.getShort(offset + 19) != 0);
        // This is the last column, at offset + 20, so the cursor must carry all 21 columns of this
        // table starting at offset.
        entity.setIsDeleted(cursor.getShort(offset + 20) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdminTime entity, long rowId) {
        // Writes the row ID that SQLite assigned back into the entity, so later getKey or hasKey
        // calls on the same object see the new key. The returned value is the key AbstractDao uses
        // for that entity.
        entity.setAdminTimeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdminTime entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getAdminTimeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AdminTime entity) {
        // True once the entity has an ID, whether the caller set it or updateKeyAfterInsert wrote
        // it back after an insert.
        return entity.getAdminTimeId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write values back into entities, such as the new key
        // that updateKeyAfterInsert sets after an insert.
        return true;
    }
    
}
