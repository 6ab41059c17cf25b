/*
 * Maps TxPlusSection objects to the fourteen-column TX_PLUS_SECTION table through greenDAO's
 * AbstractDao. Nullable text, key and date fields are bound only when present and read back behind
 * isNull checks, while the inactive flag and the four order numbers are NOT NULL columns bound and
 * read unconditionally. Three DateTimeConverter instances turn the Joda DateTime start, end and
 * target dates into long column values and back. A cached query lists the sections that carry one
 * TX_PLUS_ID, and the deep-load methods left-join TX_PLUS so a section and its parent come from
 * one cursor row, which needs the daoSession from the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.TxPlusSection;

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
 * DAO for table "TX_PLUS_SECTION".
 */
public class TxPlusSectionDao extends AbstractDao<TxPlusSection, Long> {

    /**
     * The same name is also written out literally in createTable, dropTable and the FROM clause of
     * getSelectDeep, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "TX_PLUS_SECTION";

    /**
     * Properties of entity TxPlusSection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "Description", false, "DESCRIPTION");
        public final static Property Type = new Property(3, String.class, "Type", false, "TYPE");
        public final static Property UserDefinedType = new Property(4, String.class, "UserDefinedType", false, "USER_DEFINED_TYPE");
        /**
         * Stored as an INTEGER holding 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property Inactive = new Property(5, boolean.class, "Inactive", false, "INACTIVE");
        /**
         * Declared as a primitive int, like the three order properties after it, matching the NOT
         * NULL columns; these four fields have no null state.
         */
        public final static Property ProblemOrder = new Property(6, int.class, "ProblemOrder", false, "PROBLEM_ORDER");
        public final static Property GoalOrder = new Property(7, int.class, "GoalOrder", false, "GOAL_ORDER");
        public final static Property ObjectiveOrder = new Property(8, int.class, "ObjectiveOrder", false, "OBJECTIVE_ORDER");
        public final static Property InterventionOrder = new Property(9, int.class, "InterventionOrder", false, "INTERVENTION_ORDER");
        /**
         * The column holds a long while the entity holds a DateTime; the matching converter
         * translates in both directions.
         */
        public final static Property StartDate = new Property(10, Long.class, "StartDate", false, "START_DATE");
        public final static Property EndDate = new Property(11, Long.class, "EndDate", false, "END_DATE");
        public final static Property TargetDate = new Property(12, Long.class, "TargetDate", false, "TARGET_DATE");
        /**
         * getSelectDeep matches this value against TX_PLUS.TXPLUS_ID, and the to-many query
         * filters on it.
         */
        public final static Property TxPlusId = new Property(13, Long.class, "TxPlusId", false, "TX_PLUS_ID");
    }

    /**
     * One converter per date column, each used only for its own column in both bindValues variants
     * and both readEntity variants.
     */
    private final DateTimeConverter startDateConverter = new DateTimeConverter();
    private final DateTimeConverter endDateConverter = new DateTimeConverter();
    private final DateTimeConverter targetDateConverter = new DateTimeConverter();

    /**
     * Stays null after the one-argument constructor; attachEntity then hands null to each entity,
     * and getSelectDeep and loadCurrentDeep dereference it, so deep loading needs the session
     * constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryTxPlus_TxPlusSectionList and reused afterwards; its single
     * placeholder takes the parent's TX_PLUS_ID value.
     */
    private Query<TxPlusSection> txPlus_TxPlusSectionListQuery;

    public TxPlusSectionDao(DaoConfig config) {
        super(config);
    }

    public TxPlusSectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing on an existing table; with false SQLite
        // reports an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The flag and the four order columns are NOT NULL, so every insert has to bind them,
        // which both bindValues variants do without any null check.
        db.execSQL("CREATE TABLE " + constraint + "\"TX_PLUS_SECTION\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NAME\" TEXT," + // 1: Name
                "\"DESCRIPTION\" TEXT," + // 2: Description
                "\"TYPE\" TEXT," + // 3: Type
                "\"USER_DEFINED_TYPE\" TEXT," + // 4: UserDefinedType
                "\"INACTIVE\" INTEGER NOT NULL ," + // 5: Inactive
                "\"PROBLEM_ORDER\" INTEGER NOT NULL ," + // 6: ProblemOrder
                "\"GOAL_ORDER\" INTEGER NOT NULL ," + // 7: GoalOrder
                "\"OBJECTIVE_ORDER\" INTEGER NOT NULL ," + // 8: ObjectiveOrder
                "\"INTERVENTION_ORDER\" INTEGER NOT NULL ," + // 9: InterventionOrder
                "\"START_DATE\" INTEGER," + // 10: StartDate
                "\"END_DATE\" INTEGER," + // 11: EndDate
                "\"TARGET_DATE\" INTEGER," + // 12: TargetDate
                "\"TX_PLUS_ID\" INTEGER);"); // 13: TxPlusId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TX_PLUS_SECTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TxPlusSection entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, so it goes in as NULL; on insert SQLite then assigns the next
        // key and updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String userDefinedType = entity.getUserDefinedType();
        if (userDefinedType != null) {
            stmt.bindString(5, userDefinedType);
        }
        // Always bound: true becomes 1 and false 0, so an inactive section stores INACTIVE=1; the
        // four order ints follow with no null check, which the NOT NULL columns require.
        stmt.bindLong(6, entity.getInactive() ? 1L: 0L);
        stmt.bindLong(7, entity.getProblemOrder());
        stmt.bindLong(8, entity.getGoalOrder());
        stmt.bindLong(9, entity.getObjectiveOrder());
        stmt.bindLong(10, entity.getInterventionOrder());

        // A null date is left unbound and so stored as NULL; otherwise the converter supplies the
        // long that is written, and readEntity reverses it with the same converter.
        DateTime startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(11, startDateConverter.convertToDatabaseValue(startDate));
        }

        DateTime endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(12, endDateConverter.convertToDatabaseValue(endDate));
        }

        DateTime targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindLong(13, targetDateConverter.convertToDatabaseValue(targetDate));
        }

        Long txPlusId = entity.getTxPlusId();
        if (txPlusId != null) {
            stmt.bindLong(14, txPlusId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TxPlusSection entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String userDefinedType = entity.getUserDefinedType();
        if (userDefinedType != null) {
            stmt.bindString(5, userDefinedType);
        }
        stmt.bindLong(6, entity.getInactive() ? 1L: 0L);
        stmt.bindLong(7, entity.getProblemOrder());
        stmt.bindLong(8, entity.getGoalOrder());
        stmt.bindLong(9, entity.getObjectiveOrder());
        stmt.bindLong(10, entity.getInterventionOrder());

        DateTime startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(11, startDateConverter.convertToDatabaseValue(startDate));
        }

        DateTime endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(12, endDateConverter.convertToDatabaseValue(endDate));
        }

        DateTime targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindLong(13, targetDateConverter.convertToDatabaseValue(targetDate));
        }

        Long txPlusId = entity.getTxPlusId();
        if (txPlusId != null) {
            stmt.bindLong(14, txPlusId);
        }
    }

    @Override
    protected final void attachEntity(TxPlusSection entity) {
        // The base class attaches the entity first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the block that starts at offset; isNull is checked first
        // so a NULL ID yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TxPlusSection readEntity(Cursor cursor, int offset) {
        // Offsets 5 to 9 are read without isNull because those columns are NOT NULL; any non-zero
        // value at offset 5, not only 1, reads as inactive.
        TxPlusSection entity = new TxPlusSection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UserDefinedType
            cursor.getShort(offset + 5) != 0, // Inactive
            cursor.getInt(offset + 6), // ProblemOrder
            cursor.getInt(offset + 7), // GoalOrder
            cursor.getInt(offset + 8), // ObjectiveOrder
            cursor.getInt(offset + 9), // InterventionOrder
            cursor.isNull(offset + 10) ? null : startDateConverter.convertToEntityProperty(cursor.getLong(offset + 10)), // StartDate
            cursor.isNull(offset + 11) ? null : endDateConverter.convertToEntityProperty(cursor.getLong(offset + 11)), // EndDate
            cursor.isNull(offset + 12) ? null : targetDateConverter.convertToEntityProperty(cursor.getLong(offset + 12)), // TargetDate
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // TxPlusId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TxPlusSection entity, int offset) {
        // Refreshes an existing object field by field; a NULL date column sets its field to null
        // without calling the converter, and every other date goes through the same converter used
        // when binding.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserDefinedType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInactive(cursor.getShort(offset + 5) != 0);
        entity.setProblemOrder(cursor.getInt(offset + 6));
        entity.setGoalOrder(cursor.getInt(offset + 7));
        entity.setObjectiveOrder(cursor.getInt(offset + 8));
        entity.setInterventionOrder(cursor.getInt(offset + 9));
        entity.setStartDate(cursor.isNull(offset + 10) ? null : startDateConverter.convertToEntityProperty(cursor.getLong(offset + 10)));
        entity.setEndDate(cursor.isNull(offset + 11) ? null : endDateConverter.convertToEntityProperty(cursor.getLong(offset + 11)));
        entity.setTargetDate(cursor.isNull(offset + 12) ? null : targetDateConverter.convertToEntityProperty(cursor.getLong(offset + 12)));
        entity.setTxPlusId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TxPlusSection entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TxPlusSection entity) {
        // Accepts a null entity and returns null for it; hasKey, by contrast, reads the id without
        // a null check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TxPlusSection entity) {
        // True whenever the id is set, for example after updateKeyAfterInsert has copied the new
        // row id into the entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "txPlusSectionList" to-many relationship of TxPlus.
     */
    public List<TxPlusSection> _queryTxPlus_TxPlusSectionList(Long txPlusId) {
        // The lock only guards the one-time build, so two threads arriving together cannot both
        // build and assign the shared query.
        synchronized (this) {
            if (txPlus_TxPlusSectionListQuery == null) {
                QueryBuilder<TxPlusSection> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TxPlusId.eq(null));
                txPlus_TxPlusSectionListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own instance of the shared query, so
        // setting parameter 0 here does not change a list call running on another thread.
        Query<TxPlusSection> query = txPlus_TxPlusSectionListQuery.forCurrentThread();
        query.setParameter(0, txPlusId);
        return query.list();
    }

    private String selectDeep;

    /**
     * Built once and cached. The column blocks T, T0, ... must stay in the order that
     * loadCurrentDeep reads them, and the trailing space lets callers append a clause.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The parent block uses TxPlusDao's own column list, so its width is set by that DAO
            // and not by this class.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTxPlusDao().getAllColumns());
            builder.append(" FROM TX_PLUS_SECTION T");
            // Joins on TX_PLUS's TXPLUS_ID column rather than an ID column; as a LEFT JOIN it
            // keeps a section whose TX_PLUS_ID is NULL or unmatched, with NULL parent columns.
            builder.append(" LEFT JOIN TX_PLUS T0 ON T.\"TX_PLUS_ID\"=T0.\"TXPLUS_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected TxPlusSection loadCurrentDeep(Cursor cursor, boolean lock) {
        TxPlusSection entity = loadCurrent(cursor, 0, lock);
        // The section fills cursor columns 0 to 13, so the TX_PLUS block starts at offset 14.
        int offset = getAllColumns().length;

        // Only one related block follows, so no further offset arithmetic is needed; another join
        // in getSelectDeep would need its own offset step here.
        entity.setTxPlus(loadCurrentOther(daoSession.getTxPlusDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws if the key matches more than
     * one row.
     */
    public TxPlusSection loadDeep(Long key) {
        // greenDAO throws here unless the entity has exactly one primary-key column, because the
        // WHERE below binds a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."ID"=?, qualified by alias T so the condition applies to the section's ID
        // within the joined row.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is bound as text, for example 7L becomes "7"; SQLite applies the INTEGER
        // column's affinity to it when comparing.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // moveToFirst returning false means no row matched; isLast returning false after it
            // means a second row exists.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single-row path holds no identity-scope lock, unlike the
            // batch loader below.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new TxPlusSection objects. */
    public List<TxPlusSection> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<TxPlusSection> list = new ArrayList<TxPlusSection>(count);

        // An empty cursor skips the lock entirely and returns the empty list.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock covers the whole batch instead of one per row, and reserveRoom sizes
                // the identity scope for count entries up front.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // false because the scope is already locked above, or there is no scope at
                    // all.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocked in finally so an exception on any row does not leave the identity scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<TxPlusSection> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even when loading throws, so the caller must not use it after
            // this call.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A raw-style query where you can pass any WHERE clause and arguments. The clause is appended
     * after the deep select and reaches this table's columns through alias T.
     */
    public List<TxPlusSection> queryDeep(String where, String... selectionArg) {
        // The where text is concatenated straight after the select's trailing space, so it has to
        // start with a clause keyword such as WHERE; selectionArg fills its ? placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
