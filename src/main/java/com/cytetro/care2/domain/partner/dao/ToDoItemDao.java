package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.ToDoItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "TO_DO_ITEM".
 */
public class ToDoItemDao extends AbstractDao<ToDoItem, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out in quotes instead of using
     * this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "TO_DO_ITEM";

    /**
     * Properties of entity ToDoItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property ToDoListId = new Property(0, Long.class, "ToDoListId", true, "TO_DO_LIST_ID");
        public final static Property Summary = new Property(1, String.class, "Summary", false, "SUMMARY");
        public final static Property Description = new Property(2, String.class, "Description", false, "DESCRIPTION");
        /**
         * IsPrivate is a primitive boolean, stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsPrivate = new Property(3, boolean.class, "IsPrivate", false, "IS_PRIVATE");
        /**
         * Category, Status and Priority are primitive ints, so they are always bound and their
         * columns are NOT NULL.
         */
        public final static Property Category = new Property(4, int.class, "Category", false, "CATEGORY");
        public final static Property Status = new Property(5, int.class, "Status", false, "STATUS");
        public final static Property Priority = new Property(6, int.class, "Priority", false, "PRIORITY");
        /**
         * BeginDate and TargetDate are declared with the stored Long type, not the entity's
         * DateTime type, because the converters hold these columns as INTEGER.
         */
        public final static Property BeginDate = new Property(7, Long.class, "BeginDate", false, "BEGIN_DATE");
        public final static Property TargetDate = new Property(8, Long.class, "TargetDate", false, "TARGET_DATE");
        /**
         * PercentComplete is kept as TEXT, not as a number.
         */
        public final static Property PercentComplete = new Property(9, String.class, "PercentComplete", false, "PERCENT_COMPLETE");
        public final static Property CreatedBy = new Property(10, String.class, "CreatedBy", false, "CREATED_BY");
        /**
         * IsOffline, IsEdited and IsDeleted are primitive booleans stored as 1 or 0, like
         * IsPrivate.
         */
        public final static Property IsOffline = new Property(11, boolean.class, "IsOffline", false, "IS_OFFLINE");
        public final static Property IsEdited = new Property(12, boolean.class, "IsEdited", false, "IS_EDITED");
        public final static Property IsDeleted = new Property(13, boolean.class, "IsDeleted", false, "IS_DELETED");
    }

    /**
     * There is one converter per date column, and it serves both binding and reading, so
     * convertToEntityProperty must undo convertToDatabaseValue or dates will change on a round
     * trip.
     */
    private final DateTimeConverter beginDateConverter = new DateTimeConverter();
    private final DateTimeConverter targetDateConverter = new DateTimeConverter();

    public ToDoItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also hands the session to the base class. The single-argument form does
     * not.
     */
    public ToDoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds even when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite generate TO_DO_LIST_ID when a row is inserted without one.
        // Each NOT NULL column belongs to a primitive field that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"TO_DO_ITEM\" (" +
                "\"TO_DO_LIST_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ToDoListId
                "\"SUMMARY\" TEXT," + // 1: Summary
                "\"DESCRIPTION\" TEXT," + // 2: Description
                "\"IS_PRIVATE\" INTEGER NOT NULL ," + // 3: IsPrivate
                "\"CATEGORY\" INTEGER NOT NULL ," + // 4: Category
                "\"STATUS\" INTEGER NOT NULL ," + // 5: Status
                "\"PRIORITY\" INTEGER NOT NULL ," + // 6: Priority
                "\"BEGIN_DATE\" INTEGER," + // 7: BeginDate
                "\"TARGET_DATE\" INTEGER," + // 8: TargetDate
                "\"PERCENT_COMPLETE\" TEXT," + // 9: PercentComplete
                "\"CREATED_BY\" TEXT," + // 10: CreatedBy
                "\"IS_OFFLINE\" INTEGER NOT NULL ," + // 11: IsOffline
                "\"IS_EDITED\" INTEGER NOT NULL ," + // 12: IsEdited
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 13: IsDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TO_DO_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ToDoItem entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, so the key column receives NULL and SQLite assigns a row id,
        // which updateKeyAfterInsert then copies into the entity.
        Long toDoListId = entity.getToDoListId();
        if (toDoListId != null) {
            stmt.bindLong(1, toDoListId);
        }

        // Null strings are skipped. Because the bindings were cleared first, they go in as SQL
        // NULL.
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(2, summary);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        // Booleans are bound as 1L or 0L, and readEntity turns any nonzero value back into true.
        stmt.bindLong(4, entity.getIsPrivate() ? 1L: 0L);
        // The int fields are widened to long for bindLong. They have no null check because they
        // cannot be null.
        stmt.bindLong(5, entity.getCategory());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getPriority());

        DateTime beginDate = entity.getBeginDate();
        if (beginDate != null) {
            // A null date is not bound and is stored as NULL. Otherwise the converter's long value
            // is stored.
            stmt.bindLong(8, beginDateConverter.convertToDatabaseValue(beginDate));
        }

        DateTime targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindLong(9, targetDateConverter.convertToDatabaseValue(targetDate));
        }

        String percentComplete = entity.getPercentComplete();
        if (percentComplete != null) {
            stmt.bindString(10, percentComplete);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(11, createdBy);
        }
        // The three flag columns take the last bind positions, 12 to 14, which are ordinals 11 to
        // 13 plus one.
        stmt.bindLong(12, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsDeleted() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ToDoItem entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long toDoListId = entity.getToDoListId();
        if (toDoListId != null) {
            stmt.bindLong(1, toDoListId);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(2, summary);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        stmt.bindLong(4, entity.getIsPrivate() ? 1L: 0L);
        stmt.bindLong(5, entity.getCategory());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getPriority());

        DateTime beginDate = entity.getBeginDate();
        if (beginDate != null) {
            stmt.bindLong(8, beginDateConverter.convertToDatabaseValue(beginDate));
        }

        DateTime targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindLong(9, targetDateConverter.convertToDatabaseValue(targetDate));
        }

        String percentComplete = entity.getPercentComplete();
        if (percentComplete != null) {
            stmt.bindString(10, percentComplete);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(11, createdBy);
        }
        stmt.bindLong(12, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsDeleted() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at the first column after offset. A NULL key there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ToDoItem readEntity(Cursor cursor, int offset) {
        ToDoItem entity = new ToDoItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ToDoListId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Summary
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Description
            cursor.getShort(offset + 3) != 0, // IsPrivate
            cursor.getInt(offset + 4), // Category
            cursor.getInt(offset + 5), // Status
            cursor.getInt(offset + 6), // Priority
            cursor.isNull(offset + 7) ? null : beginDateConverter.convertToEntityProperty(cursor.getLong(offset + 7)), // BeginDate
            cursor.isNull(offset + 8) ? null : targetDateConverter.convertToEntityProperty(cursor.getLong(offset + 8)), // TargetDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // PercentComplete
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CreatedBy
            cursor.getShort(offset + 11) != 0, // IsOffline
            cursor.getShort(offset + 12) != 0, // IsEdited
            cursor.getShort(offset + 13) != 0 // IsDeleted
        );
        // A new object is built on each call, unlike the overload below, which fills an existing
        // entity.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ToDoItem entity, int offset) {
        // Every field is overwritten, the key included, so the entity ends up equal to the row at
        // this cursor position.
        entity.setToDoListId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSummary(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // getShort(...) != 0 makes any nonzero stored value true and only 0 false.
        entity.setIsPrivate(cursor.getShort(offset + 3) != 0);
        entity.setCategory(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setPriority(cursor.getInt(offset + 6));
        // A NULL date column becomes a null DateTime, which mirrors bindValues leaving null dates
        // unbound.
        entity.setBeginDate(cursor.isNull(offset + 7) ? null : beginDateConverter.convertToEntityProperty(cursor.getLong(offset + 7)));
        entity.setTargetDate(cursor.isNull(offset + 8) ? null : targetDateConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
        entity.setPercentComplete(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatedBy(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsOffline(cursor.getShort(offset + 11) != 0);
        entity.setIsEdited(cursor.getShort(offset + 12) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 13) != 0);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ToDoItem entity, long rowId) {
        // TO_DO_LIST_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setToDoListId(rowId);
        // The same row id is set on the entity and returned as its key.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ToDoItem entity) {
        // A null entity gives a null key here. hasKey, by contrast, calls a method on its argument
        // and so needs a non-null entity.
        if (entity != null) {
            return entity.getToDoListId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ToDoItem entity) {
        // This becomes true once an id is set, either by the caller or by updateKeyAfterInsert
        // after an insert.
        return entity.getToDoListId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
