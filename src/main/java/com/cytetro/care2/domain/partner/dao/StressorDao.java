/*
 * Maps Stressor entities to rows of the STRESSOR table through greenDAO, keyed by CLIENT_AXIS4_ID,
 * binding fields into statements and rebuilding entities from cursors in the column order the
 * Properties ordinals fix. CLIENT_AXIS_ID ties each stressor to an Axis4 row: a lazily built,
 * per-thread query returns the stressors for one such id, and the deep loaders LEFT JOIN the AXIS4
 * table so each Stressor gets its axis4 from the same cursor row. The join, the deep loaders and
 * attachEntity depend on the DaoSession passed to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Stressor;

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
 * DAO for table "STRESSOR".
 */
public class StressorDao extends AbstractDao<Stressor, Long> {

    public static final String TABLENAME = "STRESSOR";

    /**
     * Properties of entity Stressor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property ClientAxis4Id = new Property(0, Long.class, "clientAxis4Id", true, "CLIENT_AXIS4_ID");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Level = new Property(2, String.class, "level", false, "LEVEL");
        /**
         * A nullable Long, so a stressor may have no axis; it is the column
         * _queryAxis4_StressorList filters on and the deep join matches against
         * AXIS4.CLIENT_AXIS_ID.
         */
        public final static Property ClientAxisId = new Property(3, Long.class, "clientAxisId", false, "CLIENT_AXIS_ID");
    }

    /**
     * Only the two-argument constructor assigns it; getSelectDeep and loadCurrentDeep call methods
     * on it, so with the one-argument constructor it remains null.
     */
    private DaoSession daoSession;

    /**
     * Created on the first _queryAxis4_StressorList call and kept; each later call only sets its
     * parameter.
     */
    private Query<Stressor> axis4_StressorListQuery;

    public StressorDao(DaoConfig config) {
        super(config);
    }

    public StressorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists false yields a plain CREATE TABLE, which fails if STRESSOR already exists;
        // true adds IF NOT EXISTS so the call is a no-op then.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STRESSOR\" (" +
                "\"CLIENT_AXIS4_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: clientAxis4Id
                "\"CATEGORY\" TEXT," + // 1: category
                "\"LEVEL\" TEXT," + // 2: level
                "\"CLIENT_AXIS_ID\" INTEGER);"); // 3: clientAxisId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STRESSOR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Stressor entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null key stays unbound, so SQLite assigns the next CLIENT_AXIS4_ID on insert and
        // updateKeyAfterInsert copies it back.
        Long clientAxis4Id = entity.getClientAxis4Id();
        if (clientAxis4Id != null) {
            stmt.bindLong(1, clientAxis4Id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(3, level);
        }

        // Without an axis id column 4 stays NULL, and the deep join then finds no AXIS4 row for
        // it.
        Long clientAxisId = entity.getClientAxisId();
        if (clientAxisId != null) {
            stmt.bindLong(4, clientAxisId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Stressor entity) {
        // Mirrors the DatabaseStatement overload field by field; both must change together so rows
        // written through either statement type match.
        stmt.clearBindings();

        Long clientAxis4Id = entity.getClientAxis4Id();
        if (clientAxis4Id != null) {
            stmt.bindLong(1, clientAxis4Id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(3, level);
        }

        Long clientAxisId = entity.getClientAxisId();
        if (clientAxisId != null) {
            stmt.bindLong(4, clientAxisId);
        }
    }

    /**
     * After the base class registers the entity, the entity is handed this DAO's session, null if
     * the one-argument constructor built the DAO.
     */
    @Override
    protected final void attachEntity(Stressor entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Stressor readEntity(Cursor cursor, int offset) {
        // All four columns are nullable, so each is checked with isNull before reading; reading a
        // NULL with getLong would give 0 instead of null.
        Stressor entity = new Stressor(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // clientAxis4Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // level
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // clientAxisId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Stressor entity, int offset) {
        entity.setClientAxis4Id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClientAxisId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Stressor entity, long rowId) {
        // CLIENT_AXIS4_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setClientAxis4Id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Stressor entity) {
        // A null entity returns a null key instead of throwing, while hasKey below reads the key
        // straight from its argument.
        if (entity != null) {
            return entity.getClientAxis4Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Stressor entity) {
        // The key is null until updateKeyAfterInsert sets it, so false here means the stressor has
        // not been inserted.
        return entity.getClientAxis4Id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "stressorList" to-many relationship of Axis4.
     */
    public List<Stressor> _queryAxis4_StressorList(Long clientAxisId) {
        // Synchronizing on the DAO means two threads calling first do not both build the query;
        // once set, the block only checks and moves on.
        synchronized (this) {
            if (axis4_StressorListQuery == null) {
                QueryBuilder<Stressor> queryBuilder = queryBuilder();
                // eq(null) only creates the one bind slot, index 0, that setParameter fills below
                // with the caller's axis id.
                queryBuilder.where(Properties.ClientAxisId.eq(null));
                axis4_StressorListQuery = queryBuilder.build();
            }
        }
        // The cached query is shared, so a thread-bound copy is taken before its parameter is set;
        // another thread's run is left untouched.
        Query<Stressor> query = axis4_StressorListQuery.forCurrentThread();
        query.setParameter(0, clientAxisId);
        return query.list();
    }

    /**
     * Holds the deep SELECT text once getSelectDeep has built it.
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
            SqlUtils.appendColumns(builder, "T0", daoSession.getAxis4Dao().getAllColumns());
            builder.append(" FROM STRESSOR T");
            // Rows with no matching AXIS4 row are kept by the LEFT JOIN, with NULL in every T0
            // column.
            builder.append(" LEFT JOIN AXIS4 T0 ON T.\"CLIENT_AXIS_ID\"=T0.\"CLIENT_AXIS_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Stressor loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the STRESSOR block starting at cursor index 0; lock tells loadCurrent whether to
        // take the identity-scope lock itself.
        Stressor entity = loadCurrent(cursor, 0, lock);
        // With the four columns CLIENT_AXIS4_ID, CATEGORY, LEVEL and CLIENT_AXIS_ID, this is 4,
        // the index where the AXIS4 block of getSelectDeep begins.
        int offset = getAllColumns().length;

        entity.setAxis4(loadCurrentOther(daoSession.getAxis4Dao(), cursor, offset));

        return entity;
    }

    public Stressor loadDeep(Long key) {
        // Fails unless the entity has a single primary-key column, as only one value is bound
        // below; a null key returns null at once.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key condition on alias T, giving WHERE T."CLIENT_AXIS4_ID"=? for this table.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key travels as text, for example 7 as "7", because rawQuery accepts only string
        // arguments.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // An empty result returns null and a result with more than one row throws with its
            // count; finally closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new Stressor objects. */
    public List<Stressor> loadAllDeepFromCursor(Cursor cursor) {
        // Capacity equals the row count; when the cursor has no rows nothing is locked and the
        // empty list is returned.
        int count = cursor.getCount();
        List<Stressor> list = new ArrayList<Stressor>(count);

        if (cursor.moveToFirst()) {
            // One lock and one reserveRoom(count) cover the whole loop, so rows are loaded with
            // lock false; the finally block releases the lock even if a row throws.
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

    protected List<Stressor> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed even when loading throws, so it never outlives this call.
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
    public List<Stressor> queryDeep(String where, String... selectionArg) {
        // where is appended right after the select's trailing space, for example "WHERE
        // T.\"LEVEL\"=?" with one argument, its ? filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
