/*
 * Maps AnswerTracker rows, each tied to an incomplete visit and a form category, and adds deep
 * loading that fetches a tracker and both related objects in one joined query. The session passed
 * to the constructor is kept for two uses: attachEntity hands it to each loaded tracker, and the
 * joined SELECT borrows the other two DAOs' column lists. getSelectDeep builds that SELECT once,
 * and loadCurrentDeep reads the three column groups at matching offsets. loadDeep,
 * loadAllDeepFromCursor and queryDeep run it for one key, a cursor, or a caller's WHERE clause.
 * Two cached, parameterized queries list the trackers of one visit or one category.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.AnswerTracker;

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

/**
 * DAO for table "ANSWER_TRACKER".
 */
public class AnswerTrackerDao extends AbstractDao<AnswerTracker, Long> {

    public static final String TABLENAME = "ANSWER_TRACKER";

    /**
     * Properties of entity AnswerTracker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property AnswerTrackerId = new Property(0, Long.class, "AnswerTrackerId", true, "ANSWER_TRACKER_ID");
        /**
         * boolean.class makes this a NOT NULL column holding 1 or 0.
         */
        public final static Property IsSaved = new Property(1, boolean.class, "IsSaved", false, "IS_SAVED");
        public final static Property IncompleteVisitId = new Property(2, Long.class, "incompleteVisitId", false, "INCOMPLETE_VISIT_ID");
        public final static Property FormCategoryId = new Property(3, Long.class, "formCategoryId", false, "FORM_CATEGORY_ID");
    }

    /**
     * Set only by the two-argument constructor. attachEntity and every deep load use it, so both
     * need that constructor.
     */
    private DaoSession daoSession;

    /**
     * Relation queries built on first use and then reused. Each call takes a per-thread copy
     * before setting its parameter.
     */
    private Query<AnswerTracker> incompleteVisit_AnswerTrackerListQuery;
    private Query<AnswerTracker> formCategory_AnswerTrackerListQuery;

    public AnswerTrackerDao(DaoConfig config) {
        super(config);
    }

    public AnswerTrackerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANSWER_TRACKER\" (" + //
                "\"ANSWER_TRACKER_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: AnswerTrackerId
                "\"IS_SAVED\" INTEGER NOT NULL ," + // 1: IsSaved
                "\"INCOMPLETE_VISIT_ID\" INTEGER," + // 2: incompleteVisitId
                "\"FORM_CATEGORY_ID\" INTEGER);"); // 3: formCategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANSWER_TRACKER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnswerTracker entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long AnswerTrackerId = entity.getAnswerTrackerId();
        if (AnswerTrackerId != null) {
            stmt.bindLong(1, AnswerTrackerId);
        }
        // Always bound, as 1 or 0, because a primitive boolean has no null case to skip.
        stmt.bindLong(2, entity.getIsSaved() ? 1L: 0L);

        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(3, incompleteVisitId);
        }

        Long formCategoryId = entity.getFormCategoryId();
        if (formCategoryId != null) {
            stmt.bindLong(4, formCategoryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnswerTracker entity) {
        stmt.clearBindings();

        Long AnswerTrackerId = entity.getAnswerTrackerId();
        if (AnswerTrackerId != null) {
            stmt.bindLong(1, AnswerTrackerId);
        }
        stmt.bindLong(2, entity.getIsSaved() ? 1L: 0L);

        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(3, incompleteVisitId);
        }

        Long formCategoryId = entity.getFormCategoryId();
        if (formCategoryId != null) {
            stmt.bindLong(4, formCategoryId);
        }
    }

    @Override
    protected final void attachEntity(AnswerTracker entity) {
        // Gives each entity this DAO's session; through a DAO built with the one-argument
        // constructor it receives null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AnswerTracker readEntity(Cursor cursor, int offset) {
        // IS_SAVED reads as true for any non-zero value, not only 1.
        AnswerTracker entity = new AnswerTracker( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // AnswerTrackerId
            cursor.getShort(offset + 1) != 0, // IsSaved
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // incompleteVisitId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // formCategoryId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AnswerTracker entity, int offset) {
        entity.setAnswerTrackerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsSaved(cursor.getShort(offset + 1) != 0);
        entity.setIncompleteVisitId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFormCategoryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AnswerTracker entity, long rowId) {
        // Writes the SQLite row id back as the key. ANSWER_TRACKER_ID is INTEGER PRIMARY KEY, so
        // it is the rowid.
        entity.setAnswerTrackerId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AnswerTracker entity) {
        if (entity != null) {
            return entity.getAnswerTrackerId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AnswerTracker entity) {
        return entity.getAnswerTrackerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "answerTrackerList" to-many relationship of IncompleteVisit. */
    public List<AnswerTracker> _queryIncompleteVisit_AnswerTrackerList(Long incompleteVisitId) {
        synchronized (this) {
            // Built once under the DAO lock, so concurrent first callers share one query. The null
            // in eq(null) is only a placeholder for parameter 0.
            if (incompleteVisit_AnswerTrackerListQuery == null) {
                QueryBuilder<AnswerTracker> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.IncompleteVisitId.eq(null));
                incompleteVisit_AnswerTrackerListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter does not race
        // with other threads using the same query.
        Query<AnswerTracker> query = incompleteVisit_AnswerTrackerListQuery.forCurrentThread();
        // Index 0 is the single WHERE condition, INCOMPLETE_VISIT_ID = ?, so the result is every
        // tracker of that visit.
        query.setParameter(0, incompleteVisitId);
        return query.list();
    }

    /** Internal query to resolve the "answerTrackerList" to-many relationship of FormCategory. */
    public List<AnswerTracker> _queryFormCategory_AnswerTrackerList(Long formCategoryId) {
        synchronized (this) {
            if (formCategory_AnswerTrackerListQuery == null) {
                QueryBuilder<AnswerTracker> queryBuilder = queryBuilder();
                // Same pattern as the visit query, filtering on FORM_CATEGORY_ID.
                queryBuilder.where(Properties.FormCategoryId.eq(null));
                formCategory_AnswerTrackerListQuery = queryBuilder.build();
            }
        }
        Query<AnswerTracker> query = formCategory_AnswerTrackerListQuery.forCurrentThread();
        query.setParameter(0, formCategoryId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is tracker, then visit, then category. loadCurrentDeep's offsets depend
            // on exactly this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getIncompleteVisitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getFormCategoryDao().getAllColumns());
            builder.append(" FROM ANSWER_TRACKER T");
            // LEFT JOINs keep a tracker even when its visit or category row is missing; those
            // joined columns then come back NULL.
            builder.append(" LEFT JOIN INCOMPLETE_VISIT T0 ON T.\"INCOMPLETE_VISIT_ID\"=T0.\"VISIT_TEMP_ID\"");
            builder.append(" LEFT JOIN FORM_CATEGORY T1 ON T.\"FORM_CATEGORY_ID\"=T1.\"CATEGORY_ID\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected AnswerTracker loadCurrentDeep(Cursor cursor, boolean lock) {
        AnswerTracker entity = loadCurrent(cursor, 0, lock);
        // Related columns start after this table's four. offset then advances by the visit table's
        // column count to reach the category group.
        int offset = getAllColumns().length;

        entity.setIncompleteVisit(loadCurrentOther(daoSession.getIncompleteVisitDao(), cursor, offset));
        offset += daoSession.getIncompleteVisitDao().getAllColumns().length;

        entity.setFormCategory(loadCurrentOther(daoSession.getFormCategoryDao(), cursor, offset));

        return entity;
    }

    public AnswerTracker loadDeep(Long key) {
        // Deep loading by key requires a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key condition for the T alias, giving T."ANSWER_TRACKER_ID"=? for the bound
        // key.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because this single load is not already inside an identity-scope lock,
            // unlike the list loader.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed on every path, including the empty and duplicate cases.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new AnswerTracker objects. */
    public List<AnswerTracker> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Sized to the row count up front. An empty cursor skips the loop and the lock and returns
        // an empty list.
        List<AnswerTracker> list = new ArrayList<AnswerTracker>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch, which is why rows below load with
                // lock false, and room is reserved for count entries.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocked in finally, so a failure partway through does not leave the identity
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<AnswerTracker> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor whether or not reading succeeds.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AnswerTracker> queryDeep(String where, String... selectionArg) {
        // where is appended right after the joined SELECT. It must therefore start with WHERE,
        // ORDER BY or a similar clause, use the T, T0 and T1 aliases for columns, and supply one
        // selectionArg per ? placeholder.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
