/*
 * Maps FormAnswer objects to rows of the FORM_ANSWER table through greenDAO's AbstractDao,
 * converting each field to and from a column whose position is fixed by the Properties ordinals.
 * createTable, both bindValues overloads and both readEntity forms must list columns in that same
 * order, because writes bind by index and reads go by cursor offset. Besides single-row access it
 * lists a question's answers sorted by ORD through a cached query. It also offers deep loads that
 * LEFT JOIN FORM_QUESTION, so each answer comes back with its question filled in. The relation and
 * deep paths use the DaoSession passed to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.FormAnswer;
import com.cytetro.care2.domain.partner.FormQuestion;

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
 * DAO for table "FORM_ANSWER".
 */
public class FormAnswerDao extends AbstractDao<FormAnswer, Long> {

    /**
     * Matches the quoted name written out in createTable, dropTable and the FROM clause of
     * getSelectDeep; renaming the table means changing all of them.
     */
    public static final String TABLENAME = "FORM_ANSWER";

    /**
     * Properties of entity FormAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property AnswerId = new Property(0, Long.class, "answerId", true, "ANSWER_ID");
        public final static Property Answer = new Property(1, String.class, "answer", false, "ANSWER");
        public final static Property AnswerText = new Property(2, String.class, "answerText", false, "ANSWER_TEXT");
        public final static Property Ord = new Property(3, int.class, "ord", false, "ORD");
        /**
         * The four booleans from IsNotes to SplitWhenChecked are stored as INTEGER NOT NULL
         * holding 0 or 1, since SQLite has no boolean type.
         */
        public final static Property IsNotes = new Property(4, boolean.class, "isNotes", false, "IS_NOTES");
        public final static Property IsDefault = new Property(5, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property IsNotificationTrigger = new Property(6, boolean.class, "isNotificationTrigger", false, "IS_NOTIFICATION_TRIGGER");
        public final static Property SplitWhenChecked = new Property(7, boolean.class, "splitWhenChecked", false, "SPLIT_WHEN_CHECKED");
        public final static Property ShowQuestionIds = new Property(8, String.class, "showQuestionIds", false, "SHOW_QUESTION_IDS");
        /**
         * QUESTION_ID is the column getSelectDeep joins on and _queryFormQuestion_FormAnswerList
         * filters on; it is nullable, so an answer may belong to no question.
         */
        public final static Property QuestionId = new Property(9, Long.class, "questionId", false, "QUESTION_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * yet attachEntity, getSelectDeep and loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryFormQuestion_FormAnswerList and reused on every later call,
     * with only its parameter changed.
     */
    private Query<FormAnswer> formQuestion_FormAnswerListQuery;

    public FormAnswerDao(DaoConfig config) {
        super(config);
    }

    public FormAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ANSWER_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it unbound lets
        // SQLite pick a new id that is not reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_ANSWER\" (" + //
                "\"ANSWER_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: answerId
                "\"ANSWER\" TEXT," + // 1: answer
                "\"ANSWER_TEXT\" TEXT," + // 2: answerText
                "\"ORD\" INTEGER NOT NULL ," + // 3: ord
                "\"IS_NOTES\" INTEGER NOT NULL ," + // 4: isNotes
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 5: isDefault
                "\"IS_NOTIFICATION_TRIGGER\" INTEGER NOT NULL ," + // 6: isNotificationTrigger
                "\"SPLIT_WHEN_CHECKED\" INTEGER NOT NULL ," + // 7: splitWhenChecked
                "\"SHOW_QUESTION_IDS\" TEXT," + // 8: showQuestionIds
                "\"QUESTION_ID\" INTEGER);"); // 9: questionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_ANSWER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormAnswer entity) {
        // The same statement is bound again for each entity, so clearing first makes a null field
        // that is skipped below go in as NULL rather than a leftover value.
        stmt.clearBindings();

        // Bind indices are ordinal plus one. A null answerId stays unbound, so on insert SQLite
        // assigns the key, which updateKeyAfterInsert copies back.
        Long answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindLong(1, answerId);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(2, answer);
        }

        String answerText = entity.getAnswerText();
        if (answerText != null) {
            stmt.bindString(3, answerText);
        }
        // ord and the booleans are primitives and always bound; for example ord 3 with isNotes
        // true binds 3 at index 4 and 1 at index 5.
        stmt.bindLong(4, entity.getOrd());
        stmt.bindLong(5, entity.getIsNotes() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsNotificationTrigger() ? 1L: 0L);
        stmt.bindLong(8, entity.getSplitWhenChecked() ? 1L: 0L);

        String showQuestionIds = entity.getShowQuestionIds();
        if (showQuestionIds != null) {
            stmt.bindString(9, showQuestionIds);
        }

        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(10, questionId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormAnswer entity) {
        // Same bindings as the DatabaseStatement overload, for Android's own SQLiteStatement; any
        // column change has to be made in both.
        stmt.clearBindings();

        Long answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindLong(1, answerId);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(2, answer);
        }

        String answerText = entity.getAnswerText();
        if (answerText != null) {
            stmt.bindString(3, answerText);
        }
        stmt.bindLong(4, entity.getOrd());
        stmt.bindLong(5, entity.getIsNotes() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsNotificationTrigger() ? 1L: 0L);
        stmt.bindLong(8, entity.getSplitWhenChecked() ? 1L: 0L);

        String showQuestionIds = entity.getShowQuestionIds();
        if (showQuestionIds != null) {
            stmt.bindString(9, showQuestionIds);
        }

        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(10, questionId);
        }
    }

    @Override
    protected final void attachEntity(FormAnswer entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session; entities attached through a DAO built with the
        // one-argument constructor receive null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row block starting at offset; a NULL there reads as a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FormAnswer readEntity(Cursor cursor, int offset) {
        // Reads the column at offset plus ordinal for each field. Nullable columns are checked
        // with isNull so NULL becomes Java null, and each boolean reads any nonzero value as true.
        FormAnswer entity = new FormAnswer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // answerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // answer
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answerText
            cursor.getInt(offset + 3), // ord
            cursor.getShort(offset + 4) != 0, // isNotes
            cursor.getShort(offset + 5) != 0, // isDefault
            cursor.getShort(offset + 6) != 0, // isNotificationTrigger
            cursor.getShort(offset + 7) != 0, // splitWhenChecked
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // showQuestionIds
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // questionId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormAnswer entity, int offset) {
        // Overwrites every field of an entity already in memory, key included, using the same
        // offsets as the constructor form above.
        entity.setAnswerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnswer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswerText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrd(cursor.getInt(offset + 3));
        entity.setIsNotes(cursor.getShort(offset + 4) != 0);
        entity.setIsDefault(cursor.getShort(offset + 5) != 0);
        entity.setIsNotificationTrigger(cursor.getShort(offset + 6) != 0);
        entity.setSplitWhenChecked(cursor.getShort(offset + 7) != 0);
        entity.setShowQuestionIds(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQuestionId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormAnswer entity, long rowId) {
        // ANSWER_ID is the INTEGER PRIMARY KEY, so the new row id is the key; writing it into the
        // entity makes hasKey true from then on.
        entity.setAnswerId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FormAnswer entity) {
        if (entity != null) {
            return entity.getAnswerId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FormAnswer entity) {
        // A null answerId is how an entity not yet inserted is recognised.
        return entity.getAnswerId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "formAnswerList" to-many relationship of FormQuestion.
     */
    public List<FormAnswer> _queryFormQuestion_FormAnswerList(Long questionId) {
        // The null check and the build run under the DAO's lock, so concurrent first calls build
        // the query only once.
        synchronized (this) {
            if (formQuestion_FormAnswerListQuery == null) {
                QueryBuilder<FormAnswer> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real question id is set on each call
                // below.
                queryBuilder.where(Properties.QuestionId.eq(null));
                // Answers come back in ascending ORD order; T refers to this table, as in
                // getSelectDeep.
                queryBuilder.orderRaw("T.'ORD' ASC");
                formQuestion_FormAnswerListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb another thread running the same cached query.
        Query<FormAnswer> query = formQuestion_FormAnswerListQuery.forCurrentThread();
        query.setParameter(0, questionId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, then FORM_QUESTION's under T0;
            // loadCurrentDeep relies on that order to find where the question columns start.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFormQuestionDao().getAllColumns());
            builder.append(" FROM FORM_ANSWER T");
            // LEFT JOIN keeps answers whose QUESTION_ID is NULL or matches no question; the T0
            // columns of such rows are NULL.
            builder.append(" LEFT JOIN FORM_QUESTION T0 ON T.\"QUESTION_ID\"=T0.\"QUESTION_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected FormAnswer loadCurrentDeep(Cursor cursor, boolean lock) {
        // The answer is read from cursor column 0; lock is passed through so the identity scope is
        // locked per row only when the caller has not locked it already.
        FormAnswer entity = loadCurrent(cursor, 0, lock);
        // The question block starts right after this table's columns; with 10 FormAnswer columns
        // it begins at cursor column 10.
        int offset = getAllColumns().length;

        FormQuestion formQuestion = loadCurrentOther(daoSession.getFormQuestionDao(), cursor, offset);
        entity.setFormQuestion(formQuestion);

        return entity;
    }

    public FormAnswer loadDeep(Long key) {
        // Deep loading by key requires a single primary-key column, which ANSWER_ID is.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the equality test on the key column with a placeholder, filled below with the key
        // as decimal text, e.g. 42 as "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null; if the first row is not also the last, more than one row matched
            // and the exception reports the count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single row is read outside any identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every exit, including the not-found return and the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new FormAnswer objects. */
    public List<FormAnswer> loadAllDeepFromCursor(Cursor cursor) {
        // The cursor is left open for the caller; loadDeepAllAndCloseCursor is the variant that
        // closes it.
        int count = cursor.getCount();
        List<FormAnswer> list = new ArrayList<FormAnswer>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries,
            // which is why each row is loaded with lock false; an empty cursor skips the lock and
            // yields an empty list.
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
                    // Released in finally so an exception from any row does not leave the scope
                    // locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<FormAnswer> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether reading succeeds or throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FormAnswer> queryDeep(String where, String... selectionArg) {
        // where is appended right after the select's trailing space, so it must carry its own
        // keyword, e.g. WHERE T."ORD" > ? with "2"; the arguments fill the ? marks in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
