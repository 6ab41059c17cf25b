/*
 * Maps FormGroup objects to the FORM_GROUP table through greenDAO's AbstractDao, and adds lookups
 * across the nullable DEFAULT_RECIPIENT_ID and DEFAULT_LOCATION_ID columns. Two lazily built,
 * cached queries list the groups that point to a given recipient or location id. The "deep"
 * methods build and cache one SELECT that left-joins RECIPIENT and LOCATION. loadCurrentDeep then
 * splits each result row by column count: first the group, then the recipient, then the location.
 * These methods need the DaoSession from the two-argument constructor, because they reach the
 * other DAOs through it.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.FormGroup;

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
 * DAO for table "FORM_GROUP".
*/
public class FormGroupDao extends AbstractDao<FormGroup, Long> {

    /**
     * This constant is separate from the literal table names in createTable, dropTable and
     * getSelectDeep, which must change along with it.
     */
    public static final String TABLENAME = "FORM_GROUP";

    /**
     * Properties of entity FormGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals give the column order used in createTable, the bind indexes (ordinal plus one)
         * and the readEntity offsets.
         */
        public final static Property FormGroupId = new Property(0, Long.class, "formGroupId", true, "FORM_GROUP_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property DefaultDuration = new Property(2, Integer.class, "defaultDuration", false, "DEFAULT_DURATION");
        public final static Property BackgroundColor = new Property(3, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property DefaultRecipientId = new Property(4, Long.class, "defaultRecipientId", false, "DEFAULT_RECIPIENT_ID");
        public final static Property DefaultLocationId = new Property(5, Long.class, "defaultLocationId", false, "DEFAULT_LOCATION_ID");
    }

    /**
     * Used by attachEntity and by every deep-loading method. With the one-argument constructor it
     * stays null, so those methods cannot reach the recipient and location DAOs.
     */
    private DaoSession daoSession;

    /**
     * Each query is built once, on first use, and then reused for every later lookup.
     */
    private Query<FormGroup> recipient_FormGroupListQuery;
    private Query<FormGroup> location_FormGroupListQuery;

    public FormGroupDao(DaoConfig config) {
        super(config);
    }
    
    public FormGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix, CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every non-key column is nullable, which matches the wrapper-typed fields that bindValues
        // may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_GROUP\" (" +
                "\"FORM_GROUP_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: formGroupId
                "\"NAME\" TEXT," + // 1: name
                "\"DEFAULT_DURATION\" INTEGER," + // 2: defaultDuration
                "\"BACKGROUND_COLOR\" TEXT," + // 3: backgroundColor
                "\"DEFAULT_RECIPIENT_ID\" INTEGER," + // 4: defaultRecipientId
                "\"DEFAULT_LOCATION_ID\" INTEGER);"); // 5: defaultLocationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_GROUP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormGroup entity) {
        // Clears values left from an earlier use of the statement, so every field skipped below
        // goes in as SQL NULL.
        stmt.clearBindings();
 
        // A null key stays unbound, so AUTOINCREMENT assigns the id on insert.
        Long formGroupId = entity.getFormGroupId();
        if (formGroupId != null) {
            stmt.bindLong(1, formGroupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // The Integer is widened to long, because INTEGER columns are bound only through bindLong.
        Integer defaultDuration = entity.getDefaultDuration();
        if (defaultDuration != null) {
            stmt.bindLong(3, defaultDuration);
        }
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(4, backgroundColor);
        }
 
        Long defaultRecipientId = entity.getDefaultRecipientId();
        if (defaultRecipientId != null) {
            stmt.bindLong(5, defaultRecipientId);
        }
 
        Long defaultLocationId = entity.getDefaultLocationId();
        if (defaultLocationId != null) {
            stmt.bindLong(6, defaultLocationId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormGroup entity) {
        // This is the SQLiteStatement version of the method above, and it must bind the same
        // indexes in the same order.
        stmt.clearBindings();
 
        Long formGroupId = entity.getFormGroupId();
        if (formGroupId != null) {
            stmt.bindLong(1, formGroupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer defaultDuration = entity.getDefaultDuration();
        if (defaultDuration != null) {
            stmt.bindLong(3, defaultDuration);
        }
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(4, backgroundColor);
        }
 
        Long defaultRecipientId = entity.getDefaultRecipientId();
        if (defaultRecipientId != null) {
            stmt.bindLong(5, defaultRecipientId);
        }
 
        Long defaultLocationId = entity.getDefaultLocationId();
        if (defaultLocationId != null) {
            stmt.bindLong(6, defaultLocationId);
        }
    }

    @Override
    protected final void attachEntity(FormGroup entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs to resolve its recipient and location.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column from offset, and a NULL cell becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormGroup readEntity(Cursor cursor, int offset) {
        // Every column is checked for NULL first, so a NULL cell gives a null field and never a
        // zero or empty value.
        FormGroup entity = new FormGroup(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // formGroupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // defaultDuration
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // backgroundColor
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // defaultRecipientId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // defaultLocationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormGroup entity, int offset) {
        // Refreshes an existing instance in place, with the same offsets as the constructor path.
        entity.setFormGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefaultDuration(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBackgroundColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDefaultRecipientId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDefaultLocationId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormGroup entity, long rowId) {
        // The row id from the insert becomes the entity's key and is also returned.
        entity.setFormGroupId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormGroup entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getFormGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FormGroup entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getFormGroupId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "recipient_FormGroupList" to-many relationship of Recipient. */
    public List<FormGroup> _queryRecipient_FormGroupList(Long defaultRecipientId) {
        // The lock makes concurrent first calls build the shared query only once.
        synchronized (this) {
            if (recipient_FormGroupListQuery == null) {
                QueryBuilder<FormGroup> queryBuilder = queryBuilder();
                // The null here only creates the single placeholder parameter. Each call fills in
                // its real value below.
                queryBuilder.where(Properties.DefaultRecipientId.eq(null));
                recipient_FormGroupListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the query, so setting its parameter does not change the
        // query used by other threads.
        Query<FormGroup> query = recipient_FormGroupListQuery.forCurrentThread();
        // Parameter 0 is the one placeholder from the where clause. For example, id 7 lists every
        // group whose DEFAULT_RECIPIENT_ID equals 7.
        query.setParameter(0, defaultRecipientId);
        return query.list();
    }

    /** Internal query to resolve the "location_FormGroupList" to-many relationship of Location. */
    public List<FormGroup> _queryLocation_FormGroupList(Long defaultLocationId) {
        // This works the same way as the recipient lookup above, but filters on
        // DEFAULT_LOCATION_ID.
        synchronized (this) {
            if (location_FormGroupListQuery == null) {
                QueryBuilder<FormGroup> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DefaultLocationId.eq(null));
                location_FormGroupListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so the parameter set on the next line stays local to the
        // caller's thread.
        Query<FormGroup> query = location_FormGroupListQuery.forCurrentThread();
        query.setParameter(0, defaultLocationId);
        return query.list();
    }

    /** Cached SELECT joining the recipient and location tables. */
    private String selectDeep;

    /**
     * The SQL is built on first call and cached after that. Columns come in the order FORM_GROUP
     * (alias T), then RECIPIENT (T0), then LOCATION (T1), which is the order loadCurrentDeep reads
     * them in.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRecipientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getLocationDao().getAllColumns());
            // Left joins keep groups whose recipient or location id is null or has no matching
            // row; those joined columns come back as NULL.
            builder.append(" FROM FORM_GROUP T");
            builder.append(" LEFT JOIN RECIPIENT T0 ON T.\"DEFAULT_RECIPIENT_ID\"=T0.\"RECIPIENT_ID\"");
            builder.append(" LEFT JOIN LOCATION T1 ON T.\"DEFAULT_LOCATION_ID\"=T1.\"LOCATION_ID\"");
            // The trailing space lets callers append "WHERE ..." or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }


    /**
     * Reads one joined row. The group's own columns start at 0, and each joined entity starts
     * where the columns before it end.
     */
    protected FormGroup loadCurrentDeep(Cursor cursor, boolean lock) {
        FormGroup entity = loadCurrent(cursor, 0, lock);
        // The recipient columns start right after this table's columns. FORM_GROUP has six
        // columns, so the recipient starts at offset 6.
        int offset = getAllColumns().length;

        entity.setRecipient(loadCurrentOther(daoSession.getRecipientDao(), cursor, offset));
        // The location columns start after the recipient's columns: at offset 6 plus however many
        // columns RECIPIENT has.
        offset += daoSession.getRecipientDao().getAllColumns().length;

        entity.setLocation(loadCurrentOther(daoSession.getLocationDao(), cursor, offset));

        return entity;
    }

    /**
     * Loads one group by key together with its recipient and location. It returns null when the
     * key is null or no row matches.
     */
    public FormGroup loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This adds an equality test with a placeholder for each primary-key column of alias T.
        // The key is then passed as a string argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one row for a single key breaks the uniqueness this method expects, so
                // it throws and does not pick a row.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // True asks the base class to lock the identity scope for this single load.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the thrown
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FormGroup objects. */
    public List<FormGroup> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and reserves identity-scope room before any rows are read.
        int count = cursor.getCount();
        List<FormGroup> list = new ArrayList<FormGroup>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, so each row below is loaded
            // with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // A do-while loop is used because moveToFirst has already placed the cursor on
                    // the first row.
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
     * This is the only place here that closes a cursor after a batch load. loadAllDeepFromCursor
     * leaves the cursor open for its caller.
     */
    protected List<FormGroup> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FormGroup> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended after the cached SELECT and its trailing space, so it must
        // start with a clause such as "WHERE" and qualify columns with T, T0 or T1.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
