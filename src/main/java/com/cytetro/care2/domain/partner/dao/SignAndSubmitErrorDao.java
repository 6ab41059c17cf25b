/*
 * Maps SignAndSubmitError entities to rows of the SIGN_AND_SUBMIT_ERROR table through greenDAO,
 * binding fields into insert and update statements and reading rows back from cursors in the
 * column order the Properties ordinals fix. A row can point at an incomplete visit through
 * INCOMPLETE_VISIT_ID, and two paths use that link: a cached, per-thread parameterized query that
 * lists the errors of one visit, and the deep loaders, which LEFT JOIN the INCOMPLETE_VISIT table
 * and fill each error's incompleteVisit from the same cursor row. The deep loaders and
 * attachEntity use the DaoSession given to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.SignAndSubmitError;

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
 * DAO for table "SIGN_AND_SUBMIT_ERROR".
 */
public class SignAndSubmitErrorDao extends AbstractDao<SignAndSubmitError, Long> {

    public static final String TABLENAME = "SIGN_AND_SUBMIT_ERROR";

    /**
     * Properties of entity SignAndSubmitError.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Code = new Property(1, int.class, "code", false, "CODE");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        /**
         * A nullable Long, so an error row need not belong to any visit; the to-many query filters
         * on this column and the deep join matches it against VISIT_TEMP_ID.
         */
        public final static Property IncompleteVisitId = new Property(3, Long.class, "incompleteVisitId", false, "INCOMPLETE_VISIT_ID");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep call methods on
     * it, so with the one-argument constructor it stays null.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryIncompleteVisit_SignAndSubmitErrorList and reused
     * afterwards; only its parameter changes between calls.
     */
    private Query<SignAndSubmitError> incompleteVisit_SignAndSubmitErrorListQuery;

    public SignAndSubmitErrorDao(DaoConfig config) {
        super(config);
    }

    public SignAndSubmitErrorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "SIGN_AND_SUBMIT_ERROR" (...), so running it against a database that already has the
        // table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SIGN_AND_SUBMIT_ERROR\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" INTEGER NOT NULL ," + // 1: code
                "\"MESSAGE\" TEXT," + // 2: message
                "\"INCOMPLETE_VISIT_ID\" INTEGER);"); // 3: incompleteVisitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN_AND_SUBMIT_ERROR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SignAndSubmitError entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, so NULL goes to the INTEGER PRIMARY KEY column, SQLite picks
        // the next id, and updateKeyAfterInsert writes it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // code is a primitive int and is bound every time, matching the NOT NULL constraint on
        // CODE.
        stmt.bindLong(2, entity.getCode());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        // A null visit id leaves column 4 NULL, which the deep join pairs with no visit row.
        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(4, incompleteVisitId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SignAndSubmitError entity) {
        // Same order and null handling as the DatabaseStatement overload; a change to one overload
        // has to be made to both, or rows written through the two statement types would differ.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCode());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(4, incompleteVisitId);
        }
    }

    /**
     * After the base class records the entity, the entity receives this DAO's session, which is
     * null when the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(SignAndSubmitError entity) {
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
    public SignAndSubmitError readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 3; only CODE skips the isNull check, because the
        // table declares it NOT NULL.
        SignAndSubmitError entity = new SignAndSubmitError(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // incompleteVisitId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SignAndSubmitError entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.getInt(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIncompleteVisitId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SignAndSubmitError entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SignAndSubmitError entity) {
        // A null entity yields a null key rather than an exception, whereas hasKey below calls
        // getId on its argument directly.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SignAndSubmitError entity) {
        // A null id marks an entity not yet inserted, since updateKeyAfterInsert is what assigns
        // it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "signAndSubmitErrorList" to-many relationship of IncompleteVisit.
     */
    public List<SignAndSubmitError> _queryIncompleteVisit_SignAndSubmitErrorList(Long incompleteVisitId) {
        // Locking on the DAO lets concurrent first callers build the query only once; later
        // callers find it set and skip the builder.
        synchronized (this) {
            if (incompleteVisit_SignAndSubmitErrorListQuery == null) {
                QueryBuilder<SignAndSubmitError> queryBuilder = queryBuilder();
                // The null given to eq only reserves the single bind slot, index 0, which
                // setParameter fills with the caller's visit id on every call.
                queryBuilder.where(Properties.IncompleteVisitId.eq(null));
                incompleteVisit_SignAndSubmitErrorListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance tied to the calling thread, so setting the
        // parameter here does not alter a query another thread is running.
        Query<SignAndSubmitError> query = incompleteVisit_SignAndSubmitErrorListQuery.forCurrentThread();
        query.setParameter(0, incompleteVisitId);
        return query.list();
    }

    /**
     * Filled on the first getSelectDeep call and kept for the life of this DAO.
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
            SqlUtils.appendColumns(builder, "T0", daoSession.getIncompleteVisitDao().getAllColumns());
            builder.append(" FROM SIGN_AND_SUBMIT_ERROR T");
            // LEFT JOIN keeps every error row even when no INCOMPLETE_VISIT row has a matching
            // VISIT_TEMP_ID; the T0 columns then come back NULL.
            builder.append(" LEFT JOIN INCOMPLETE_VISIT T0 ON T.\"INCOMPLETE_VISIT_ID\"=T0.\"VISIT_TEMP_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected SignAndSubmitError loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is true for a single load and false when the caller already holds the
        // identity-scope lock.
        SignAndSubmitError entity = loadCurrent(cursor, 0, lock);
        // This table's columns occupy cursor indices from 0, so the offset is their count: with
        // ID, CODE, MESSAGE and INCOMPLETE_VISIT_ID that is 4, where the T0 block starts.
        int offset = getAllColumns().length;

        entity.setIncompleteVisit(loadCurrentOther(daoSession.getIncompleteVisitDao(), cursor, offset));

        return entity;
    }

    public SignAndSubmitError loadDeep(Long key) {
        // Requires exactly one primary-key column, because the WHERE clause below binds a single
        // value; a null key returns null without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // rawQuery takes string arguments only, so the key is passed as its decimal text, for
        // example 42 as "42".
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null; a second row throws with the row count; the cursor is closed in
            // finally on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new SignAndSubmitError objects. */
    public List<SignAndSubmitError> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor skips the loop, never locks
        // the identity scope, and returns an empty list.
        int count = cursor.getCount();
        List<SignAndSubmitError> list = new ArrayList<SignAndSubmitError>(count);

        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch and sized for count entries, which is
            // why each loadCurrentDeep call passes lock false; the finally block unlocks even if a
            // row fails.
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

    protected List<SignAndSubmitError> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor whether loading returns or throws, so queryDeep callers never hold
            // it.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A raw-style query where you can pass any WHERE clause and arguments. The clause is appended
     * after the deep select and reaches this table's columns through alias T.
     */
    public List<SignAndSubmitError> queryDeep(String where, String... selectionArg) {
        // The where text is joined to the deep select after its trailing space, for example "WHERE
        // T.\"CODE\"=?" with one argument, and each ? is bound from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
