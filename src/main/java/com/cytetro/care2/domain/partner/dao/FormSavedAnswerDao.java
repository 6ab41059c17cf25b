/*
 * Maps FormSavedAnswer objects to FORM_SAVED_ANSWER, whose rows hold a saved answer text, a note
 * and four nullable ids: question, incomplete visit, disease classification and category. Single
 * rows go through bindValues and readEntity in the Properties column order. Two cached queries
 * list the saved answers for a given incomplete-visit id or question id. The deep loads join all
 * four related tables in one SELECT and slice each cursor row into consecutive column blocks, one
 * per DAO taken from the shared DaoSession, so that session must come through the two-argument
 * constructor before any relation or deep method is used.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.FormSavedAnswer;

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
 * DAO for table "FORM_SAVED_ANSWER".
 */
public class FormSavedAnswerDao extends AbstractDao<FormSavedAnswer, Long> {

    /**
     * Kept in step with the quoted table name in createTable, dropTable and the FROM clause of
     * getSelectDeep.
     */
    public static final String TABLENAME = "FORM_SAVED_ANSWER";

    /**
     * Properties of entity FormSavedAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property SavedAnswerId = new Property(0, Long.class, "savedAnswerId", true, "SAVED_ANSWER_ID");
        public final static Property SavedAnswer = new Property(1, String.class, "savedAnswer", false, "SAVED_ANSWER");
        public final static Property Note = new Property(2, String.class, "note", false, "NOTE");
        /**
         * The four ids from QuestionId to CategoryId are the join keys of getSelectDeep;
         * QuestionId and IncompleteVisitId also drive the two relation queries.
         */
        public final static Property QuestionId = new Property(3, Long.class, "questionId", false, "QUESTION_ID");
        public final static Property IncompleteVisitId = new Property(4, Long.class, "incompleteVisitId", false, "INCOMPLETE_VISIT_ID");
        public final static Property DiseaseClassificationId = new Property(5, Long.class, "diseaseClassificationId", false, "DISEASE_CLASSIFICATION_ID");
        public final static Property CategoryId = new Property(6, Long.class, "categoryId", false, "CATEGORY_ID");
    }

    /**
     * Null unless the two-argument constructor was used; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Each relation query is built on its first call and then reused, with only its parameter
     * changing.
     */
    private Query<FormSavedAnswer> incompleteVisit_FormSavedAnswerListQuery;
    private Query<FormSavedAnswer> formQuestion_FormSavedAnswerListQuery;

    public FormSavedAnswerDao(DaoConfig config) {
        super(config);
    }

    public FormSavedAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All four id columns are plain nullable INTEGERs without foreign-key constraints, so a
        // saved answer may reference none of the related rows, or one that is missing; the LEFT
        // JOINs in getSelectDeep handle both.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_SAVED_ANSWER\" (" +
                "\"SAVED_ANSWER_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: savedAnswerId
                "\"SAVED_ANSWER\" TEXT," + // 1: savedAnswer
                "\"NOTE\" TEXT," + // 2: note
                "\"QUESTION_ID\" INTEGER," + // 3: questionId
                "\"INCOMPLETE_VISIT_ID\" INTEGER," + // 4: incompleteVisitId
                "\"DISEASE_CLASSIFICATION_ID\" INTEGER," + // 5: diseaseClassificationId
                "\"CATEGORY_ID\" INTEGER);"); // 6: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_SAVED_ANSWER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormSavedAnswer entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // Bind index is ordinal plus one; with savedAnswerId null, index 1 stays NULL and SQLite
        // assigns the AUTOINCREMENT key on insert.
        Long savedAnswerId = entity.getSavedAnswerId();
        if (savedAnswerId != null) {
            stmt.bindLong(1, savedAnswerId);
        }

        String savedAnswer = entity.getSavedAnswer();
        if (savedAnswer != null) {
            stmt.bindString(2, savedAnswer);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }

        // Each related id is bound only when set, so an unset relation is stored as NULL and the
        // deep select's LEFT JOIN then matches it to nothing.
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(4, questionId);
        }

        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(5, incompleteVisitId);
        }

        Long diseaseClassificationId = entity.getDiseaseClassificationId();
        if (diseaseClassificationId != null) {
            stmt.bindLong(6, diseaseClassificationId);
        }

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(7, categoryId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormSavedAnswer entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long savedAnswerId = entity.getSavedAnswerId();
        if (savedAnswerId != null) {
            stmt.bindLong(1, savedAnswerId);
        }

        String savedAnswer = entity.getSavedAnswer();
        if (savedAnswer != null) {
            stmt.bindString(2, savedAnswer);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }

        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(4, questionId);
        }

        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(5, incompleteVisitId);
        }

        Long diseaseClassificationId = entity.getDiseaseClassificationId();
        if (diseaseClassificationId != null) {
            stmt.bindLong(6, diseaseClassificationId);
        }

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(7, categoryId);
        }
    }

    @Override
    protected final void attachEntity(FormSavedAnswer entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity; with the one-argument constructor that session
        // is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the block at offset; NULL reads as a null key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FormSavedAnswer readEntity(Cursor cursor, int offset) {
        // All seven columns are nullable, so each is guarded by isNull; the column at offset plus
        // ordinal feeds the matching constructor argument.
        FormSavedAnswer entity = new FormSavedAnswer(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // savedAnswerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // savedAnswer
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // note
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // questionId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // incompleteVisitId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // diseaseClassificationId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // categoryId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormSavedAnswer entity, int offset) {
        // Overwrites every field, key included, of an entity already in memory, using the same
        // offsets as the constructor form.
        entity.setSavedAnswerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSavedAnswer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNote(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIncompleteVisitId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDiseaseClassificationId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCategoryId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormSavedAnswer entity, long rowId) {
        // SAVED_ANSWER_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setSavedAnswerId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FormSavedAnswer entity) {
        if (entity != null) {
            return entity.getSavedAnswerId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FormSavedAnswer entity) {
        // A null savedAnswerId means the entity has not been inserted yet.
        return entity.getSavedAnswerId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "formSavedAnswerList" to-many relationship of IncompleteVisit.
     */
    public List<FormSavedAnswer> _queryIncompleteVisit_FormSavedAnswerList(Long incompleteVisitId) {
        synchronized (this) {
            if (incompleteVisit_FormSavedAnswerListQuery == null) {
                QueryBuilder<FormSavedAnswer> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 for the visit id set on each call; no
                // ordering is added, unlike the ORD sort FormAnswerDao uses, so rows come back in
                // whatever order SQLite returns them.
                queryBuilder.where(Properties.IncompleteVisitId.eq(null));
                incompleteVisit_FormSavedAnswerListQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps the parameter set here from clashing with another thread using
        // the same cached query.
        Query<FormSavedAnswer> query = incompleteVisit_FormSavedAnswerListQuery.forCurrentThread();
        query.setParameter(0, incompleteVisitId);
        return query.list();
    }

    /**
     * Internal query to resolve the "formSavedAnswerList" to-many relationship of FormQuestion.
     */
    public List<FormSavedAnswer> _queryFormQuestion_FormSavedAnswerList(Long questionId) {
        // Same locked, build-once pattern as the incomplete-visit query, filtering on QUESTION_ID
        // instead.
        synchronized (this) {
            if (formQuestion_FormSavedAnswerListQuery == null) {
                QueryBuilder<FormSavedAnswer> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.QuestionId.eq(null));
                formQuestion_FormSavedAnswerListQuery = queryBuilder.build();
            }
        }
        Query<FormSavedAnswer> query = formQuestion_FormSavedAnswerListQuery.forCurrentThread();
        query.setParameter(0, questionId);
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
            SqlUtils.appendColumns(builder, "T0", daoSession.getFormQuestionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getIncompleteVisitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getSavedDiseaseClassificationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getFormCategoryDao().getAllColumns());
            builder.append(" FROM FORM_SAVED_ANSWER T");
            builder.append(" LEFT JOIN FORM_QUESTION T0 ON T.\"QUESTION_ID\"=T0.\"QUESTION_ID\"");
            // The incomplete visit is matched on its VISIT_TEMP_ID column and the classification
            // on ID, while the question and category joins use same-named columns; every join is
            // LEFT, so a saved answer is returned even when a related row is missing, with that
            // block's columns NULL.
            builder.append(" LEFT JOIN INCOMPLETE_VISIT T1 ON T.\"INCOMPLETE_VISIT_ID\"=T1.\"VISIT_TEMP_ID\"");
            builder.append(" LEFT JOIN SAVED_DISEASE_CLASSIFICATION T2 ON T.\"DISEASE_CLASSIFICATION_ID\"=T2.\"ID\"");
            builder.append(" LEFT JOIN FORM_CATEGORY T3 ON T.\"CATEGORY_ID\"=T3.\"CATEGORY_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected FormSavedAnswer loadCurrentDeep(Cursor cursor, boolean lock) {
        // The saved answer itself occupies the first block, starting at cursor column 0.
        FormSavedAnswer entity = loadCurrent(cursor, 0, lock);
        // With seven FormSavedAnswer columns the form question block starts at column 7; each
        // later block starts where the previous one ends, so every step adds the width of the
        // block just read.
        int offset = getAllColumns().length;

        entity.setFormQuestion(loadCurrentOther(daoSession.getFormQuestionDao(), cursor, offset));
        offset += daoSession.getFormQuestionDao().getAllColumns().length;

        entity.setIncompleteVisit(loadCurrentOther(daoSession.getIncompleteVisitDao(), cursor, offset));
        offset += daoSession.getIncompleteVisitDao().getAllColumns().length;

        entity.setDiseaseClassification(loadCurrentOther(daoSession.getSavedDiseaseClassificationDao(), cursor, offset));
        offset += daoSession.getSavedDiseaseClassificationDao().getAllColumns().length;

        // The category block is last, so no step follows; a new joined table must be added to
        // getSelectDeep and to this sequence at the same position.
        entity.setFormCategory(loadCurrentOther(daoSession.getFormCategoryDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws if the key matches more than
     * one row.
     */
    public FormSavedAnswer loadDeep(Long key) {
        // Deep loading by key requires a single primary-key column, which SAVED_ANSWER_ID is.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the equality test on this table's key column with a placeholder, filled below with
        // the key as decimal text, e.g. 42 as "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // moveToFirst returning false means no row; a first row that is not also the last
            // means more than one row matched.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Loaded with lock true because no identity-scope lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every exit, including the null return and the thrown exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new FormSavedAnswer objects. */
    public List<FormSavedAnswer> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor's row count up front, and the cursor is left open for
        // the caller.
        int count = cursor.getCount();
        List<FormSavedAnswer> list = new ArrayList<FormSavedAnswer>(count);

        if (cursor.moveToFirst()) {
            // One lock and one reservation cover the whole loop, so rows are read with lock false;
            // an empty cursor takes neither and yields an empty list.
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
                    // Released in finally so an exception from any row still frees the scope.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<FormSavedAnswer> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor whether reading succeeds or throws.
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
    public List<FormSavedAnswer> queryDeep(String where, String... selectionArg) {
        // where is glued to the select's trailing space, so it must carry its own keyword, e.g.
        // WHERE T."NOTE" IS NOT NULL; selectionArg values fill the ? marks in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
