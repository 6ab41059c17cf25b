/*
 * Maps TxPlusSavedAnswer objects to the six-column TX_PLUS_SAVED_ANSWER table on top of greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the two bindValues variants write an
 * entity into an insert or update statement, and readKey and readEntity turn cursor rows back into
 * objects. Two cached, parameterised queries list the answers of one incomplete visit or of one
 * section. Deep loading builds a single SELECT that left-joins the section and incomplete-visit
 * rows, then reads the three column blocks from each cursor row in a fixed order. Every path that
 * touches daoSession needs the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;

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
 * DAO for table "TX_PLUS_SAVED_ANSWER".
 */
public class TxPlusSavedAnswerDao extends AbstractDao<TxPlusSavedAnswer, Long> {

    /**
     * The same name is also written out literally in createTable, dropTable and the FROM clause of
     * getSelectDeep, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "TX_PLUS_SAVED_ANSWER";

    /**
     * Properties of entity TxPlusSavedAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Answer = new Property(1, String.class, "answer", false, "ANSWER");
        public final static Property TxPlusId = new Property(2, Long.class, "txPlusId", false, "TX_PLUS_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property TxPlusSectionId = new Property(4, Long.class, "txPlusSectionId", false, "TX_PLUS_SECTION_ID");
        /**
         * getSelectDeep joins this column to INCOMPLETE_VISIT.VISIT_TEMP_ID, not to an ID column,
         * and the incomplete-visit relationship query filters on it.
         */
        public final static Property ClientVisitId = new Property(5, Long.class, "clientVisitId", false, "CLIENT_VISIT_ID");
    }

    /**
     * Stays null after the one-argument constructor; attachEntity then hands null to each entity,
     * and getSelectDeep and loadCurrentDeep dereference it, so deep loading needs the session
     * constructor.
     */
    private DaoSession daoSession;

    /**
     * Each query is built on its first use and then reused; each has one placeholder, index 0,
     * that is filled on every call.
     */
    private Query<TxPlusSavedAnswer> incompleteVisit_TxPlusSavedAnswerListQuery;
    private Query<TxPlusSavedAnswer> txPlusSection_TxPlusSavedAnswerListQuery;

    public TxPlusSavedAnswerDao(DaoConfig config) {
        super(config);
    }

    public TxPlusSavedAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing on an existing table; with false SQLite
        // reports an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never hand out the ID of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"TX_PLUS_SAVED_ANSWER\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ANSWER\" TEXT," + // 1: answer
                "\"TX_PLUS_ID\" INTEGER," + // 2: txPlusId
                "\"TYPE\" TEXT," + // 3: type
                "\"TX_PLUS_SECTION_ID\" INTEGER," + // 4: txPlusSectionId
                "\"CLIENT_VISIT_ID\" INTEGER);"); // 5: clientVisitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TX_PLUS_SAVED_ANSWER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TxPlusSavedAnswer entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, so it goes in as NULL; on insert SQLite then assigns the next
        // key and updateKeyAfterInsert copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(2, answer);
        }

        Long txPlusId = entity.getTxPlusId();
        if (txPlusId != null) {
            stmt.bindLong(3, txPlusId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        Long txPlusSectionId = entity.getTxPlusSectionId();
        if (txPlusSectionId != null) {
            stmt.bindLong(5, txPlusSectionId);
        }

        Long clientVisitId = entity.getClientVisitId();
        if (clientVisitId != null) {
            stmt.bindLong(6, clientVisitId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TxPlusSavedAnswer entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(2, answer);
        }

        Long txPlusId = entity.getTxPlusId();
        if (txPlusId != null) {
            stmt.bindLong(3, txPlusId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        Long txPlusSectionId = entity.getTxPlusSectionId();
        if (txPlusSectionId != null) {
            stmt.bindLong(5, txPlusSectionId);
        }

        Long clientVisitId = entity.getClientVisitId();
        if (clientVisitId != null) {
            stmt.bindLong(6, clientVisitId);
        }
    }

    @Override
    protected final void attachEntity(TxPlusSavedAnswer entity) {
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
    public TxPlusSavedAnswer readEntity(Cursor cursor, int offset) {
        // Builds a new object from the block at offset, which lets the same reader work inside a
        // wider joined row; loadCurrentDeep reads this table's block at offset 0.
        TxPlusSavedAnswer entity = new TxPlusSavedAnswer(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // answer
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // txPlusId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // txPlusSectionId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // clientVisitId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TxPlusSavedAnswer entity, int offset) {
        // Overwrites every field of an existing object in place, setting a field to null when its
        // column is NULL, so no value from before the read survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnswer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTxPlusId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTxPlusSectionId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setClientVisitId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TxPlusSavedAnswer entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TxPlusSavedAnswer entity) {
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
    public boolean hasKey(TxPlusSavedAnswer entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "txPlusSavedAnswerList" to-many relationship of IncompleteVisit.
     */
    public List<TxPlusSavedAnswer> _queryIncompleteVisit_TxPlusSavedAnswerList(Long clientVisitId) {
        // The lock only guards the one-time build, so two threads arriving together cannot both
        // build and assign the shared query.
        synchronized (this) {
            if (incompleteVisit_TxPlusSavedAnswerListQuery == null) {
                QueryBuilder<TxPlusSavedAnswer> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClientVisitId.eq(null));
                incompleteVisit_TxPlusSavedAnswerListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own instance of the shared query, so
        // setting parameter 0 here does not change a list call running on another thread.
        Query<TxPlusSavedAnswer> query = incompleteVisit_TxPlusSavedAnswerListQuery.forCurrentThread();
        query.setParameter(0, clientVisitId);
        return query.list();
    }

    /**
     * Internal query to resolve the "txPlusSavedAnswerList" to-many relationship of TxPlusSection.
     */
    public List<TxPlusSavedAnswer> _queryTxPlusSection_TxPlusSavedAnswerList(Long txPlusSectionId) {
        // Same lazy build and per-thread copy as the visit query above, but filtering on
        // TX_PLUS_SECTION_ID.
        synchronized (this) {
            if (txPlusSection_TxPlusSavedAnswerListQuery == null) {
                QueryBuilder<TxPlusSavedAnswer> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TxPlusSectionId.eq(null));
                txPlusSection_TxPlusSavedAnswerListQuery = queryBuilder.build();
            }
        }
        Query<TxPlusSavedAnswer> query = txPlusSection_TxPlusSavedAnswerListQuery.forCurrentThread();
        query.setParameter(0, txPlusSectionId);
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
            // Block order T, T0, T1 fixes the offsets that loadCurrentDeep uses: this table's 6
            // columns, then the section's columns, then the incomplete visit's.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTxPlusSectionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getIncompleteVisitDao().getAllColumns());
            builder.append(" FROM TX_PLUS_SAVED_ANSWER T");
            builder.append(" LEFT JOIN TX_PLUS_SECTION T0 ON T.\"TX_PLUS_SECTION_ID\"=T0.\"ID\"");
            // LEFT JOIN keeps an answer whose section or visit row is missing; the columns of that
            // block then come back NULL.
            builder.append(" LEFT JOIN INCOMPLETE_VISIT T1 ON T.\"CLIENT_VISIT_ID\"=T1.\"VISIT_TEMP_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected TxPlusSavedAnswer loadCurrentDeep(Cursor cursor, boolean lock) {
        TxPlusSavedAnswer entity = loadCurrent(cursor, 0, lock);
        // Worked offsets: the answer fills cursor columns 0 to 5, so the section block starts at
        // 6; TxPlusSectionDao lists 14 columns, which puts the incomplete-visit block at 20.
        int offset = getAllColumns().length;

        entity.setTxPlusSection(loadCurrentOther(daoSession.getTxPlusSectionDao(), cursor, offset));
        // The width comes from the section DAO rather than a fixed 14, so it follows that table's
        // column count as long as getSelectDeep lists the blocks in the same order.
        offset += daoSession.getTxPlusSectionDao().getAllColumns().length;

        entity.setIncompleteVisit(loadCurrentOther(daoSession.getIncompleteVisitDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws if the key matches more than
     * one row.
     */
    public TxPlusSavedAnswer loadDeep(Long key) {
        // greenDAO throws here unless the entity has exactly one primary-key column, because the
        // WHERE below binds a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."ID"=? qualified by alias T, because the joined TX_PLUS_SECTION table, aliased
        // T0, also has an ID column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is bound as text, for example 42L becomes "42"; SQLite applies the INTEGER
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

    /** Reads all available rows from the given cursor and returns a list of new TxPlusSavedAnswer objects. */
    public List<TxPlusSavedAnswer> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<TxPlusSavedAnswer> list = new ArrayList<TxPlusSavedAnswer>(count);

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

    protected List<TxPlusSavedAnswer> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed even when loading throws, so the caller must not use it after this
        // call.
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
    public List<TxPlusSavedAnswer> queryDeep(String where, String... selectionArg) {
        // The where text is concatenated straight after the select's trailing space, so it has to
        // start with a clause keyword such as WHERE; selectionArg fills its ? placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
