/*
 * Maps FormQuestion objects to and from the FORM_QUESTION SQLite table through greenDAO's
 * AbstractDao, with QUESTION_ID as the Long key. createTable fixes the column order. The
 * Properties ordinals, the bind indexes in both bindValues methods and the cursor offsets in both
 * readEntity methods all follow that same order, so a column added or moved must change in all of
 * them together. Two lazily built, cached queries load questions by CATEGORY_ID or ANCESTOR_ID.
 * The deep-load methods join FORM_CATEGORY and FORM_QUESTION (the parent question) into one row
 * and split it back by column offsets, which needs the session from the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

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

public class FormQuestionDao extends AbstractDao<FormQuestion, Long> {

    /**
     * The table name is also written out as a literal in createTable, dropTable and getSelectDeep,
     * so renaming it here alone leaves those statements pointing at the old table.
     */
    public static final String TABLENAME = "FORM_QUESTION";

    /**
     * Properties of entity FormQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in a row and is one less than its bind index.
         * QuestionId is the only property flagged as primary key.
         */
        public final static Property QuestionId = new Property(0, Long.class, "questionId", true, "QUESTION_ID");
        public final static Property QuestionText = new Property(1, String.class, "questionText", false, "QUESTION_TEXT");
        public final static Property QuestionFormat = new Property(2, String.class, "questionFormat", false, "QUESTION_FORMAT");
        /**
         * Primitive types here (int, boolean, long) match NOT NULL columns and are always bound;
         * String and Long properties may be null and are left unbound when they are.
         */
        public final static Property Ord = new Property(3, int.class, "ord", false, "ORD");
        public final static Property Calc = new Property(4, String.class, "calc", false, "CALC");
        public final static Property CalcFormula = new Property(5, String.class, "calcFormula", false, "CALC_FORMULA");
        public final static Property DefaultAnswer = new Property(6, String.class, "defaultAnswer", false, "DEFAULT_ANSWER");
        public final static Property IsFormRequired = new Property(7, boolean.class, "isFormRequired", false, "IS_FORM_REQUIRED");
        public final static Property IsHidden = new Property(8, boolean.class, "isHidden", false, "IS_HIDDEN");
        public final static Property IsRequired = new Property(9, boolean.class, "isRequired", false, "IS_REQUIRED");
        public final static Property AfterLine = new Property(10, boolean.class, "afterLine", false, "AFTER_LINE");
        public final static Property DataDictId = new Property(11, long.class, "dataDictId", false, "DATA_DICT_ID");
        public final static Property TxCategoryId = new Property(12, long.class, "txCategoryId", false, "TX_CATEGORY_ID");
        public final static Property IsLookup = new Property(13, boolean.class, "isLookup", false, "IS_LOOKUP");
        public final static Property LookUpTableName = new Property(14, String.class, "lookUpTableName", false, "LOOK_UP_TABLE_NAME");
        public final static Property LookUpIdColumnName = new Property(15, String.class, "lookUpIdColumnName", false, "LOOK_UP_ID_COLUMN_NAME");
        public final static Property LookUpWhereCondition = new Property(16, String.class, "lookUpWhereCondition", false, "LOOK_UP_WHERE_CONDITION");
        public final static Property LookUpDescColumnName = new Property(17, String.class, "lookUpDescColumnName", false, "LOOK_UP_DESC_COLUMN_NAME");
        public final static Property LookUpSql = new Property(18, String.class, "lookUpSql", false, "LOOK_UP_SQL");
        /**
         * CategoryId and AncestorId are nullable and drive both the relationship queries and the
         * LEFT JOINs of the deep select.
         */
        public final static Property CategoryId = new Property(19, Long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property AncestorId = new Property(20, Long.class, "ancestorId", false, "ANCESTOR_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null to each
     * entity, and getSelectDeep and loadCurrentDeep dereference it directly.
     */
    private DaoSession daoSession;

    /**
     * Each query is compiled on first use and reused afterwards; only creation is guarded by the
     * lock on this DAO.
     */
    private Query<FormQuestion> formCategory_FormQuestionListQuery;
    private Query<FormQuestion> formQuestion_ChildQuestionsQuery;

    public FormQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public FormQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "FORM_QUESTION",
        // so calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // QUESTION_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the bound
        // value is NULL; booleans are stored as INTEGER 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_QUESTION\" (" + //
                "\"QUESTION_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: questionId
                "\"QUESTION_TEXT\" TEXT," + // 1: questionText
                "\"QUESTION_FORMAT\" TEXT," + // 2: questionFormat
                "\"ORD\" INTEGER NOT NULL ," + // 3: ord
                "\"CALC\" TEXT," + // 4: calc
                "\"CALC_FORMULA\" TEXT," + // 5: calcFormula
                "\"DEFAULT_ANSWER\" TEXT," + // 6: defaultAnswer
                "\"IS_FORM_REQUIRED\" INTEGER NOT NULL ," + // 7: isFormRequired
                "\"IS_HIDDEN\" INTEGER NOT NULL ," + // 8: isHidden
                "\"IS_REQUIRED\" INTEGER NOT NULL ," + // 9: isRequired
                "\"AFTER_LINE\" INTEGER NOT NULL ," + // 10: afterLine
                "\"DATA_DICT_ID\" INTEGER NOT NULL ," + // 11: dataDictId
                "\"TX_CATEGORY_ID\" INTEGER NOT NULL ," + // 12: txCategoryId
                "\"IS_LOOKUP\" INTEGER NOT NULL ," + // 13: isLookup
                "\"LOOK_UP_TABLE_NAME\" TEXT," + // 14: lookUpTableName
                "\"LOOK_UP_ID_COLUMN_NAME\" TEXT," + // 15: lookUpIdColumnName
                "\"LOOK_UP_WHERE_CONDITION\" TEXT," + // 16: lookUpWhereCondition
                "\"LOOK_UP_DESC_COLUMN_NAME\" TEXT," + // 17: lookUpDescColumnName
                "\"LOOK_UP_SQL\" TEXT," + // 18: lookUpSql
                "\"CATEGORY_ID\" INTEGER," + // 19: categoryId
                "\"ANCESTOR_ID\" INTEGER);"); // 20: ancestorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_QUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormQuestion entity) {
        // Nullable fields are skipped rather than bound when null, so clearing first makes them
        // NULL instead of keeping a value left over from the previous entity bound to a reused
        // statement.
        stmt.clearBindings();
 
        // A null questionId stays unbound, so an insert gets a key generated by AUTOINCREMENT.
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(1, questionId);
        }
 
        String questionText = entity.getQuestionText();
        if (questionText != null) {
            stmt.bindString(2, questionText);
        }
 
        String questionFormat = entity.getQuestionFormat();
        if (questionFormat != null) {
            stmt.bindString(3, questionFormat);
        }
        // ord is a primitive and always bound; with ord 3 parameter 4 receives 3.
        stmt.bindLong(4, entity.getOrd());
 
        String calc = entity.getCalc();
        if (calc != null) {
            stmt.bindString(5, calc);
        }
 
        String calcFormula = entity.getCalcFormula();
        if (calcFormula != null) {
            stmt.bindString(6, calcFormula);
        }
 
        String defaultAnswer = entity.getDefaultAnswer();
        if (defaultAnswer != null) {
            stmt.bindString(7, defaultAnswer);
        }
        // Booleans are bound as 1L for true and 0L for false, the form readEntity turns back into
        // booleans with a non-zero test.
        stmt.bindLong(8, entity.getIsFormRequired() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsHidden() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsRequired() ? 1L: 0L);
        stmt.bindLong(11, entity.getAfterLine() ? 1L: 0L);
        // dataDictId and txCategoryId are primitives and always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(12, entity.getDataDictId());
        stmt.bindLong(13, entity.getTxCategoryId());
        stmt.bindLong(14, entity.getIsLookup() ? 1L: 0L);
 
        String lookUpTableName = entity.getLookUpTableName();
        if (lookUpTableName != null) {
            stmt.bindString(15, lookUpTableName);
        }
 
        String lookUpIdColumnName = entity.getLookUpIdColumnName();
        if (lookUpIdColumnName != null) {
            stmt.bindString(16, lookUpIdColumnName);
        }
 
        String lookUpWhereCondition = entity.getLookUpWhereCondition();
        if (lookUpWhereCondition != null) {
            stmt.bindString(17, lookUpWhereCondition);
        }
 
        String lookUpDescColumnName = entity.getLookUpDescColumnName();
        if (lookUpDescColumnName != null) {
            stmt.bindString(18, lookUpDescColumnName);
        }
 
        String lookUpSql = entity.getLookUpSql();
        if (lookUpSql != null) {
            stmt.bindString(19, lookUpSql);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(20, categoryId);
        }
 
        Long ancestorId = entity.getAncestorId();
        if (ancestorId != null) {
            stmt.bindLong(21, ancestorId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FormQuestion entity) {
        // Same binding as the DatabaseStatement overload for the raw Android statement type; the
        // two must stay identical in index and order.
        stmt.clearBindings();
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(1, questionId);
        }
 
        String questionText = entity.getQuestionText();
        if (questionText != null) {
            stmt.bindString(2, questionText);
        }
 
        String questionFormat = entity.getQuestionFormat();
        if (questionFormat != null) {
            stmt.bindString(3, questionFormat);
        }
        stmt.bindLong(4, entity.getOrd());
 
        String calc = entity.getCalc();
        if (calc != null) {
            stmt.bindString(5, calc);
        }
 
        String calcFormula = entity.getCalcFormula();
        if (calcFormula != null) {
            stmt.bindString(6, calcFormula);
        }
 
        String defaultAnswer = entity.getDefaultAnswer();
        if (defaultAnswer != null) {
            stmt.bindString(7, defaultAnswer);
        }
        stmt.bindLong(8, entity.getIsFormRequired() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsHidden() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsRequired() ? 1L: 0L);
        stmt.bindLong(11, entity.getAfterLine() ? 1L: 0L);
        stmt.bindLong(12, entity.getDataDictId());
        stmt.bindLong(13, entity.getTxCategoryId());
        stmt.bindLong(14, entity.getIsLookup() ? 1L: 0L);
 
        String lookUpTableName = entity.getLookUpTableName();
        if (lookUpTableName != null) {
            stmt.bindString(15, lookUpTableName);
        }
 
        String lookUpIdColumnName = entity.getLookUpIdColumnName();
        if (lookUpIdColumnName != null) {
            stmt.bindString(16, lookUpIdColumnName);
        }
 
        String lookUpWhereCondition = entity.getLookUpWhereCondition();
        if (lookUpWhereCondition != null) {
            stmt.bindString(17, lookUpWhereCondition);
        }
 
        String lookUpDescColumnName = entity.getLookUpDescColumnName();
        if (lookUpDescColumnName != null) {
            stmt.bindString(18, lookUpDescColumnName);
        }
 
        String lookUpSql = entity.getLookUpSql();
        if (lookUpSql != null) {
            stmt.bindString(19, lookUpSql);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(20, categoryId);
        }
 
        Long ancestorId = entity.getAncestorId();
        if (ancestorId != null) {
            stmt.bindLong(21, ancestorId);
        }
    }

    @Override
    protected final void attachEntity(FormQuestion entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity the session stored by the two-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which begin at offset; a NULL
        // column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormQuestion readEntity(Cursor cursor, int offset) {
        // offset lets a row hold other columns before this entity's; with offset 0, ord is read
        // from column 3, and with offset 21 from column 24.
        FormQuestion entity = new FormQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // questionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionText
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // questionFormat
            cursor.getInt(offset + 3), // ord
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // calc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // calcFormula
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // defaultAnswer
            cursor.getShort(offset + 7) != 0, // isFormRequired
            cursor.getShort(offset + 8) != 0, // isHidden
            cursor.getShort(offset + 9) != 0, // isRequired
            cursor.getShort(offset + 10) != 0, // afterLine
            cursor.getLong(offset + 11), // dataDictId
            cursor.getLong(offset + 12), // txCategoryId
            cursor.getShort(offset + 13) != 0, // isLookup
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lookUpTableName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lookUpIdColumnName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lookUpWhereCondition
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lookUpDescColumnName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lookUpSql
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // categoryId
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20) // ancestorId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormQuestion entity, int offset) {
        // Refreshes an existing instance in place, using the same column order and null handling
        // as the constructing overload.
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionFormat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrd(cursor.getInt(offset + 3));
        entity.setCalc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCalcFormula(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefaultAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsFormRequired(cursor.getShort(offset + 7) != 0);
        entity.setIsHidden(cursor.getShort(offset + 8) != 0);
        entity.setIsRequired(cursor.getShort(offset + 9) != 0);
        entity.setAfterLine(cursor.getShort(offset + 10) != 0);
        entity.setDataDictId(cursor.getLong(offset + 11));
        entity.setTxCategoryId(cursor.getLong(offset + 12));
        entity.setIsLookup(cursor.getShort(offset + 13) != 0);
        entity.setLookUpTableName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLookUpIdColumnName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLookUpWhereCondition(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLookUpDescColumnName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLookUpSql(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCategoryId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setAncestorId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormQuestion entity, long rowId) {
        // QUESTION_ID is an INTEGER PRIMARY KEY and so aliases SQLite's rowid; the rowid returned
        // by the insert becomes the entity's key.
        entity.setQuestionId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormQuestion entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FormQuestion entity) {
        // Unlike getKey, this dereferences entity without a null check.
        return entity.getQuestionId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this table.
        return true;
    }
    
    /** Internal query to resolve the "formQuestionList" to-many relationship of FormCategory. */
    public List<FormQuestion> _queryFormCategory_FormQuestionList(Long categoryId) {
        // The null passed to eq creates the query's single parameter at index 0, which
        // setParameter fills with categoryId on each call.
        synchronized (this) {
            if (formCategory_FormQuestionListQuery == null) {
                QueryBuilder<FormQuestion> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CategoryId.eq(null));
                formCategory_FormQuestionListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy tied to the calling thread, so setting the parameter
        // here does not disturb other threads using the cached query. For example, categoryId 5
        // lists questions with CATEGORY_ID = 5.
        Query<FormQuestion> query = formCategory_FormQuestionListQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        return query.list();
    }

    /** Internal query to resolve the "childQuestions" to-many relationship of FormQuestion. */
    public List<FormQuestion> _queryFormQuestion_ChildQuestions(Long ancestorId) {
        // Lists the questions whose ANCESTOR_ID equals the given id, so passing a question's id
        // returns its children; built and cached the same way as the category query.
        synchronized (this) {
            if (formQuestion_ChildQuestionsQuery == null) {
                QueryBuilder<FormQuestion> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AncestorId.eq(null));
                formQuestion_ChildQuestionsQuery = queryBuilder.build();
            }
        }
        Query<FormQuestion> query = formQuestion_ChildQuestionsQuery.forCurrentThread();
        query.setParameter(0, ancestorId);
        return query.list();
    }

    /**
     * Deep SELECT text, built on first call to getSelectDeep and reused; every build yields the
     * same string.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is this table under alias T, then the category under T0, then the
            // parent question under T1; loadCurrentDeep reads the row back by these same offsets.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFormCategoryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getFormQuestionDao().getAllColumns());
            builder.append(" FROM FORM_QUESTION T");
            // LEFT JOINs keep questions with no category or no ancestor; the joined columns come
            // back NULL for them.
            builder.append(" LEFT JOIN FORM_CATEGORY T0 ON T.\"CATEGORY_ID\"=T0.\"CATEGORY_ID\"");
            builder.append(" LEFT JOIN FORM_QUESTION T1 ON T.\"ANCESTOR_ID\"=T1.\"QUESTION_ID\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FormQuestion loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity fills columns 0 to 20, so the category columns start at offset 21, and the
        // parent question's columns start at 21 plus the category column count.
        FormQuestion entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setFormCategory(loadCurrentOther(daoSession.getFormCategoryDao(), cursor, offset));
        offset += daoSession.getFormCategoryDao().getAllColumns().length;

        // The parent question comes from this same DAO, read from the T1 columns of the join.
        FormQuestion formQuestion = loadCurrentOther(daoSession.getFormQuestionDao(), cursor, offset);
        entity.setFormQuestion(formQuestion);

        return entity;    
    }

    public FormQuestion loadDeep(Long key) {
        // loadDeep binds exactly one key value, so it needs a table with a single primary-key
        // column.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key equality condition on alias T with a placeholder, bound below to
        // the key's string form.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; two or more rows, for example a count of 2, throw rather than
            // return one of them arbitrarily.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock true because this single load does not already hold the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FormQuestion objects. */
    public List<FormQuestion> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor fails moveToFirst and returns an
        // empty list.
        int count = cursor.getCount();
        List<FormQuestion> list = new ArrayList<FormQuestion>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope stays locked for the whole loop, so each row is loaded with lock
            // false, and room is reserved for count entries in advance.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even when loading a row throws, so the identity scope is not left
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<FormQuestion> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether or not loading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FormQuestion> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep select, so it must start with WHERE (or
        // another clause) and refer to columns through the aliases T, T0 and T1; selectionArg
        // fills its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
