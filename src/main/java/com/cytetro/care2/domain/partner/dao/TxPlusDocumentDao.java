/*
 * Stores TxPlusDocument entities in a five-column SQLite table through greenDAO. It binds entity
 * fields into reused statements by index and rebuilds entities from cursors at matching offsets.
 * The Date field passes through a DateTimeConverter in both directions, so the DATE column holds
 * the long that the converter produces. Each entity this DAO attaches receives the DaoSession, and
 * the deep-load path also uses that session to reach the section and visit DAOs. Two lazily built,
 * cached queries list the documents of one section or one visit; the deep path joins both related
 * tables in one SELECT and splits each row by column offsets.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.TxPlusDocument;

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
 * DAO for table "TX_PLUS_DOCUMENT".
 */
public class TxPlusDocumentDao extends AbstractDao<TxPlusDocument, Long> {

    public static final String TABLENAME = "TX_PLUS_DOCUMENT";

    /**
     * Properties of entity TxPlusDocument.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Answer = new Property(1, String.class, "Answer", false, "ANSWER");
        public final static Property Date = new Property(2, Long.class, "Date", false, "DATE");
        public final static Property TxPlusSectionId = new Property(3, Long.class, "TxPlusSectionId", false, "TX_PLUS_SECTION_ID");
        public final static Property ClientvisitId = new Property(4, Long.class, "ClientvisitId", false, "CLIENTVISIT_ID");
    }

    /**
     * One converter serves both bindValues variants and both readEntity variants, so changing it
     * changes how every DATE value is written and read back.
     */
    private final DateTimeConverter dateConverter = new DateTimeConverter();

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all read it, so deep loading needs a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Each cached query stays null until its first use, is then built once under the lock on this
     * DAO, and is reused for every later call.
     */
    private Query<TxPlusDocument> visit_TxPlusDocumentListQuery;
    private Query<TxPlusDocument> txPlusSection_TxPlusDocumentListQuery;

    public TxPlusDocumentDao(DaoConfig config) {
        super(config);
    }

    public TxPlusDocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because bindValues and
        // readEntity address columns by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"TX_PLUS_DOCUMENT\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ANSWER\" TEXT," + // 1: Answer
                "\"DATE\" INTEGER," + // 2: Date
                "\"TX_PLUS_SECTION_ID\" INTEGER," + // 3: TxPlusSectionId
                "\"CLIENTVISIT_ID\" INTEGER);"); // 4: ClientvisitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TX_PLUS_DOCUMENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TxPlusDocument entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(2, answer);
        }

        DateTime date = entity.getDate();
        if (date != null) {
            // The DateTime is not bound directly: the converter turns it into a long first, and a
            // null date leaves the DATE column NULL.
            stmt.bindLong(3, dateConverter.convertToDatabaseValue(date));
        }

        Long txPlusSectionId = entity.getTxPlusSectionId();
        if (txPlusSectionId != null) {
            stmt.bindLong(4, txPlusSectionId);
        }

        Long clientvisitId = entity.getClientvisitId();
        if (clientvisitId != null) {
            stmt.bindLong(5, clientvisitId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TxPlusDocument entity) {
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

        DateTime date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, dateConverter.convertToDatabaseValue(date));
        }

        Long txPlusSectionId = entity.getTxPlusSectionId();
        if (txPlusSectionId != null) {
            stmt.bindLong(4, txPlusSectionId);
        }

        Long clientvisitId = entity.getClientvisitId();
        if (clientvisitId != null) {
            stmt.bindLong(5, clientvisitId);
        }
    }

    /**
     * Every entity this DAO attaches gets the session it needs to resolve its section and visit;
     * the superclass step runs before the session is set.
     */
    @Override
    protected final void attachEntity(TxPlusDocument entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset; a NULL ID yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TxPlusDocument readEntity(Cursor cursor, int offset) {
        // The argument order must match the TxPlusDocument constructor. The isNull check on DATE
        // runs before the converter, so a NULL column gives a null date instead of a converted
        // getLong result.
        TxPlusDocument entity = new TxPlusDocument(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Answer
            cursor.isNull(offset + 2) ? null : dateConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // Date
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // TxPlusSectionId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // ClientvisitId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TxPlusDocument entity, int offset) {
        // Overwrites every field of an existing instance from the same offsets as the constructor
        // path, so the two read methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnswer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : dateConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setTxPlusSectionId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setClientvisitId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TxPlusDocument entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TxPlusDocument entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TxPlusDocument entity) {
        // A document with no ID yet reports no key. Its ID column then stays unbound, SQLite
        // assigns the key on insert, and updateKeyAfterInsert stores the new row id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "txPlusDocumentList" to-many relationship of Visit.
     */
    public List<TxPlusDocument> _queryVisit_TxPlusDocumentList(Long clientvisitId) {
        // The lock guards only the lazy build, so two first callers cannot both build the query;
        // the query itself runs outside the lock.
        synchronized (this) {
            if (visit_TxPlusDocumentListQuery == null) {
                QueryBuilder<TxPlusDocument> queryBuilder = queryBuilder();
                // The null passed to eq only reserves parameter 0; each call binds the real visit
                // id through setParameter.
                queryBuilder.where(Properties.ClientvisitId.eq(null));
                visit_TxPlusDocumentListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter here does not
        // change a query that another thread is running.
        Query<TxPlusDocument> query = visit_TxPlusDocumentListQuery.forCurrentThread();
        // A null clientvisitId is bound as NULL, and an SQL equality with NULL matches no row, so
        // the result is an empty list.
        query.setParameter(0, clientvisitId);
        return query.list();
    }

    /**
     * Internal query to resolve the "txPlusDocumentList" to-many relationship of TxPlusSection.
     */
    public List<TxPlusDocument> _queryTxPlusSection_TxPlusDocumentList(Long txPlusSectionId) {
        // Built lazily under the same lock as the visit query, but filtered on TX_PLUS_SECTION_ID
        // instead of CLIENTVISIT_ID.
        synchronized (this) {
            if (txPlusSection_TxPlusDocumentListQuery == null) {
                QueryBuilder<TxPlusDocument> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TxPlusSectionId.eq(null));
                txPlusSection_TxPlusDocumentListQuery = queryBuilder.build();
            }
        }
        Query<TxPlusDocument> query = txPlusSection_TxPlusDocumentListQuery.forCurrentThread();
        // The section id fills parameter 0 of this thread's copy; a null id matches no row here
        // either.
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
            // Section columns under alias T0 follow this table's block, and loadCurrentDeep starts
            // reading them right after this table's five columns.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTxPlusSectionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getVisitDao().getAllColumns());
            builder.append(" FROM TX_PLUS_DOCUMENT T");
            // LEFT JOIN keeps documents whose section id is NULL or matches no section; their T0
            // columns come back NULL.
            builder.append(" LEFT JOIN TX_PLUS_SECTION T0 ON T.\"TX_PLUS_SECTION_ID\"=T0.\"ID\"");
            // Visits are matched on the VISIT table's CLIENT_VISIT_ID column. Documents with no
            // matching visit still appear, with NULL T1 columns.
            builder.append(" LEFT JOIN VISIT T1 ON T.\"CLIENTVISIT_ID\"=T1.\"CLIENT_VISIT_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected TxPlusDocument loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns start at position 0 of the joined row, and the lock flag passes
        // through to loadCurrent.
        TxPlusDocument entity = loadCurrent(cursor, 0, lock);
        // The section block starts where this table's block ends, at offset 5 for its five
        // columns.
        int offset = getAllColumns().length;

        entity.setTxPlusSection(loadCurrentOther(daoSession.getTxPlusSectionDao(), cursor, offset));
        // Advancing by the section DAO's column count reaches the first visit column; with a
        // section table of n columns, the visit block starts at 5 + n.
        offset += daoSession.getTxPlusSectionDao().getAllColumns().length;

        entity.setVisit(loadCurrentOther(daoSession.getVisitDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws if the key matches more than
     * one row.
     */
    public TxPlusDocument loadDeep(Long key) {
        // Fails early unless the table has exactly one primary-key column, since the key is bound
        // below as a single argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key equality with a placeholder under alias T, giving a clause such
        // as T."ID"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a string argument, so a key of 42 binds "42" to the placeholder.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Reads the single row with lock true, because no outer identity-scope lock is held on
            // this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on every path, including the empty result and
            // the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new TxPlusDocument objects. */
    public List<TxPlusDocument> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list up front and reserves identity-scope room for the same number
        // of entities.
        int count = cursor.getCount();
        List<TxPlusDocument> list = new ArrayList<TxPlusDocument>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope lock is held across the whole loop, which is why each row is loaded
                // with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally, so an exception while reading a row does not leave the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Owns the cursor: it is closed even when reading a row throws.
     */
    protected List<TxPlusDocument> loadDeepAllAndCloseCursor(Cursor cursor) {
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
    public List<TxPlusDocument> queryDeep(String where, String... selectionArg) {
        // The caller's text follows the trailing space of the deep select, so it must supply its
        // own WHERE keyword; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
