/*
 * Maps DataDictionaryDropDownOption entities to and from the DATA_DICTIONARY_DROP_DOWN_OPTION
 * table, whose five columns keep the order given by Properties. Writes go through bindValues,
 * which binds fields by position. Reads go through readKey and readEntity, which take the same
 * positions from a cursor. The deep-load methods build one SELECT that LEFT JOINs the
 * DATA_DICTIONARY_DROP_DOWN table, then fill each option's drop-down from the extra columns; this
 * needs the session set by the two-argument constructor. _queryDataDictionaryDropDown_Items lists
 * the options whose DATA_DICTIONARY_FIELD_ID equals a given value.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.DataDictionaryDropDownOption;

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
 * DAO for table "DATA_DICTIONARY_DROP_DOWN_OPTION".
 */
public class DataDictionaryDropDownOptionDao extends AbstractDao<DataDictionaryDropDownOption, Long> {

    /**
     * Table name used in the CREATE and DROP statements below; the deep SELECT writes the same
     * name unquoted.
     */
    public static final String TABLENAME = "DATA_DICTIONARY_DROP_DOWN_OPTION";

    /**
     * Properties of entity DataDictionaryDropDownOption.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Text = new Property(1, String.class, "Text", false, "TEXT");
        public final static Property Value = new Property(2, String.class, "Value", false, "VALUE");
        public final static Property Deleted = new Property(3, boolean.class, "Deleted", false, "DELETED");
        public final static Property DataDictionaryFieldId = new Property(4, Long.class, "DataDictionaryFieldId", false, "DATA_DICTIONARY_FIELD_ID");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep call through it,
     * so the deep methods rely on it being set.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryDataDictionaryDropDown_Items and reused on every later
     * call.
     */
    private Query<DataDictionaryDropDownOption> dataDictionaryDropDown_ItemsQuery;

    public DataDictionaryDropDownOptionDao(DaoConfig config) {
        super(config);
    }

    public DataDictionaryDropDownOptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table exists; with false it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DICTIONARY_DROP_DOWN_OPTION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"TEXT\" TEXT," + // 1: Text
                "\"VALUE\" TEXT," + // 2: Value
                "\"DELETED\" INTEGER NOT NULL ," + // 3: Deleted
                "\"DATA_DICTIONARY_FIELD_ID\" INTEGER);"); // 4: DataDictionaryFieldId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DICTIONARY_DROP_DOWN_OPTION\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field at its Properties ordinal plus one; the SQLiteStatement overload below must
     * keep the same positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DataDictionaryDropDownOption entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null Id is left unbound, so the INTEGER PRIMARY KEY column gets NULL on insert and
        // SQLite assigns a new row id.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(2, Text);
        }

        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(3, Value);
        }
        // Deleted is bound on every call, as 1 for true and 0 for false, because its column is NOT
        // NULL.
        stmt.bindLong(4, entity.getDeleted() ? 1L: 0L);

        Long DataDictionaryFieldId = entity.getDataDictionaryFieldId();
        if (DataDictionaryFieldId != null) {
            stmt.bindLong(5, DataDictionaryFieldId);
        }
    }

    /**
     * Same bindings, in the same positions, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DataDictionaryDropDownOption entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(2, Text);
        }

        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(3, Value);
        }
        stmt.bindLong(4, entity.getDeleted() ? 1L: 0L);

        Long DataDictionaryFieldId = entity.getDataDictionaryFieldId();
        if (DataDictionaryFieldId != null) {
            stmt.bindLong(5, DataDictionaryFieldId);
        }
    }

    /**
     * After the base class attaches the entity, hands it this DAO's session, which is null when
     * the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(DataDictionaryDropDownOption entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is column 0 of the block that starts at offset; a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the five columns starting at offset; Deleted is true for any
     * nonzero stored value, so a stored 1 gives true and 0 gives false.
     */
    @Override
    public DataDictionaryDropDownOption readEntity(Cursor cursor, int offset) {
        DataDictionaryDropDownOption entity = new DataDictionaryDropDownOption( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Text
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Value
            cursor.getShort(offset + 3) != 0, // Deleted
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // DataDictionaryFieldId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, using the same column positions as the
     * overload that constructs one.
     */
    @Override
    public void readEntity(Cursor cursor, DataDictionaryDropDownOption entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeleted(cursor.getShort(offset + 3) != 0);
        entity.setDataDictionaryFieldId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    /**
     * With an INTEGER PRIMARY KEY, SQLite's row id is the ID value, so an insert that returns row
     * 42 sets Id to 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(DataDictionaryDropDownOption entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataDictionaryDropDownOption entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null entity.
     */
    @Override
    public boolean hasKey(DataDictionaryDropDownOption entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "items" to-many relationship of DataDictionaryDropDown. */
    public List<DataDictionaryDropDownOption> _queryDataDictionaryDropDown_Items(Long DataDictionaryFieldId) {
        // The lock lets only one thread build and store the cached query.
        synchronized (this) {
            if (dataDictionaryDropDown_ItemsQuery == null) {
                QueryBuilder<DataDictionaryDropDownOption> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which setParameter replaces on every
                // call.
                queryBuilder.where(Properties.DataDictionaryFieldId.eq(null));
                dataDictionaryDropDown_ItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so setting the parameter here
        // does not affect a query running on another thread.
        Query<DataDictionaryDropDownOption> query = dataDictionaryDropDown_ItemsQuery.forCurrentThread();
        query.setParameter(0, DataDictionaryFieldId);
        return query.list();
    }

    /**
     * Deep SELECT text, built once by getSelectDeep and then reused.
     */
    private String selectDeep;

    /**
     * Selects this table's columns under alias T, followed by the drop-down table's columns under
     * T0; the trailing space lets callers append a clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDataDictionaryDropDownDao().getAllColumns());
            builder.append(" FROM DATA_DICTIONARY_DROP_DOWN_OPTION T");
            // A LEFT JOIN still returns an option that has no matching drop-down row, with NULL in
            // every T0 column.
            builder.append(" LEFT JOIN DATA_DICTIONARY_DROP_DOWN T0 ON T.\"DATA_DICTIONARY_FIELD_ID\"=T0.\"DATA_DICTIONARY_FIELD_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Reads this entity from column 0, then the drop-down from the columns that follow; the
     * offsets must follow the column order of getSelectDeep.
     */
    protected DataDictionaryDropDownOption loadCurrentDeep(Cursor cursor, boolean lock) {
        DataDictionaryDropDownOption entity = loadCurrent(cursor, 0, lock);
        // Here 5, the number of columns in this table, so the drop-down block starts at cursor
        // column 5.
        int offset = getAllColumns().length;

        entity.setDataDictionaryDropDown(loadCurrentOther(daoSession.getDataDictionaryDropDownDao(), cursor, offset));

        return entity;
    }

    /**
     * Loads one option with its drop-down by primary key, returning null for a null key or when no
     * row matches.
     */
    public DataDictionaryDropDownOption loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column, because the WHERE clause
        // binds a single key value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."ID"=? for the key column, filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // moveToFirst is false on an empty result, which makes this method return null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new DataDictionaryDropDownOption objects. */
    public List<DataDictionaryDropDownOption> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<DataDictionaryDropDownOption> list = new ArrayList<DataDictionaryDropDownOption>(count);

        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and pre-sized for count
            // entries; the finally block releases the lock even if reading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because this method already holds the scope lock, if there is
                    // a scope.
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
     * Closes the cursor after reading, whether or not reading succeeds.
     */
    protected List<DataDictionaryDropDownOption> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DataDictionaryDropDownOption> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the SELECT, so it supplies the whole clause, such
        // as WHERE T."VALUE"=?, and names columns through alias T or T0; each ? is filled from
        // selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
