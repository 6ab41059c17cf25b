/*
 * Maps ClientInjectedData objects to and from the fourteen-column CLIENT_INJECTED_DATA table
 * through greenDAO's AbstractDao: a key, twelve TEXT columns and CLIENT_ID. bindValues writes
 * fields into statement parameters in column order and readKey and both readEntity methods read
 * them back by cursor position, so Properties, createTable, both bindValues overloads and both
 * readEntity methods must list the columns in the same order. The deep methods build a cached
 * SELECT that LEFT JOINs CLIENT on CLIENT_ID and split each row into this entity plus its client,
 * relying on the DaoSession given to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.ClientInjectedData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "CLIENT_INJECTED_DATA".
 */
public class ClientInjectedDataDao extends AbstractDao<ClientInjectedData, Long> {

    /**
     * createTable, dropTable and the deep SELECT repeat this name as literals, so it must be kept
     * equal to them by hand.
     */
    public static final String TABLENAME = "CLIENT_INJECTED_DATA";

    /**
     * Properties of entity ClientInjectedData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property ClientInjectedDataId = new Property(0, Long.class, "clientInjectedDataId", true, "CLIENT_INJECTED_DATA_ID");
        /**
         * The twelve string properties from here to ILRhtml take ordinals 1 to 12 and map to TEXT
         * columns whose names are the property names in upper case.
         */
        public final static Property IRXhtml = new Property(1, String.class, "IRXhtml", false, "IRXHTML");
        public final static Property IRFhtml = new Property(2, String.class, "IRFhtml", false, "IRFHTML");
        public final static Property IRZhtml = new Property(3, String.class, "IRZhtml", false, "IRZHTML");
        public final static Property IDXhtml = new Property(4, String.class, "IDXhtml", false, "IDXHTML");
        public final static Property IAXhtml = new Property(5, String.class, "IAXhtml", false, "IAXHTML");
        public final static Property IALhtml = new Property(6, String.class, "IALhtml", false, "IALHTML");
        public final static Property ICThtml = new Property(7, String.class, "ICThtml", false, "ICTHTML");
        public final static Property IFMhtml = new Property(8, String.class, "IFMhtml", false, "IFMHTML");
        public final static Property IMPhtml = new Property(9, String.class, "IMPhtml", false, "IMPHTML");
        public final static Property IPDhtml = new Property(10, String.class, "IPDhtml", false, "IPDHTML");
        public final static Property IEPhtml = new Property(11, String.class, "IEPhtml", false, "IEPHTML");
        public final static Property ILRhtml = new Property(12, String.class, "ILRhtml", false, "ILRHTML");
        /**
         * CLIENT_ID is the last column at ordinal 13, so adding a column before it shifts its bind
         * index and cursor offset in every method below.
         */
        public final static Property ClientId = new Property(13, Long.class, "clientId", false, "CLIENT_ID");
    }

    /**
     * Assigned only by the two-argument constructor; the deep queries and attachEntity read it.
     */
    private DaoSession daoSession;

    public ClientInjectedDataDao(DaoConfig config) {
        super(config);
    }

    public ClientInjectedDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op when the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key is INTEGER PRIMARY KEY AUTOINCREMENT; the twelve TEXT columns and CLIENT_ID
        // carry no NOT NULL, so every one of them may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_INJECTED_DATA\" (" + //
                "\"CLIENT_INJECTED_DATA_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: clientInjectedDataId
                "\"IRXHTML\" TEXT," + // 1: IRXhtml
                "\"IRFHTML\" TEXT," + // 2: IRFhtml
                "\"IRZHTML\" TEXT," + // 3: IRZhtml
                "\"IDXHTML\" TEXT," + // 4: IDXhtml
                "\"IAXHTML\" TEXT," + // 5: IAXhtml
                "\"IALHTML\" TEXT," + // 6: IALhtml
                "\"ICTHTML\" TEXT," + // 7: ICThtml
                "\"IFMHTML\" TEXT," + // 8: IFMhtml
                "\"IMPHTML\" TEXT," + // 9: IMPhtml
                "\"IPDHTML\" TEXT," + // 10: IPDhtml
                "\"IEPHTML\" TEXT," + // 11: IEPhtml
                "\"ILRHTML\" TEXT," + // 12: ILRhtml
                "\"CLIENT_ID\" INTEGER);"); // 13: clientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_INJECTED_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Writes the fields into parameters 1 to 14 and leaves nulls unbound; an entity with id null,
     * only IRXhtml set and client 3 binds parameter 2 and parameter 14, so SQLite fills the id and
     * the other eleven text columns stay NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientInjectedData entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long clientInjectedDataId = entity.getClientInjectedDataId();
        if (clientInjectedDataId != null) {
            stmt.bindLong(1, clientInjectedDataId);
        }

        // The twelve text fields follow in the order declared in Properties, at bind indexes 2 to
        // 13.
        String IRXhtml = entity.getIRXhtml();
        if (IRXhtml != null) {
            stmt.bindString(2, IRXhtml);
        }

        String IRFhtml = entity.getIRFhtml();
        if (IRFhtml != null) {
            stmt.bindString(3, IRFhtml);
        }

        String IRZhtml = entity.getIRZhtml();
        if (IRZhtml != null) {
            stmt.bindString(4, IRZhtml);
        }

        String IDXhtml = entity.getIDXhtml();
        if (IDXhtml != null) {
            stmt.bindString(5, IDXhtml);
        }

        String IAXhtml = entity.getIAXhtml();
        if (IAXhtml != null) {
            stmt.bindString(6, IAXhtml);
        }

        String IALhtml = entity.getIALhtml();
        if (IALhtml != null) {
            stmt.bindString(7, IALhtml);
        }

        String ICThtml = entity.getICThtml();
        if (ICThtml != null) {
            stmt.bindString(8, ICThtml);
        }

        String IFMhtml = entity.getIFMhtml();
        if (IFMhtml != null) {
            stmt.bindString(9, IFMhtml);
        }

        String IMPhtml = entity.getIMPhtml();
        if (IMPhtml != null) {
            stmt.bindString(10, IMPhtml);
        }

        String IPDhtml = entity.getIPDhtml();
        if (IPDhtml != null) {
            stmt.bindString(11, IPDhtml);
        }

        String IEPhtml = entity.getIEPhtml();
        if (IEPhtml != null) {
            stmt.bindString(12, IEPhtml);
        }

        String ILRhtml = entity.getILRhtml();
        if (ILRhtml != null) {
            stmt.bindString(13, ILRhtml);
        }

        // CLIENT_ID is column 14 in the statement, one past its ordinal 13.
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(14, clientId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; indexes and order must
     * stay identical between the two.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientInjectedData entity) {
        // Clearing here matters for the same reason as above: a reused statement would otherwise
        // carry values from the previous entity into any field left unbound.
        stmt.clearBindings();

        Long clientInjectedDataId = entity.getClientInjectedDataId();
        if (clientInjectedDataId != null) {
            stmt.bindLong(1, clientInjectedDataId);
        }

        String IRXhtml = entity.getIRXhtml();
        if (IRXhtml != null) {
            stmt.bindString(2, IRXhtml);
        }

        String IRFhtml = entity.getIRFhtml();
        if (IRFhtml != null) {
            stmt.bindString(3, IRFhtml);
        }

        String IRZhtml = entity.getIRZhtml();
        if (IRZhtml != null) {
            stmt.bindString(4, IRZhtml);
        }

        String IDXhtml = entity.getIDXhtml();
        if (IDXhtml != null) {
            stmt.bindString(5, IDXhtml);
        }

        String IAXhtml = entity.getIAXhtml();
        if (IAXhtml != null) {
            stmt.bindString(6, IAXhtml);
        }

        String IALhtml = entity.getIALhtml();
        if (IALhtml != null) {
            stmt.bindString(7, IALhtml);
        }

        String ICThtml = entity.getICThtml();
        if (ICThtml != null) {
            stmt.bindString(8, ICThtml);
        }

        String IFMhtml = entity.getIFMhtml();
        if (IFMhtml != null) {
            stmt.bindString(9, IFMhtml);
        }

        String IMPhtml = entity.getIMPhtml();
        if (IMPhtml != null) {
            stmt.bindString(10, IMPhtml);
        }

        String IPDhtml = entity.getIPDhtml();
        if (IPDhtml != null) {
            stmt.bindString(11, IPDhtml);
        }

        String IEPhtml = entity.getIEPhtml();
        if (IEPhtml != null) {
            stmt.bindString(12, IEPhtml);
        }

        String ILRhtml = entity.getILRhtml();
        if (ILRhtml != null) {
            stmt.bindString(13, ILRhtml);
        }

        // As in the other overload, clientId goes to index 14; a mismatch would store it in the
        // wrong column.
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(14, clientId);
        }
    }

    @Override
    protected final void attachEntity(ClientInjectedData entity) {
        // The base class runs first, then the entity gets this DAO's session, which is null if the
        // one-argument constructor built this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reading at offset + 0 rather than 0 lets another DAO's deep load read this key from the
        // middle of its joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClientInjectedData readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fourteen consecutive columns starting at offset, in constructor
        // order; NULL columns become Java null rather than 0 or an empty string.
        ClientInjectedData entity = new ClientInjectedData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // clientInjectedDataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // IRXhtml
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // IRFhtml
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // IRZhtml
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // IDXhtml
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // IAXhtml
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // IALhtml
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ICThtml
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // IFMhtml
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // IMPhtml
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // IPDhtml
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // IEPhtml
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ILRhtml
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // clientId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientInjectedData entity, int offset) {
        // Refills an existing object in place, setting all fourteen fields so none keeps an
        // earlier value.
        entity.setClientInjectedDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIRXhtml(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIRFhtml(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIRZhtml(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIDXhtml(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIAXhtml(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIALhtml(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setICThtml(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIFMhtml(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIMPhtml(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIPDhtml(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIEPhtml(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setILRhtml(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // The last column, offset + 13, is read as a long; any column added before it moves this
        // offset.
        entity.setClientId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClientInjectedData entity, long rowId) {
        // CLIENT_INJECTED_DATA_ID is the INTEGER PRIMARY KEY, so the rowid SQLite returns is the
        // id; rowId 15 gives the entity id 15.
        entity.setClientInjectedDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientInjectedData entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getClientInjectedDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClientInjectedData entity) {
        // A null id means the entity has not been inserted.
        return entity.getClientInjectedDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Cached after the first call; T's fourteen columns come before CLIENT's, which is the
        // split loadCurrentDeep assumes, and the trailing space separates the select from whatever
        // is appended.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(" FROM CLIENT_INJECTED_DATA T");
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected ClientInjectedData loadCurrentDeep(Cursor cursor, boolean lock) {
        ClientInjectedData entity = loadCurrent(cursor, 0, lock);
        // CLIENT's columns start after all fourteen of this table's, at cursor index 14.
        int offset = getAllColumns().length;

        // With the LEFT JOIN, a row whose CLIENT_ID matches no client still returns this entity,
        // and its client is read from the NULL-filled joined columns.
        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));

        return entity;
    }

    public ClientInjectedData loadDeep(Long key) {
        // Null key or no row gives null; more than one row throws, which happens if the LEFT JOIN
        // finds several CLIENT rows with the same CLIENT_ID.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the key column equality with a placeholder, filled from keyArray with the key's
        // decimal text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true since no batch lock on the identity scope is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new ClientInjectedData objects. */
    public List<ClientInjectedData> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ClientInjectedData> list = new ArrayList<ClientInjectedData>(count);

        // An empty cursor returns an empty list with no locking; otherwise the identity scope is
        // locked once and room reserved for count rows, each row loads with lock false, and
        // finally releases the lock even if a row throws.
        if (cursor.moveToFirst()) {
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

    protected List<ClientInjectedData> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed on success and on failure alike.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ClientInjectedData> queryDeep(String where, String... selectionArg) {
        // where follows the cached SELECT unchanged and must name columns through T or T0, e.g.
        // queryDeep("WHERE T.\"CLIENT_ID\"=?", "3") lists every entry for client 3 with its client
        // attached.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
