/*
 * Maps TxPlusProblemAxisCode entities to rows of TX_PLUS_PROBLEM_AXIS_CODE on top of greenDAO's
 * AbstractDao. bindValues writes the fields into statements by column position, readEntity and
 * readKey read them back from a cursor at an offset, and updateKeyAfterInsert copies SQLite's row
 * id into the entity. A second path loads each axis code together with its TxPlusSection in one
 * query. getSelectDeep builds a cached LEFT JOIN, and loadCurrentDeep reads this table's columns
 * and then the section's columns. loadDeep, queryDeep and loadAllDeepFromCursor run that read for
 * each row. The session stored by the two-argument constructor is used by attachEntity and by all
 * of the deep methods.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.TxPlusProblemAxisCode;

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
 * DAO for table "TX_PLUS_PROBLEM_AXIS_CODE".
 */
public class TxPlusProblemAxisCodeDao extends AbstractDao<TxPlusProblemAxisCode, Long> {

    public static final String TABLENAME = "TX_PLUS_PROBLEM_AXIS_CODE";

    /**
     * Properties of entity TxPlusProblemAxisCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AxisCode = new Property(1, String.class, "AxisCode", false, "AXIS_CODE");
        public final static Property ShortDesc = new Property(2, String.class, "ShortDesc", false, "SHORT_DESC");
        /**
         * Holds the id of a TX_PLUS_SECTION row. getSelectDeep joins on this column, and the
         * relationship query filters on it.
         */
        public final static Property TxPlusSectionId = new Property(3, Long.class, "TxPlusSectionId", false, "TX_PLUS_SECTION_ID");
    }

    /**
     * Only the two-argument constructor sets this, so it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then shared by all later calls. Creation is guarded by
     * synchronized(this) in the relationship query.
     */
    private Query<TxPlusProblemAxisCode> txPlusSection_TxPlusProblemAxisCodeListQuery;

    public TxPlusProblemAxisCodeDao(DaoConfig config) {
        super(config);
    }

    public TxPlusProblemAxisCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TX_PLUS_PROBLEM_AXIS_CODE\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AXIS_CODE\" TEXT," + // 1: AxisCode
                "\"SHORT_DESC\" TEXT," + // 2: ShortDesc
                "\"TX_PLUS_SECTION_ID\" INTEGER);"); // 3: TxPlusSectionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TX_PLUS_PROBLEM_AXIS_CODE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TxPlusProblemAxisCode entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String axisCode = entity.getAxisCode();
        if (axisCode != null) {
            stmt.bindString(2, axisCode);
        }

        String shortDesc = entity.getShortDesc();
        if (shortDesc != null) {
            stmt.bindString(3, shortDesc);
        }

        // A null section id leaves the column NULL. The LEFT JOIN in getSelectDeep still returns
        // such rows.
        Long txPlusSectionId = entity.getTxPlusSectionId();
        if (txPlusSectionId != null) {
            stmt.bindLong(4, txPlusSectionId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TxPlusProblemAxisCode entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String axisCode = entity.getAxisCode();
        if (axisCode != null) {
            stmt.bindString(2, axisCode);
        }

        String shortDesc = entity.getShortDesc();
        if (shortDesc != null) {
            stmt.bindString(3, shortDesc);
        }

        Long txPlusSectionId = entity.getTxPlusSectionId();
        if (txPlusSectionId != null) {
            stmt.bindLong(4, txPlusSectionId);
        }
    }

    @Override
    protected final void attachEntity(TxPlusProblemAxisCode entity) {
        super.attachEntity(entity);
        // The session is handed on only after the base class has attached the entity.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TxPlusProblemAxisCode readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow ordinals 0 to 3. A NULL column becomes a null field
        // rather than 0 or an empty string.
        TxPlusProblemAxisCode entity = new TxPlusProblemAxisCode(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AxisCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ShortDesc
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // TxPlusSectionId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TxPlusProblemAxisCode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAxisCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShortDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTxPlusSectionId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TxPlusProblemAxisCode entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TxPlusProblemAxisCode entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TxPlusProblemAxisCode entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "txPlusProblemAxisCodeList" to-many relationship of TxPlusSection.
     */
    public List<TxPlusProblemAxisCode> _queryTxPlusSection_TxPlusProblemAxisCodeList(Long txPlusSectionId) {
        // The null check and the build both happen inside the lock, so two threads cannot each
        // build and assign a query.
        synchronized (this) {
            if (txPlusSection_TxPlusProblemAxisCodeListQuery == null) {
                QueryBuilder<TxPlusProblemAxisCode> queryBuilder = queryBuilder();
                // eq(null) only creates parameter slot 0. The real section id is set on every call
                // through setParameter.
                queryBuilder.where(Properties.TxPlusSectionId.eq(null));
                txPlusSection_TxPlusProblemAxisCodeListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads using the cached query.
        Query<TxPlusProblemAxisCode> query = txPlusSection_TxPlusProblemAxisCodeListQuery.forCurrentThread();
        query.setParameter(0, txPlusSectionId);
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
            // T0's columns come directly after T's columns. loadCurrentDeep depends on this order
            // when it computes its offset.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTxPlusSectionDao().getAllColumns());
            builder.append(" FROM TX_PLUS_PROBLEM_AXIS_CODE T");
            // A LEFT JOIN keeps axis codes whose section id is null or matches no section; for
            // those rows the T0 columns come back NULL.
            builder.append(" LEFT JOIN TX_PLUS_SECTION T0 ON T.\"TX_PLUS_SECTION_ID\"=T0.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected TxPlusProblemAxisCode loadCurrentDeep(Cursor cursor, boolean lock) {
        TxPlusProblemAxisCode entity = loadCurrent(cursor, 0, lock);
        // The section block starts right after this table's columns. With four columns here,
        // offset is 4 and T0's first column is read at index 4.
        int offset = getAllColumns().length;

        // Reads the T0 block through the section DAO and stores the result on the entity without a
        // separate query.
        entity.setTxPlusSection(loadCurrentOther(daoSession.getTxPlusSectionDao(), cursor, offset));

        return entity;
    }

    public TxPlusProblemAxisCode loadDeep(Long key) {
        // Deep loading needs a single primary-key column. A null key returns null without
        // querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."ID"=?, so the single key argument fills the one placeholder.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a text argument; for example, key 42 becomes "42".
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock=true because this single load does not hold the identity-scope lock.
            // loadAllDeepFromCursor takes that lock once and passes false instead.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new TxPlusProblemAxisCode objects. */
    public List<TxPlusProblemAxisCode> loadAllDeepFromCursor(Cursor cursor) {
        // For an empty cursor the list is empty and the identity scope is never locked.
        int count = cursor.getCount();
        List<TxPlusProblemAxisCode> list = new ArrayList<TxPlusProblemAxisCode>(count);

        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop, with room reserved for count entries.
            // That is why each row is read with lock=false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking happens in finally, so an exception partway through the loop does not
                // leave the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Takes ownership of the cursor and closes it even when reading throws.
     */
    protected List<TxPlusProblemAxisCode> loadDeepAllAndCloseCursor(Cursor cursor) {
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
    public List<TxPlusProblemAxisCode> queryDeep(String where, String... selectionArg) {
        // The where string is appended straight after the join's trailing space, so it must begin
        // with its own keyword and use the T or T0 aliases. For example, "WHERE T.\"AXIS_CODE\"=?"
        // with one selection argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
