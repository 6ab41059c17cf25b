/*
 * Maps DataDictionaryValue entities to and from the DATA_DICTIONARY_VALUE table, which has six
 * nullable columns in the order given by Properties. bindValues writes fields to statement
 * positions, and readKey and readEntity read them back from the same cursor positions. The
 * deep-load path builds a SELECT that LEFT JOINs CLIENT and DATA_DICTIONARY_FIELD. loadCurrentDeep
 * then reads the value, its client and its field from consecutive column blocks of one row. The
 * deep methods need the DaoSession passed to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.DataDictionaryValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "DATA_DICTIONARY_VALUE".
 */
public class DataDictionaryValueDao extends AbstractDao<DataDictionaryValue, Long> {

    /**
     * Table name used in the CREATE and DROP statements; the deep SELECT writes it unquoted.
     */
    public static final String TABLENAME = "DATA_DICTIONARY_VALUE";

    /**
     * Properties of entity DataDictionaryValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property SourceName = new Property(1, String.class, "SourceName", false, "SOURCE_NAME");
        public final static Property FieldName = new Property(2, String.class, "FieldName", false, "FIELD_NAME");
        public final static Property FieldValue = new Property(3, String.class, "FieldValue", false, "FIELD_VALUE");
        public final static Property DataDictionaryFieldId = new Property(4, Long.class, "DataDictionaryFieldId", false, "DATA_DICTIONARY_FIELD_ID");
        public final static Property ClientId = new Property(5, Long.class, "ClientId", false, "CLIENT_ID");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep reach the client
     * and field DAOs through it.
     */
    private DaoSession daoSession;

    public DataDictionaryValueDao(DaoConfig config) {
        super(config);
    }

    public DataDictionaryValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false, creating over an
        // existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DICTIONARY_VALUE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"SOURCE_NAME\" TEXT," + // 1: SourceName
                "\"FIELD_NAME\" TEXT," + // 2: FieldName
                "\"FIELD_VALUE\" TEXT," + // 3: FieldValue
                "\"DATA_DICTIONARY_FIELD_ID\" INTEGER," + // 4: DataDictionaryFieldId
                "\"CLIENT_ID\" INTEGER);"); // 5: ClientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DICTIONARY_VALUE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the six fields at ordinal plus one; no column here is NOT NULL, so every null field is
     * left unbound and stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DataDictionaryValue entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null Id is left unbound, so the INTEGER PRIMARY KEY column gets NULL on insert and
        // SQLite assigns a new row id.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String SourceName = entity.getSourceName();
        if (SourceName != null) {
            stmt.bindString(2, SourceName);
        }

        String FieldName = entity.getFieldName();
        if (FieldName != null) {
            stmt.bindString(3, FieldName);
        }

        String FieldValue = entity.getFieldValue();
        if (FieldValue != null) {
            stmt.bindString(4, FieldValue);
        }

        Long DataDictionaryFieldId = entity.getDataDictionaryFieldId();
        if (DataDictionaryFieldId != null) {
            stmt.bindLong(5, DataDictionaryFieldId);
        }

        Long ClientId = entity.getClientId();
        if (ClientId != null) {
            stmt.bindLong(6, ClientId);
        }
    }

    /**
     * Same bindings, in the same positions, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DataDictionaryValue entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String SourceName = entity.getSourceName();
        if (SourceName != null) {
            stmt.bindString(2, SourceName);
        }

        String FieldName = entity.getFieldName();
        if (FieldName != null) {
            stmt.bindString(3, FieldName);
        }

        String FieldValue = entity.getFieldValue();
        if (FieldValue != null) {
            stmt.bindString(4, FieldValue);
        }

        Long DataDictionaryFieldId = entity.getDataDictionaryFieldId();
        if (DataDictionaryFieldId != null) {
            stmt.bindLong(5, DataDictionaryFieldId);
        }

        Long ClientId = entity.getClientId();
        if (ClientId != null) {
            stmt.bindLong(6, ClientId);
        }
    }

    /**
     * After the base class attaches the entity, hands it this DAO's session, which is null when
     * the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(DataDictionaryValue entity) {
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
     * Builds a new entity from the six columns starting at offset; each column is checked with
     * isNull first, so a NULL column becomes a null field.
     */
    @Override
    public DataDictionaryValue readEntity(Cursor cursor, int offset) {
        DataDictionaryValue entity = new DataDictionaryValue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SourceName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FieldName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FieldValue
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // DataDictionaryFieldId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // ClientId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, using the same positions as the overload that
     * constructs one.
     */
    @Override
    public void readEntity(Cursor cursor, DataDictionaryValue entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFieldName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFieldValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataDictionaryFieldId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setClientId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /**
     * With an INTEGER PRIMARY KEY the row id is the ID value, so an insert returning row 7 sets Id
     * to 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(DataDictionaryValue entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataDictionaryValue entity) {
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
    public boolean hasKey(DataDictionaryValue entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Deep SELECT text, built on the first call to getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    /**
     * Lists columns in three blocks, this table under T, then CLIENT under T0, then
     * DATA_DICTIONARY_FIELD under T1; loadCurrentDeep reads the blocks in that order.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDataDictionaryFieldDao().getAllColumns());
            builder.append(" FROM DATA_DICTIONARY_VALUE T");
            // LEFT JOINs keep a value that has no matching client or field, leaving that block's
            // columns NULL.
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN DATA_DICTIONARY_FIELD T1 ON T.\"DATA_DICTIONARY_FIELD_ID\"=T1.\"DATA_DICTIONARY_FIELD_ID\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Reads this entity from column 0, then the client and the field from the blocks after it; the
     * offsets must follow the column order of getSelectDeep.
     */
    protected DataDictionaryValue loadCurrentDeep(Cursor cursor, boolean lock) {
        DataDictionaryValue entity = loadCurrent(cursor, 0, lock);
        // Here 6, the number of columns in this table, so the client block starts at cursor column
        // 6.
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        // Moves past the client block; if the client DAO has c columns, the field block starts at
        // column 6 + c, which is where T1 begins in the SELECT.
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setDataDictionaryField(loadCurrentOther(daoSession.getDataDictionaryFieldDao(), cursor, offset));

        return entity;
    }

    /**
     * Loads one value with its client and field by primary key, returning null for a null key or
     * when no row matches.
     */
    public DataDictionaryValue loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column, because only one key value
        // is bound.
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

    /** Reads all available rows from the given cursor and returns a list of new DataDictionaryValue objects. */
    public List<DataDictionaryValue> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<DataDictionaryValue> list = new ArrayList<DataDictionaryValue>(count);

        // An empty cursor returns the empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop and pre-sized for count entries; the
            // finally block unlocks it even if a row fails to load.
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
    protected List<DataDictionaryValue> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DataDictionaryValue> queryDeep(String where, String... selectionArg) {
        // The where text follows the SELECT directly, so it supplies the whole clause, such as
        // WHERE T."CLIENT_ID"=?, naming columns through T, T0 or T1; selectionArg fills each ? in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
