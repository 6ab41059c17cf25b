/*
 * Maps EvvTransactionEnvelope rows to the two-column EVV_TRANSACTION_ENVELOPE table. It binds and
 * reads the id and the linked transaction id by position, like the other DAOs in this package. The
 * kept session gives attached entities a session and lets the deep queries LEFT JOIN the linked
 * EVV_TRANSACTION row as T0 and read it through EvvTransactionDao. Only the transaction's own
 * columns are selected, so the deep-loaded transaction carries its link ids but not its GPS
 * events, signature or address.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.EvvTransactionEnvelope;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "EVV_TRANSACTION_ENVELOPE".
 */
public class EvvTransactionEnvelopeDao extends AbstractDao<EvvTransactionEnvelope, Long> {

    /**
     * The name is also written as a literal in createTable, dropTable and getSelectDeep.
     */
    public static final String TABLENAME = "EVV_TRANSACTION_ENVELOPE";

    /**
     * Properties of entity EvvTransactionEnvelope.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 1 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Holds an EVV_TRANSACTION id; getSelectDeep joins on it as T0. No constraint in
         * createTable checks that the row exists.
         */
        public final static Property EvvTransactionId = new Property(1, Long.class, "evvTransactionId", false, "EVV_TRANSACTION_ID");
    }

    /**
     * Set only by the session constructor and read by attachEntity and the deep queries.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so deep queries cannot reach EvvTransactionDao through this
     * instance.
     */
    public EvvTransactionEnvelopeDao(DaoConfig config) {
        super(config);
    }

    public EvvTransactionEnvelopeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVV_TRANSACTION_ENVELOPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVV_TRANSACTION_ID\" INTEGER);"); // 1: evvTransactionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVV_TRANSACTION_ENVELOPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EvvTransactionEnvelope entity) {
        stmt.clearBindings();

        // A null id stays NULL, so SQLite assigns the key on insert, and updateKeyAfterInsert
        // writes it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null link is stored as NULL, and the deep join then gives a NULL transaction block.
        Long evvTransactionId = entity.getEvvTransactionId();
        if (evvTransactionId != null) {
            stmt.bindLong(2, evvTransactionId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EvvTransactionEnvelope entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long evvTransactionId = entity.getEvvTransactionId();
        if (evvTransactionId != null) {
            stmt.bindLong(2, evvTransactionId);
        }
    }

    @Override
    protected final void attachEntity(EvvTransactionEnvelope entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity after the base attach step; it is null with the
        // one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a block inside a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EvvTransactionEnvelope readEntity(Cursor cursor, int offset) {
        EvvTransactionEnvelope entity = new EvvTransactionEnvelope( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // evvTransactionId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EvvTransactionEnvelope entity, int offset) {
        // Refreshes an existing instance in place from the same two column positions that the
        // constructor form reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEvvTransactionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EvvTransactionEnvelope entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so SQLite's row id is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EvvTransactionEnvelope entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EvvTransactionEnvelope entity) {
        // Expects a non-null entity. A null id marks an envelope not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Holds the deep SELECT text, built on first use and then reused.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The result columns are the 2 envelope columns first, then every EVV_TRANSACTION
            // column under T0, in the order loadCurrentDeep reads them.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEvvTransactionDao().getAllColumns());
            builder.append(" FROM EVV_TRANSACTION_ENVELOPE T");
            // LEFT JOIN keeps envelopes whose transaction id is null or matches no row.
            builder.append(" LEFT JOIN EVV_TRANSACTION T0 ON T.\"EVV_TRANSACTION_ID\"=T0.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected EvvTransactionEnvelope loadCurrentDeep(Cursor cursor, boolean lock) {
        EvvTransactionEnvelope entity = loadCurrent(cursor, 0, lock);
        // The envelope has 2 columns, so the transaction block starts at offset 2.
        int offset = getAllColumns().length;

        // Reads only the T0 block through the transaction DAO, not its deep form, so the nested
        // relations stay unset.
        EvvTransaction evvTransaction = loadCurrentOther(daoSession.getEvvTransactionDao(), cursor, offset);
        entity.setEvvTransaction(evvTransaction);

        return entity;
    }

    public EvvTransactionEnvelope loadDeep(Long key) {
        // Requires a single key column, because the argument array below has one element.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row returns null, several rows throw with the count, and one row is deep-loaded
            // under the lock.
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

    /** Reads all available rows from the given cursor and returns a list of new EvvTransactionEnvelope objects. */
    public List<EvvTransactionEnvelope> loadAllDeepFromCursor(Cursor cursor) {
        // An empty cursor yields an empty list and leaves the identity scope untouched.
        int count = cursor.getCount();
        List<EvvTransactionEnvelope> list = new ArrayList<EvvTransactionEnvelope>(count);

        if (cursor.moveToFirst()) {
            // Locks the identity scope once for all rows, so each row is read with lock false; the
            // finally block unlocks it even on failure.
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

    protected List<EvvTransactionEnvelope> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor even when reading throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EvvTransactionEnvelope> queryDeep(String where, String... selectionArg) {
        // where follows the select's trailing space directly and must bring its own WHERE.
        // Envelope columns use alias T and transaction columns use T0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
