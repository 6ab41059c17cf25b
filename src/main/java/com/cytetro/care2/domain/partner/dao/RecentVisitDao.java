/*
 * Maps RecentVisit objects to rows of the RECENT_VISIT table for greenDAO, storing its two
 * DateTime fields as longs through DateTimeConverter. Besides the usual create, drop, bind and
 * read hooks it adds deep loading: getSelectDeep builds one cached SELECT that LEFT JOINs
 * SCHEDULE_ITEM on SCHEDULE_ITEM_ID = PLANNER_ID, loadDeep and queryDeep run it, and
 * loadAllDeepFromCursor walks the rows. For each row, loadCurrentDeep reads the RecentVisit
 * columns from offset 0 and then the ScheduleItem columns that follow them, so the column order in
 * the SELECT and the offsets used when reading must agree. The deep methods go through the
 * session, so they need the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.joda.time.DateTime;

/**
 * DAO for table "RECENT_VISIT".
 */
public class RecentVisitDao extends AbstractDao<RecentVisit, Long> {

    public static final String TABLENAME = "RECENT_VISIT";

    /**
     * Properties of entity RecentVisit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property RecentVisitId = new Property(0, Long.class, "recentVisitId", true, "RECENT_VISIT_ID");
        /**
         * status is a primitive int in a NOT NULL column, so it is always bound and read without a
         * null check.
         */
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property DateUpdated = new Property(2, Long.class, "dateUpdated", false, "DATE_UPDATED");
        public final static Property DateCreated = new Property(3, Long.class, "dateCreated", false, "DATE_CREATED");
        /**
         * scheduleItemId is a primitive long; its column is NOT NULL UNIQUE, so each schedule item
         * has at most one visit row.
         */
        public final static Property ScheduleItemId = new Property(4, long.class, "scheduleItemId", false, "SCHEDULE_ITEM_ID");
    }

    /**
     * Each DateTime column has its own converter, and the same converter is used both when binding
     * that column and when reading it.
     */
    private final DateTimeConverter dateUpdatedConverter = new DateTimeConverter();
    private final DateTimeConverter dateCreatedConverter = new DateTimeConverter();

    /**
     * Used by getSelectDeep and loadCurrentDeep to reach the ScheduleItem DAO, and handed to each
     * attached entity.
     */
    private DaoSession daoSession;

    public RecentVisitDao(DaoConfig config) {
        super(config);
    }

    public RecentVisitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the CREATE INDEX too, so a repeated call with true skips both
        // the table and its index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because SCHEDULE_ITEM_ID is UNIQUE, inserting a second visit for the same schedule item
        // fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_VISIT\" (" +
                "\"RECENT_VISIT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recentVisitId
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"DATE_UPDATED\" INTEGER," + // 2: dateUpdated
                "\"DATE_CREATED\" INTEGER," + // 3: dateCreated
                "\"SCHEDULE_ITEM_ID\" INTEGER NOT NULL UNIQUE );"); // 4: scheduleItemId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_RECENT_VISIT_SCHEDULE_ITEM_ID ON \"RECENT_VISIT\"" +
                " (\"SCHEDULE_ITEM_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_VISIT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentVisit entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long recentVisitId = entity.getRecentVisitId();
        if (recentVisitId != null) {
            stmt.bindLong(1, recentVisitId);
        }
        // Primitive fields need no null check and are always bound.
        stmt.bindLong(2, entity.getStatus());

        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            // The DateTime becomes a long before binding; a null date leaves parameter 3 NULL.
            stmt.bindLong(3, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }

        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(4, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
        // scheduleItemId is always bound, so the NOT NULL constraint is met even when it is 0.
        stmt.bindLong(5, entity.getScheduleItemId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentVisit entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type, so the two must
        // change together.
        stmt.clearBindings();

        Long recentVisitId = entity.getRecentVisitId();
        if (recentVisitId != null) {
            stmt.bindLong(1, recentVisitId);
        }
        stmt.bindLong(2, entity.getStatus());

        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(3, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }

        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(4, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
        stmt.bindLong(5, entity.getScheduleItemId());
    }

    @Override
    protected final void attachEntity(RecentVisit entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RecentVisit readEntity(Cursor cursor, int offset) {
        // Dates are converted back to DateTime only when the column is not NULL, so an unset date
        // stays null.
        RecentVisit entity = new RecentVisit(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recentVisitId
            cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // dateUpdated
            cursor.isNull(offset + 3) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 3)), // dateCreated
            cursor.getLong(offset + 4) // scheduleItemId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecentVisit entity, int offset) {
        entity.setRecentVisitId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        // Refreshes an existing instance in place, using the same null handling as the constructor
        // path.
        entity.setDateUpdated(cursor.isNull(offset + 2) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setDateCreated(cursor.isNull(offset + 3) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 3)));
        entity.setScheduleItemId(cursor.getLong(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecentVisit entity, long rowId) {
        // RECENT_VISIT_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setRecentVisitId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RecentVisit entity) {
        if (entity != null) {
            return entity.getRecentVisitId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RecentVisit entity) {
        return entity.getRecentVisitId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Stays null until the first getSelectDeep call builds the query.
     */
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
            SqlUtils.appendColumns(builder, "T0", daoSession.getScheduleItemDao().getAllColumns());
            builder.append(" FROM RECENT_VISIT T");
            // LEFT JOIN keeps visits whose schedule item row is missing; in such a row every T0
            // column is NULL.
            builder.append(" LEFT JOIN SCHEDULE_ITEM T0 ON T.\"SCHEDULE_ITEM_ID\"=T0.\"PLANNER_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected RecentVisit loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag is passed on to loadCurrent; loadAllDeepFromCursor passes false because it
        // already holds the identity scope lock for the whole loop.
        RecentVisit entity = loadCurrent(cursor, 0, lock);
        // Example: RecentVisit has 5 columns, so the ScheduleItem columns start at cursor index 5.
        int offset = getAllColumns().length;

        // scheduleItemId is a primitive long; the setter throws on null, so a missing target is skipped.
        ScheduleItem scheduleItem = loadCurrentOther(daoSession.getScheduleItemDao(), cursor, offset);
        if (scheduleItem != null) {
            entity.setScheduleItem(scheduleItem);
        }

        return entity;
    }

    public RecentVisit loadDeep(Long key) {
        // The base class throws here unless the entity has exactly one primary key column, which
        // the WHERE clause below relies on.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends this table's key column compared with a ? placeholder, which the key fills as
        // the only argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null, and more than one row throws with the row count; a key lookup
            // should match at most one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single row is read outside any lock taken by this class.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed on every path, including the early return and the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new RecentVisit objects. */
    public List<RecentVisit> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and reserves room in the identity scope before loading.
        int count = cursor.getCount();
        List<RecentVisit> list = new ArrayList<RecentVisit>(count);

        // An empty cursor returns an empty list and skips locking altogether.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock covers the whole loop instead of one per row, and the finally block
                // releases it even if a row fails to load.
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
     * loadAllDeepFromCursor leaves the cursor open; this wrapper closes it whether or not loading
     * throws.
     */
    protected List<RecentVisit> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A raw-style query where you can pass any WHERE clause and arguments. The clause is appended
     * after the deep select and reaches this table's columns through alias T.
     */
    public List<RecentVisit> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the trailing space, e.g. "WHERE T.\"STATUS\"=?" with
        // argument "1"; each ? is filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
