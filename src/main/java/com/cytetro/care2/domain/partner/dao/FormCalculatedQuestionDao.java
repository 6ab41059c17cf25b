/*
 * Maps FormCalculatedQuestion entities to rows of a twelve-column SQLite table through greenDAO's
 * AbstractDao. Writes go through bindValues, which fills statement parameters 1 to 12 in the
 * column order that createTable declares. readEntity reads them back by cursor offset, and
 * updateKeyAfterInsert copies the generated row id into the entity. A cached, parameterized query
 * lists the questions of one category. The "deep" methods join FORM_CATEGORY, so each loaded
 * question also carries its category, read from the columns that follow this table's own. The
 * session given to the two-argument constructor is used by attachEntity and by every deep-loading
 * step.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.FormCalculatedQuestion;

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
 * DAO for table "FORM_CALCULATED_QUESTION".
*/
public class FormCalculatedQuestionDao extends AbstractDao<FormCalculatedQuestion, Long> {

    /**
     * createTable, dropTable and the deep SQL spell this name out separately instead of using this
     * constant, so a rename must change all of them.
     */
    public static final String TABLENAME = "FORM_CALCULATED_QUESTION";

    /**
     * Properties of entity FormCalculatedQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal (0 to 11) equals the column's position in createTable, its bind index minus
         * one, and its cursor offset in readEntity. QuestionId is the only property flagged as
         * primary key.
         */
        public final static Property QuestionId = new Property(0, Long.class, "questionId", true, "QUESTION_ID");
        public final static Property AfterLine = new Property(1, String.class, "afterLine", false, "AFTER_LINE");
        public final static Property Calc = new Property(2, String.class, "calc", false, "CALC");
        public final static Property CalcFormula = new Property(3, String.class, "calcFormula", false, "CALC_FORMULA");
        public final static Property DefaultAnswer = new Property(4, String.class, "defaultAnswer", false, "DEFAULT_ANSWER");
        /**
         * The three boolean properties are stored as INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property IsFormRequired = new Property(5, boolean.class, "isFormRequired", false, "IS_FORM_REQUIRED");
        public final static Property IsHidden = new Property(6, boolean.class, "isHidden", false, "IS_HIDDEN");
        public final static Property IsRequired = new Property(7, boolean.class, "isRequired", false, "IS_REQUIRED");
        public final static Property Ord = new Property(8, int.class, "ord", false, "ORD");
        public final static Property QuestionFormat = new Property(9, String.class, "questionFormat", false, "QUESTION_FORMAT");
        public final static Property QuestionText = new Property(10, String.class, "questionText", false, "QUESTION_TEXT");
        public final static Property CategoryId = new Property(11, Long.class, "categoryId", false, "CATEGORY_ID");
    }

    /**
     * Null when the single-argument constructor was used.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of the category query and reused after that.
     */
    private Query<FormCalculatedQuestion> formCategory_FormCalculatedQuestionListQuery;

    public FormCalculatedQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public FormCalculatedQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true gives CREATE TABLE IF NOT EXISTS
        // "FORM_CALCULATED_QUESTION" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign the id when the insert leaves
        // QUESTION_ID unbound. The boolean and ord columns are NOT NULL because their primitive
        // values are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_CALCULATED_QUESTION\" (" +
                "\"QUESTION_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: questionId
                "\"AFTER_LINE\" TEXT," + // 1: afterLine
                "\"CALC\" TEXT," + // 2: calc
                "\"CALC_FORMULA\" TEXT," + // 3: calcFormula
                "\"DEFAULT_ANSWER\" TEXT," + // 4: defaultAnswer
                "\"IS_FORM_REQUIRED\" INTEGER NOT NULL ," + // 5: isFormRequired
                "\"IS_HIDDEN\" INTEGER NOT NULL ," + // 6: isHidden
                "\"IS_REQUIRED\" INTEGER NOT NULL ," + // 7: isRequired
                "\"ORD\" INTEGER NOT NULL ," + // 8: ord
                "\"QUESTION_FORMAT\" TEXT," + // 9: questionFormat
                "\"QUESTION_TEXT\" TEXT," + // 10: questionText
                "\"CATEGORY_ID\" INTEGER);"); // 11: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_CALCULATED_QUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormCalculatedQuestion entity) {
        // After clearing, any parameter left unbound is NULL. Nullable fields skipped below are
        // therefore stored as NULL instead of keeping a value from an earlier use of the
        // statement.
        stmt.clearBindings();
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            // Bind indexes are 1-based, one above the property ordinal. A null id stays unbound,
            // so the database generates one.
            stmt.bindLong(1, questionId);
        }
 
        String afterLine = entity.getAfterLine();
        if (afterLine != null) {
            stmt.bindString(2, afterLine);
        }
 
        String calc = entity.getCalc();
        if (calc != null) {
            stmt.bindString(3, calc);
        }
 
        String calcFormula = entity.getCalcFormula();
        if (calcFormula != null) {
            stmt.bindString(4, calcFormula);
        }
 
        String defaultAnswer = entity.getDefaultAnswer();
        if (defaultAnswer != null) {
            stmt.bindString(5, defaultAnswer);
        }
        // Booleans are written as 1 or 0; for example, isHidden true binds 1 at index 7.
        stmt.bindLong(6, entity.getIsFormRequired() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsHidden() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsRequired() ? 1L: 0L);
        // ord is a primitive int, so it is always bound, even as 0.
        stmt.bindLong(9, entity.getOrd());
 
        String questionFormat = entity.getQuestionFormat();
        if (questionFormat != null) {
            stmt.bindString(10, questionFormat);
        }
 
        String questionText = entity.getQuestionText();
        if (questionText != null) {
            stmt.bindString(11, questionText);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(12, categoryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FormCalculatedQuestion entity) {
        // Same mapping as the DatabaseStatement overload, for the platform statement type; the two
        // methods must be changed together.
        stmt.clearBindings();
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(1, questionId);
        }
 
        String afterLine = entity.getAfterLine();
        if (afterLine != null) {
            stmt.bindString(2, afterLine);
        }
 
        String calc = entity.getCalc();
        if (calc != null) {
            stmt.bindString(3, calc);
        }
 
        String calcFormula = entity.getCalcFormula();
        if (calcFormula != null) {
            stmt.bindString(4, calcFormula);
        }
 
        String defaultAnswer = entity.getDefaultAnswer();
        if (defaultAnswer != null) {
            stmt.bindString(5, defaultAnswer);
        }
        stmt.bindLong(6, entity.getIsFormRequired() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsHidden() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsRequired() ? 1L: 0L);
        stmt.bindLong(9, entity.getOrd());
 
        String questionFormat = entity.getQuestionFormat();
        if (questionFormat != null) {
            stmt.bindString(10, questionFormat);
        }
 
        String questionText = entity.getQuestionText();
        if (questionText != null) {
            stmt.bindString(11, questionText);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(12, categoryId);
        }
    }

    @Override
    protected final void attachEntity(FormCalculatedQuestion entity) {
        super.attachEntity(entity);
        // Runs after the superclass attach and gives the entity this DAO's session, which is null
        // when the single-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. The isNull check returns null
        // for a NULL id, where getLong would return 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FormCalculatedQuestion readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Booleans are read as getShort != 0, so any nonzero stored
        // value becomes true. Nullable numeric columns check isNull first, because getLong would
        // turn NULL into 0.
        FormCalculatedQuestion entity = new FormCalculatedQuestion(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // questionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // afterLine
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // calc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // calcFormula
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // defaultAnswer
            cursor.getShort(offset + 5) != 0, // isFormRequired
            cursor.getShort(offset + 6) != 0, // isHidden
            cursor.getShort(offset + 7) != 0, // isRequired
            cursor.getInt(offset + 8), // ord
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // questionFormat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // questionText
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // categoryId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FormCalculatedQuestion entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor-based overload.
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAfterLine(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCalc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCalcFormula(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDefaultAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsFormRequired(cursor.getShort(offset + 5) != 0);
        entity.setIsHidden(cursor.getShort(offset + 6) != 0);
        entity.setIsRequired(cursor.getShort(offset + 7) != 0);
        entity.setOrd(cursor.getInt(offset + 8));
        entity.setQuestionFormat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setQuestionText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategoryId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FormCalculatedQuestion entity, long rowId) {
        // With an INTEGER PRIMARY KEY column, the row id returned by the insert is the QUESTION_ID
        // value, so it becomes the entity's key.
        entity.setQuestionId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FormCalculatedQuestion entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FormCalculatedQuestion entity) {
        // True only once an id is set, for example after an insert through updateKeyAfterInsert or
        // after a read.
        return entity.getQuestionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class issue UPDATE statements for this entity.
        return true;
    }
    
    /** Internal query to resolve the "formCalculatedQuestionList" to-many relationship of FormCategory. */
    public List<FormCalculatedQuestion> _queryFormCategory_FormCalculatedQuestionList(Long categoryId) {
        // The lock only guards the one-time build, so two threads cannot both create the query and
        // overwrite each other.
        synchronized (this) {
            if (formCategory_FormCalculatedQuestionListQuery == null) {
                QueryBuilder<FormCalculatedQuestion> queryBuilder = queryBuilder();
                // eq(null) puts a placeholder in as parameter 0. The setParameter call below fills
                // it with categoryId on each call.
                queryBuilder.where(Properties.CategoryId.eq(null));
                formCategory_FormCalculatedQuestionListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread instance, so setting the parameter here does not
        // disturb other threads using the shared query.
        Query<FormCalculatedQuestion> query = formCategory_FormCalculatedQuestionListQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        return query.list();
    }

    /**
     * Built once by getSelectDeep and reused for every deep load.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT T.<question columns>,T0.<category columns> FROM
            // FORM_CALCULATED_QUESTION T LEFT JOIN FORM_CATEGORY T0 ON
            // T."CATEGORY_ID"=T0."CATEGORY_ID", followed by one space.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFormCategoryDao().getAllColumns());
            builder.append(" FROM FORM_CALCULATED_QUESTION T");
            // The LEFT JOIN keeps questions whose CATEGORY_ID is null or matches no category;
            // their T0 columns come back NULL.
            builder.append(" LEFT JOIN FORM_CATEGORY T0 ON T.\"CATEGORY_ID\"=T0.\"CATEGORY_ID\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FormCalculatedQuestion loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns come first at offset 0. The category columns start right after
        // them, at getAllColumns().length, which is 12 here.
        FormCalculatedQuestion entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Reads the joined category from the columns starting at offset, using the category DAO.
        entity.setFormCategory(loadCurrentOther(daoSession.getFormCategoryDao(), cursor, offset));

        return entity;    
    }

    public FormCalculatedQuestion loadDeep(Long key) {
        // The WHERE clause below binds exactly one key value, so the entity must have a single
        // primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."QUESTION_ID"=? so the one key value matches this table's key.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the single placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null. More than one row throws; for example, two matching rows
            // give "Expected unique result, but count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load is not inside the bulk identity-scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the early null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FormCalculatedQuestion objects. */
    public List<FormCalculatedQuestion> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front.
        int count = cursor.getCount();
        List<FormCalculatedQuestion> list = new ArrayList<FormCalculatedQuestion>(count);
        
        // An empty cursor skips the loop and the locking and returns an empty list.
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole loop and reserves room for count
            // entries, which is why each row is loaded with lock false. The finally block unlocks
            // even if a row fails.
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
    
    /**
     * Closes the cursor once it has been read, even if loading throws.
     */
    protected List<FormCalculatedQuestion> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FormCalculatedQuestion> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep select's trailing space, so it must
        // supply its own keyword, such as WHERE, and name columns through the aliases T and T0.
        // selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
