/*
 * Maps FormCategory objects to rows of the FORM_CATEGORY table and back for the greenDAO
 * framework, whose base class calls these hooks to insert, update, load and key entities. Entity
 * fields go into statement parameters 1 to 20 when written, and come back from cursor columns
 * offset+0 to offset+19 when read, in the same order as the table definition. Two cached queries
 * fetch categories by form version or by parent category. The deep-loading methods join each
 * category row with its FORM row and its parent FORM_CATEGORY row and split the combined cursor
 * into three column blocks. The session passed to the second constructor is required by
 * attachEntity and by deep loading.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.FormCategory;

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
 * DAO for table "FORM_CATEGORY".
 */
public class FormCategoryDao extends AbstractDao<FormCategory, Long> {

    /**
     * Same quoted table name that createTable, dropTable and the deep SELECT write out by hand, so
     * a rename must touch all of them.
     */
    public static final String TABLENAME = "FORM_CATEGORY";

    /**
     * Properties of entity FormCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column position in createTable, the cursor offset in readEntity
         * and the bind index minus one, so the three must change together. CategoryId is the only
         * property flagged as primary key.
         */
        public final static Property CategoryId = new Property(0, Long.class, "categoryId", true, "CATEGORY_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        public final static Property IsNotes = new Property(4, boolean.class, "isNotes", false, "IS_NOTES");
        public final static Property NumberOfQuestions = new Property(5, int.class, "numberOfQuestions", false, "NUMBER_OF_QUESTIONS");
        public final static Property TxCategoryId = new Property(6, int.class, "txCategoryId", false, "TX_CATEGORY_ID");
        public final static Property Pgbreak = new Property(7, boolean.class, "pgbreak", false, "PGBREAK");
        public final static Property NumberOfSignatures = new Property(8, int.class, "numberOfSignatures", false, "NUMBER_OF_SIGNATURES");
        public final static Property IsTx = new Property(9, boolean.class, "isTx", false, "IS_TX");
        public final static Property IsCrediblePlan = new Property(10, boolean.class, "isCrediblePlan", false, "IS_CREDIBLE_PLAN");
        public final static Property IsQuestion = new Property(11, boolean.class, "isQuestion", false, "IS_QUESTION");
        /**
         * Primitive long, so the column is NOT NULL and is read without a null check, unlike the
         * nullable ParentId.
         */
        public final static Property AncestorId = new Property(12, long.class, "ancestorId", false, "ANCESTOR_ID");
        public final static Property CategoryLevel = new Property(13, int.class, "categoryLevel", false, "CATEGORY_LEVEL");
        public final static Property NumberOfChildren = new Property(14, int.class, "numberOfChildren", false, "NUMBER_OF_CHILDREN");
        public final static Property IsLast = new Property(15, boolean.class, "isLast", false, "IS_LAST");
        public final static Property Ord = new Property(16, int.class, "ord", false, "ORD");
        public final static Property FormOrd = new Property(17, int.class, "formOrd", false, "FORM_ORD");
        /**
         * FormVersionId and ParentId are nullable Longs: they are bound only when set, read back
         * as null, and they are the columns the two cached queries and the deep joins match on.
         */
        public final static Property FormVersionId = new Property(18, Long.class, "formVersionId", false, "FORM_VERSION_ID");
        public final static Property ParentId = new Property(19, Long.class, "parentId", false, "PARENT_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Both queries are built lazily on first use and then reused; their creation is guarded by
     * synchronized(this).
     */
    private Query<FormCategory> form_CategoryListQuery;
    private Query<FormCategory> formCategory_SubcategoriesQuery;

    /**
     * Leaves daoSession null, so the deep-loading methods and attachEntity need the two-argument
     * constructor.
     */
    public FormCategoryDao(DaoConfig config) {
        super(config);
    }

    public FormCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of causing an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for primitive fields are NOT NULL and columns for object fields allow NULL,
        // which matches the null checks in bindValues and readEntity. CATEGORY_ID is an INTEGER
        // PRIMARY KEY, so SQLite assigns it when it is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_CATEGORY\" (" +
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: categoryId
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"LABEL\" TEXT," + // 3: label
                "\"IS_NOTES\" INTEGER NOT NULL ," + // 4: isNotes
                "\"NUMBER_OF_QUESTIONS\" INTEGER NOT NULL ," + // 5: numberOfQuestions
                "\"TX_CATEGORY_ID\" INTEGER NOT NULL ," + // 6: txCategoryId
                "\"PGBREAK\" INTEGER NOT NULL ," + // 7: pgbreak
                "\"NUMBER_OF_SIGNATURES\" INTEGER NOT NULL ," + // 8: numberOfSignatures
                "\"IS_TX\" INTEGER NOT NULL ," + // 9: isTx
                "\"IS_CREDIBLE_PLAN\" INTEGER NOT NULL ," + // 10: isCrediblePlan
                "\"IS_QUESTION\" INTEGER NOT NULL ," + // 11: isQuestion
                "\"ANCESTOR_ID\" INTEGER NOT NULL ," + // 12: ancestorId
                "\"CATEGORY_LEVEL\" INTEGER NOT NULL ," + // 13: categoryLevel
                "\"NUMBER_OF_CHILDREN\" INTEGER NOT NULL ," + // 14: numberOfChildren
                "\"IS_LAST\" INTEGER NOT NULL ," + // 15: isLast
                "\"ORD\" INTEGER NOT NULL ," + // 16: ord
                "\"FORM_ORD\" INTEGER NOT NULL ," + // 17: formOrd
                "\"FORM_VERSION_ID\" INTEGER," + // 18: formVersionId
                "\"PARENT_ID\" INTEGER);"); // 19: parentId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_CATEGORY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormCategory entity) {
        // Null fields are skipped rather than bound. Clearing first resets every parameter to
        // NULL, so a reused statement cannot carry the previous entity's value into a skipped
        // slot.
        stmt.clearBindings();

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            // A null id leaves parameter 1 NULL, so SQLite generates the key on insert, and
            // updateKeyAfterInsert later copies it back.
            stmt.bindLong(1, categoryId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
        // Booleans are stored as 1 or 0 and read back by readEntity as getShort != 0.
        stmt.bindLong(5, entity.getIsNotes() ? 1L : 0L);
        stmt.bindLong(6, entity.getNumberOfQuestions());
        stmt.bindLong(7, entity.getTxCategoryId());
        stmt.bindLong(8, entity.getPgbreak() ? 1L : 0L);
        stmt.bindLong(9, entity.getNumberOfSignatures());
        stmt.bindLong(10, entity.getIsTx() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsCrediblePlan() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsQuestion() ? 1L : 0L);
        stmt.bindLong(13, entity.getAncestorId());
        stmt.bindLong(14, entity.getCategoryLevel());
        stmt.bindLong(15, entity.getNumberOfChildren());
        stmt.bindLong(16, entity.getIsLast() ? 1L : 0L);
        stmt.bindLong(17, entity.getOrd());
        stmt.bindLong(18, entity.getFormOrd());

        Long formVersionId = entity.getFormVersionId();
        if (formVersionId != null) {
            stmt.bindLong(19, formVersionId);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(20, parentId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormCategory entity) {
        // Same mapping as the DatabaseStatement overload, written for Android's SQLiteStatement;
        // the two must keep identical indices.
        stmt.clearBindings();

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(1, categoryId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
        stmt.bindLong(5, entity.getIsNotes() ? 1L : 0L);
        stmt.bindLong(6, entity.getNumberOfQuestions());
        stmt.bindLong(7, entity.getTxCategoryId());
        stmt.bindLong(8, entity.getPgbreak() ? 1L : 0L);
        stmt.bindLong(9, entity.getNumberOfSignatures());
        stmt.bindLong(10, entity.getIsTx() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsCrediblePlan() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsQuestion() ? 1L : 0L);
        stmt.bindLong(13, entity.getAncestorId());
        stmt.bindLong(14, entity.getCategoryLevel());
        stmt.bindLong(15, entity.getNumberOfChildren());
        stmt.bindLong(16, entity.getIsLast() ? 1L : 0L);
        stmt.bindLong(17, entity.getOrd());
        stmt.bindLong(18, entity.getFormOrd());

        Long formVersionId = entity.getFormVersionId();
        if (formVersionId != null) {
            stmt.bindLong(19, formVersionId);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(20, parentId);
        }
    }

    @Override
    protected final void attachEntity(FormCategory entity) {
        super.attachEntity(entity);
        // Hands each entity tracked by this DAO the session this DAO was built with, which is null
        // when the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset lets it be read from inside
        // a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormCategory readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 20 columns begin in the cursor row: 0 for a plain query,
        // and a later index for a joined block such as the parent category in loadCurrentDeep. NOT
        // NULL columns are read without isNull checks.
        FormCategory entity = new FormCategory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label
            cursor.getShort(offset + 4) != 0, // isNotes
            cursor.getInt(offset + 5), // numberOfQuestions
            cursor.getInt(offset + 6), // txCategoryId
            cursor.getShort(offset + 7) != 0, // pgbreak
            cursor.getInt(offset + 8), // numberOfSignatures
            cursor.getShort(offset + 9) != 0, // isTx
            cursor.getShort(offset + 10) != 0, // isCrediblePlan
            cursor.getShort(offset + 11) != 0, // isQuestion
            cursor.getLong(offset + 12), // ancestorId
            cursor.getInt(offset + 13), // categoryLevel
            cursor.getInt(offset + 14), // numberOfChildren
            cursor.getShort(offset + 15) != 0, // isLast
            cursor.getInt(offset + 16), // ord
            cursor.getInt(offset + 17), // formOrd
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // formVersionId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // parentId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormCategory entity, int offset) {
        // Refreshes an existing object in place, using the same column order and null handling as
        // the constructor-based readEntity above.
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsNotes(cursor.getShort(offset + 4) != 0);
        entity.setNumberOfQuestions(cursor.getInt(offset + 5));
        entity.setTxCategoryId(cursor.getInt(offset + 6));
        entity.setPgbreak(cursor.getShort(offset + 7) != 0);
        entity.setNumberOfSignatures(cursor.getInt(offset + 8));
        entity.setIsTx(cursor.getShort(offset + 9) != 0);
        entity.setIsCrediblePlan(cursor.getShort(offset + 10) != 0);
        entity.setIsQuestion(cursor.getShort(offset + 11) != 0);
        entity.setAncestorId(cursor.getLong(offset + 12));
        entity.setCategoryLevel(cursor.getInt(offset + 13));
        entity.setNumberOfChildren(cursor.getInt(offset + 14));
        entity.setIsLast(cursor.getShort(offset + 15) != 0);
        entity.setOrd(cursor.getInt(offset + 16));
        entity.setFormOrd(cursor.getInt(offset + 17));
        entity.setFormVersionId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setParentId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormCategory entity, long rowId) {
        // CATEGORY_ID is an INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and the returned
        // rowId is the new category's id.
        entity.setCategoryId(rowId);
        return rowId;
    }    
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormCategory entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FormCategory entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws
        // NullPointerException. A new, unsaved entity returns false.
        return entity.getCategoryId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "categoryList" to-many relationship of Form. */
    public List<FormCategory> _queryForm_CategoryList(Long formVersionId) {
        // The lock makes sure only one thread builds the shared query. The eq(null) value is only
        // a placeholder for parameter 0, which each call overwrites.
        synchronized (this) {
            if (form_CategoryListQuery == null) {
                QueryBuilder<FormCategory> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FormVersionId.eq(null));
                form_CategoryListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setParameter here does not
        // change another thread's parameters.
        Query<FormCategory> query = form_CategoryListQuery.forCurrentThread();
        // Parameter 0 is the only where condition, FORM_VERSION_ID = ?. A null formVersionId
        // produces "= NULL", which matches no rows in SQL.
        query.setParameter(0, formVersionId);
        return query.list();
    }

    /** Internal query to resolve the "subcategories" to-many relationship of FormCategory. */
    public List<FormCategory> _queryFormCategory_Subcategories(Long categoryId) {
        // Same lazy, locked construction as the form query, but it filters on PARENT_ID, so it
        // returns the direct children of the given category.
        synchronized (this) {
            if (formCategory_SubcategoriesQuery == null) {
                QueryBuilder<FormCategory> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ParentId.eq(null));
                formCategory_SubcategoriesQuery = queryBuilder.build();
            }
        }
        Query<FormCategory> query = formCategory_SubcategoriesQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        return query.list();
    }

    /**
     * Holds the joined SELECT text, built once per DAO instance by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column blocks go in the order T, T0, T1. loadCurrentDeep reads them back in this
            // order using each DAO's column count as its offset.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFormDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getFormCategoryDao().getAllColumns());
            builder.append(" FROM FORM_CATEGORY T");
            // LEFT JOINs keep a category row even when it has no matching form or parent, and the
            // missing block's columns come back as NULL.
            builder.append(" LEFT JOIN FORM T0 ON T.\"FORM_VERSION_ID\"=T0.\"FORM_VERSION_ID\"");
            builder.append(" LEFT JOIN FORM_CATEGORY T1 ON T.\"PARENT_ID\"=T1.\"CATEGORY_ID\"");
            // The trailing space lets loadDeep and queryDeep append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FormCategory loadCurrentDeep(Cursor cursor, boolean lock) {
        FormCategory entity = loadCurrent(cursor, 0, lock);
        // The FORM block starts right after this entity's 20 columns, so offset is 20 here.
        int offset = getAllColumns().length;

        entity.setForm(loadCurrentOther(daoSession.getFormDao(), cursor, offset));
        // Skips the FORM columns. With N form columns, the parent category block starts at 20 + N.
        offset += daoSession.getFormDao().getAllColumns().length;

        FormCategory formCategory = loadCurrentOther(daoSession.getFormCategoryDao(), cursor, offset);
        entity.setFormCategory(formCategory);

        return entity;    
    }

    public FormCategory loadDeep(Long key) {
        // Deep loading by key supports only a single primary-key column, and CATEGORY_ID is that
        // column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds T."CATEGORY_ID"=?, qualified with alias T so it does not clash with the joined T1
        // table, which has the same column names.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string selection argument instead of being concatenated into the
        // SQL.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no such key, so the method returns null. More than one row breaks the
            // single-result contract and throws.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FormCategory objects. */
    public List<FormCategory> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<FormCategory> list = new ArrayList<FormCategory>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries.
            // That is why each loadCurrentDeep call below passes lock=false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if loading a row throws, so the scope is not left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Owns the cursor: it is closed even if loading fails, so callers must not reuse it.
     */
    protected List<FormCategory> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FormCategory> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the trailing space of the deep SELECT. It must
        // therefore be a complete clause such as "WHERE T.\"NAME\"=?", and its columns must use
        // the aliases T, T0 or T1, because the joined tables share column names.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
