/*
 * Maps CategoryNotes rows to the CATEGORY_NOTES table for greenDAO's AbstractDao; each row holds a
 * note text with optional links to an IncompleteVisit and a FormCategory. Besides the usual bind
 * and read methods, it serves the note lists of both parent types through two cached parameterised
 * queries. It also offers deep loads that fetch a note together with both parents in one LEFT
 * JOIN. The deep SELECT lists the note's own columns, then the IncompleteVisit columns, then the
 * FormCategory columns, so the other DAOs' column counts set the cursor offsets. Those DAOs are
 * reached through the DaoSession, which the deep methods need.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CategoryNotes;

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
 * DAO for table "CATEGORY_NOTES".
 */
public class CategoryNotesDao extends AbstractDao<CategoryNotes, Long> {

    /**
     * Table name used by greenDAO; the deep SELECT spells CATEGORY_NOTES out literally and must
     * match it.
     */
    public static final String TABLENAME = "CATEGORY_NOTES";

    /**
     * Properties of entity CategoryNotes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CategoryNote = new Property(1, String.class, "categoryNote", false, "CATEGORY_NOTE");
        public final static Property IncompleteVisitId = new Property(2, Long.class, "incompleteVisitId", false, "INCOMPLETE_VISIT_ID");
        public final static Property CategoryId = new Property(3, Long.class, "categoryId", false, "CATEGORY_ID");
    }

    /**
     * Set only by the two-argument constructor; it is used by attachEntity and to reach the
     * IncompleteVisit and FormCategory DAOs for deep loads.
     */
    private DaoSession daoSession;

    /**
     * Each query is built on first use and reused afterwards; it stays null until its _query
     * method first runs.
     */
    private Query<CategoryNotes> incompleteVisit_CategoryNotesListQuery;
    private Query<CategoryNotes> formCategory_CategoryNotesListQuery;

    public CategoryNotesDao(DaoConfig config) {
        super(config);
    }

    public CategoryNotesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The link columns are plain nullable INTEGERs with no FOREIGN KEY clause, so a note may
        // point at no parent or at an id with no matching row.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_NOTES\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_NOTE\" TEXT," + // 1: categoryNote
                "\"INCOMPLETE_VISIT_ID\" INTEGER," + // 2: incompleteVisitId
                "\"CATEGORY_ID\" INTEGER);"); // 3: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_NOTES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryNotes entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String categoryNote = entity.getCategoryNote();
        if (categoryNote != null) {
            stmt.bindString(2, categoryNote);
        }

        // A null link leaves the column NULL, meaning the note belongs to no incomplete visit; the
        // same holds for categoryId below.
        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(3, incompleteVisitId);
        }

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(4, categoryId);
        }
    }

    /**
     * Must bind the same four indexes as the DatabaseStatement variant above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryNotes entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String categoryNote = entity.getCategoryNote();
        if (categoryNote != null) {
            stmt.bindString(2, categoryNote);
        }

        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(3, incompleteVisitId);
        }

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(4, categoryId);
        }
    }

    /**
     * Every entity this DAO attaches receives the session stored by the two-argument constructor.
     */
    @Override
    protected final void attachEntity(CategoryNotes entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the slice starting at offset; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CategoryNotes readEntity(Cursor cursor, int offset) {
        // Each link column becomes null when NULL, so an unlinked note keeps null ids rather than
        // a default number.
        CategoryNotes entity = new CategoryNotes( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // categoryNote
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // incompleteVisitId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // categoryId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryNotes entity, int offset) {
        // Refreshes an existing instance in place with the same offsets and NULL handling.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryNote(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIncompleteVisitId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CategoryNotes entity, long rowId) {
        // Stores the row id SQLite assigned, which equals the ID value of this INTEGER PRIMARY KEY
        // column.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoryNotes entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryNotes entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "categoryNotesList" to-many relationship of IncompleteVisit. */
    public List<CategoryNotes> _queryIncompleteVisit_CategoryNotesList(Long incompleteVisitId) {
        // The lock guards only the one-time build of the shared query, so two threads cannot both
        // build it; running the query happens outside the lock.
        synchronized (this) {
            if (incompleteVisit_CategoryNotesListQuery == null) {
                QueryBuilder<CategoryNotes> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real id is set later through
                // setParameter.
                queryBuilder.where(Properties.IncompleteVisitId.eq(null));
                incompleteVisit_CategoryNotesListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own copy of the cached query, so setting
        // its parameter does not disturb other threads using the same query.
        Query<CategoryNotes> query = incompleteVisit_CategoryNotesListQuery.forCurrentThread();
        query.setParameter(0, incompleteVisitId);
        // For example, an id of 7 runs WHERE INCOMPLETE_VISIT_ID = 7 and returns every note of
        // that visit, or an empty list if there are none.
        return query.list();
    }

    /** Internal query to resolve the "categoryNotesList" to-many relationship of FormCategory. */
    public List<CategoryNotes> _queryFormCategory_CategoryNotesList(Long categoryId) {
        synchronized (this) {
            if (formCategory_CategoryNotesListQuery == null) {
                QueryBuilder<CategoryNotes> queryBuilder = queryBuilder();
                // Same pattern as the IncompleteVisit query, with slot 0 later filled by
                // setParameter with a category id against CATEGORY_ID.
                queryBuilder.where(Properties.CategoryId.eq(null));
                formCategory_CategoryNotesListQuery = queryBuilder.build();
            }
        }
        Query<CategoryNotes> query = formCategory_CategoryNotesListQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        return query.list();
    }

    /**
     * Cached deep SELECT text; it is null until getSelectDeep first builds it.
     */
    private String selectDeep;

    /**
     * Builds SELECT with the T, T0 and T1 columns, then FROM CATEGORY_NOTES T and two LEFT JOINs,
     * ending in a space so callers can append a clause directly. LEFT JOIN keeps notes whose link
     * is NULL or unmatched, and their parent columns then come back NULL.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getIncompleteVisitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getFormCategoryDao().getAllColumns());
            builder.append(" FROM CATEGORY_NOTES T");
            // The visit side of this join matches INCOMPLETE_VISIT.VISIT_TEMP_ID, not a column
            // named ID.
            builder.append(" LEFT JOIN INCOMPLETE_VISIT T0 ON T.\"INCOMPLETE_VISIT_ID\"=T0.\"VISIT_TEMP_ID\"");
            builder.append(" LEFT JOIN FORM_CATEGORY T1 ON T.\"CATEGORY_ID\"=T1.\"CATEGORY_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * The note's four columns come first at offsets 0 to 3, so IncompleteVisit columns start at 4;
     * if IncompleteVisit has n columns, FormCategory starts at 4 + n, matching the order of
     * getSelectDeep.
     */
    protected CategoryNotes loadCurrentDeep(Cursor cursor, boolean lock) {
        CategoryNotes entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setIncompleteVisit(loadCurrentOther(daoSession.getIncompleteVisitDao(), cursor, offset));
        offset += daoSession.getIncompleteVisitDao().getAllColumns().length;

        entity.setFormCategory(loadCurrentOther(daoSession.getFormCategoryDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws IllegalStateException when
     * the key matches more than one row.
     */
    public CategoryNotes loadDeep(Long key) {
        // Requires exactly one primary key column, because the WHERE clause built below binds a
        // single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a string selection argument because rawQuery accepts only strings,
        // for example a key of 12 becomes "12".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not inside a batch that already holds the
            // identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every exit, including the early null return and the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new CategoryNotes objects. */
    public List<CategoryNotes> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<CategoryNotes> list = new ArrayList<CategoryNotes>(count);

        // An empty cursor skips locking and loading and returns an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and given room for count
            // entries; each row then loads with lock false so it is not locked again per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally means a failure on one row does not leave the identity
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Closes the cursor after reading, even when reading fails.
     */
    protected List<CategoryNotes> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CategoryNotes> queryDeep(String where, String... selectionArg) {
        // where is appended right after the trailing space of the deep SELECT, so it must carry
        // its own keyword, for example WHERE T."CATEGORY_ID"=? with a selectionArg of "3". Note
        // columns need the T prefix because FORM_CATEGORY also has a CATEGORY_ID column.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
