/*
 * Stores TxPlusExtendedAnswer entities in a ten-column SQLite table through greenDAO. It binds
 * fields into reused statements by index and rebuilds entities from cursors at matching offsets.
 * Most columns are nullable, but the display order and the documentation-only flag are NOT NULL
 * primitives: they are always bound and always read without a null check, and the flag is stored
 * as 1 or 0. Each attached entity receives the DaoSession, which the deep-load path also uses to
 * reach the section and incomplete-visit DAOs. Two lazily built, cached queries list answers by
 * ELEMENT_ID or by INCOMPLETE_VISIT_ID; the deep path joins both related tables in one SELECT and
 * splits each row by column offsets.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;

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
 * DAO for table "TX_PLUS_EXTENDED_ANSWER".
 */
public class TxPlusExtendedAnswerDao extends AbstractDao<TxPlusExtendedAnswer, Long> {

    public static final String TABLENAME = "TX_PLUS_EXTENDED_ANSWER";

    /**
     * Properties of entity TxPlusExtendedAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property AnswerId = new Property(1, Long.class, "AnswerId", false, "ANSWER_ID");
        public final static Property Answer = new Property(2, String.class, "Answer", false, "ANSWER");
        public final static Property AnswerText = new Property(3, String.class, "AnswerText", false, "ANSWER_TEXT");
        public final static Property TxPlusType = new Property(4, String.class, "TxPlusType", false, "TX_PLUS_TYPE");
        public final static Property ExtendedFieldLabel = new Property(5, String.class, "ExtendedFieldLabel", false, "EXTENDED_FIELD_LABEL");
        /**
         * A primitive int, so its column is NOT NULL and the entity always carries a value.
         */
        public final static Property ExtendedFieldDisplayOrder = new Property(6, int.class, "ExtendedFieldDisplayOrder", false, "EXTENDED_FIELD_DISPLAY_ORDER");
        /**
         * A primitive boolean kept in an INTEGER column, as 1 for true and 0 for false.
         */
        public final static Property ExtendedFieldIsDocumentationOnly = new Property(7, boolean.class, "ExtendedFieldIsDocumentationOnly", false, "EXTENDED_FIELD_IS_DOCUMENTATION_ONLY");
        /**
         * Serves as the link to a section: both the deep join and the section list query match it
         * against the section's ID.
         */
        public final static Property ElementId = new Property(8, Long.class, "ElementId", false, "ELEMENT_ID");
        /**
         * In the deep join this is matched against the incomplete visit's VISIT_TEMP_ID, and it is
         * also the key of the incomplete-visit list query.
         */
        public final static Property IncompleteVisitId = new Property(9, Long.class, "IncompleteVisitId", false, "INCOMPLETE_VISIT_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * read it, so deep loading needs a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Each stays null until its first use, is then built once under the lock on this DAO, and is
     * reused afterward.
     */
    private Query<TxPlusExtendedAnswer> incompleteVisit_TxPlusExtendedAnswerListQuery;
    private Query<TxPlusExtendedAnswer> txPlusSection_TxPlusExtendedAnswerListQuery;

    public TxPlusExtendedAnswerDao(DaoConfig config) {
        super(config);
    }

    public TxPlusExtendedAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must follow the Properties ordinals, since binding and reading go by
        // position. The two NOT NULL columns have no default, so every insert must bind them.
        db.execSQL("CREATE TABLE " + constraint + "\"TX_PLUS_EXTENDED_ANSWER\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"ANSWER_ID\" INTEGER," + // 1: AnswerId
                "\"ANSWER\" TEXT," + // 2: Answer
                "\"ANSWER_TEXT\" TEXT," + // 3: AnswerText
                "\"TX_PLUS_TYPE\" TEXT," + // 4: TxPlusType
                "\"EXTENDED_FIELD_LABEL\" TEXT," + // 5: ExtendedFieldLabel
                "\"EXTENDED_FIELD_DISPLAY_ORDER\" INTEGER NOT NULL ," + // 6: ExtendedFieldDisplayOrder
                "\"EXTENDED_FIELD_IS_DOCUMENTATION_ONLY\" INTEGER NOT NULL ," + // 7: ExtendedFieldIsDocumentationOnly
                "\"ELEMENT_ID\" INTEGER," + // 8: ElementId
                "\"INCOMPLETE_VISIT_ID\" INTEGER);"); // 9: IncompleteVisitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TX_PLUS_EXTENDED_ANSWER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TxPlusExtendedAnswer entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null ID is left unbound, so the column gets NULL and SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindLong(2, answerId);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }

        String answerText = entity.getAnswerText();
        if (answerText != null) {
            stmt.bindString(4, answerText);
        }

        String txPlusType = entity.getTxPlusType();
        if (txPlusType != null) {
            stmt.bindString(5, txPlusType);
        }

        String extendedFieldLabel = entity.getExtendedFieldLabel();
        if (extendedFieldLabel != null) {
            stmt.bindString(6, extendedFieldLabel);
        }
        // Bound with no null check, because the value is a primitive int and the column is NOT
        // NULL.
        stmt.bindLong(7, entity.getExtendedFieldDisplayOrder());
        // The boolean becomes 1L or 0L; the read side turns any nonzero value back into true.
        stmt.bindLong(8, entity.getExtendedFieldIsDocumentationOnly() ? 1L: 0L);

        Long elementId = entity.getElementId();
        if (elementId != null) {
            stmt.bindLong(9, elementId);
        }

        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            // Index 10 is the last of the ten columns, matching ordinal 9 plus one.
            stmt.bindLong(10, incompleteVisitId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TxPlusExtendedAnswer entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindLong(2, answerId);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }

        String answerText = entity.getAnswerText();
        if (answerText != null) {
            stmt.bindString(4, answerText);
        }

        String txPlusType = entity.getTxPlusType();
        if (txPlusType != null) {
            stmt.bindString(5, txPlusType);
        }

        String extendedFieldLabel = entity.getExtendedFieldLabel();
        if (extendedFieldLabel != null) {
            stmt.bindString(6, extendedFieldLabel);
        }
        // Uses the same unconditional binding as the other variant, so a display order of 3 is
        // stored as 3.
        stmt.bindLong(7, entity.getExtendedFieldDisplayOrder());
        // Stores true as 1 and false as 0, exactly as the DatabaseStatement variant does.
        stmt.bindLong(8, entity.getExtendedFieldIsDocumentationOnly() ? 1L: 0L);

        Long elementId = entity.getElementId();
        if (elementId != null) {
            stmt.bindLong(9, elementId);
        }

        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(10, incompleteVisitId);
        }
    }

    @Override
    protected final void attachEntity(TxPlusExtendedAnswer entity) {
        // The superclass step runs first; the session is then set so the entity's relationship
        // accessors can reach the section and incomplete-visit DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset; a NULL ID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TxPlusExtendedAnswer readEntity(Cursor cursor, int offset) {
        // Argument order must match the TxPlusExtendedAnswer constructor. Nullable columns are
        // checked with isNull, while the two NOT NULL columns are read directly; the flag is read
        // as a short and compared with 0, so a stored 1 becomes true.
        TxPlusExtendedAnswer entity = new TxPlusExtendedAnswer(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // AnswerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Answer
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AnswerText
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TxPlusType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ExtendedFieldLabel
            cursor.getInt(offset + 6), // ExtendedFieldDisplayOrder
            cursor.getShort(offset + 7) != 0, // ExtendedFieldIsDocumentationOnly
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // ElementId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // IncompleteVisitId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TxPlusExtendedAnswer entity, int offset) {
        // Overwrites each field of an existing instance from the same offsets as the constructor
        // path, so both read methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnswerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswerText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTxPlusType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtendedFieldLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No null check is needed here, because the NOT NULL column always holds a value.
        entity.setExtendedFieldDisplayOrder(cursor.getInt(offset + 6));
        // Any nonzero stored value reads back as true, and 0 reads back as false.
        entity.setExtendedFieldIsDocumentationOnly(cursor.getShort(offset + 7) != 0);
        entity.setElementId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIncompleteVisitId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TxPlusExtendedAnswer entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        // The returned key is the same row id just written into the entity.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TxPlusExtendedAnswer entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TxPlusExtendedAnswer entity) {
        // An answer without an ID reports no key; after the insert, updateKeyAfterInsert fills in
        // the row id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "txPlusExtendedAnswerList" to-many relationship of IncompleteVisit.
     */
    public List<TxPlusExtendedAnswer> _queryIncompleteVisit_TxPlusExtendedAnswerList(Long incompleteVisitId) {
        // The lock guards only the lazy build, so concurrent first calls cannot both build the
        // query; the query itself runs outside the lock.
        synchronized (this) {
            if (incompleteVisit_TxPlusExtendedAnswerListQuery == null) {
                QueryBuilder<TxPlusExtendedAnswer> queryBuilder = queryBuilder();
                // The null given to eq only reserves parameter 0; each call binds the real
                // incomplete-visit id later.
                queryBuilder.where(Properties.IncompleteVisitId.eq(null));
                incompleteVisit_TxPlusExtendedAnswerListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so the parameter set next does not
        // affect a query running on another thread.
        Query<TxPlusExtendedAnswer> query = incompleteVisit_TxPlusExtendedAnswerListQuery.forCurrentThread();
        // A null incompleteVisitId binds NULL, and an SQL equality with NULL matches no row, so
        // the list comes back empty.
        query.setParameter(0, incompleteVisitId);
        return query.list();
    }

    /**
     * Internal query to resolve the "txPlusExtendedAnswerList" to-many relationship of TxPlusSection.
     */
    public List<TxPlusExtendedAnswer> _queryTxPlusSection_TxPlusExtendedAnswerList(Long elementId) {
        synchronized (this) {
            if (txPlusSection_TxPlusExtendedAnswerListQuery == null) {
                QueryBuilder<TxPlusExtendedAnswer> queryBuilder = queryBuilder();
                // The section relationship filters on ELEMENT_ID, the same column the deep join
                // uses for sections; this table has no separate section-id column.
                queryBuilder.where(Properties.ElementId.eq(null));
                txPlusSection_TxPlusExtendedAnswerListQuery = queryBuilder.build();
            }
        }
        Query<TxPlusExtendedAnswer> query = txPlusSection_TxPlusExtendedAnswerListQuery.forCurrentThread();
        // The element id fills parameter 0 of this thread's copy, and a null id matches no row.
        query.setParameter(0, elementId);
        return query.list();
    }

    /**
     * Holds the cached deep SELECT text, which stays null until getSelectDeep first builds it.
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
            // Section columns under alias T0 come right after this table's ten columns, which is
            // where loadCurrentDeep starts reading them.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTxPlusSectionDao().getAllColumns());
            builder.append(',');
            // Incomplete-visit columns under alias T1 come last, after the section block.
            SqlUtils.appendColumns(builder, "T1", daoSession.getIncompleteVisitDao().getAllColumns());
            builder.append(" FROM TX_PLUS_EXTENDED_ANSWER T");
            // LEFT JOIN keeps answers whose ELEMENT_ID is NULL or matches no section; their T0
            // columns come back NULL.
            builder.append(" LEFT JOIN TX_PLUS_SECTION T0 ON T.\"ELEMENT_ID\"=T0.\"ID\"");
            // Incomplete visits are matched on VISIT_TEMP_ID rather than on an ID column. Answers
            // with no matching visit still appear, with NULL T1 columns.
            builder.append(" LEFT JOIN INCOMPLETE_VISIT T1 ON T.\"INCOMPLETE_VISIT_ID\"=T1.\"VISIT_TEMP_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected TxPlusExtendedAnswer loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's block starts at position 0 of the joined row, and the lock flag passes
        // through to loadCurrent.
        TxPlusExtendedAnswer entity = loadCurrent(cursor, 0, lock);
        // The section block starts at offset 10, right after this table's ten columns.
        int offset = getAllColumns().length;

        entity.setTxPlusSection(loadCurrentOther(daoSession.getTxPlusSectionDao(), cursor, offset));
        // Advancing by the section DAO's column count reaches the first incomplete-visit column;
        // with a section table of n columns, that is offset 10 + n.
        offset += daoSession.getTxPlusSectionDao().getAllColumns().length;

        // Reads the incomplete visit from the T1 block, whose columns must follow the section
        // block exactly as getSelectDeep orders them.
        entity.setIncompleteVisit(loadCurrentOther(daoSession.getIncompleteVisitDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws if the key matches more than
     * one row.
     */
    public TxPlusExtendedAnswer loadDeep(Long key) {
        // Fails early unless the table has exactly one primary-key column, because the key is
        // bound below as a single argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the key equality under alias T, giving a clause such as T."ID"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a string argument, so a key of 7 binds "7".
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Reads the row with lock true, since no outer identity-scope lock is held on this
            // path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The finally block closes the cursor on every path, including the empty result and
            // the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new TxPlusExtendedAnswer objects. */
    public List<TxPlusExtendedAnswer> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and reserves identity-scope room for the same number of
        // entities.
        int count = cursor.getCount();
        List<TxPlusExtendedAnswer> list = new ArrayList<TxPlusExtendedAnswer>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope lock is held across the whole loop, so each row is loaded with lock
                // false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally, so a failure while reading a row does not leave the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Owns the cursor and closes it even when reading a row throws.
     */
    protected List<TxPlusExtendedAnswer> loadDeepAllAndCloseCursor(Cursor cursor) {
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
    public List<TxPlusExtendedAnswer> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended after the trailing space, so it must include the WHERE
        // keyword; selectionArg fills its placeholders in order, as in WHERE T."ELEMENT_ID"=? with
        // one argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
